/*
 * Starts the app under Robolectric the way its host would, then prints results instead of
 * asserting them. A JobInfoSchedulerService is set up and handed reflectively built JobParameters,
 * and the main looper is drained before the shadow's finished and reschedule flags are read. Each
 * key/value pair then goes to a StoreJob on one shared ServiceHost. Only after all of them are
 * stored does each key go to a FetchJob, whose Ref holder is printed.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Looper;

import app.tasks.FetchJob;
import app.tasks.ServiceHost;
import app.tasks.StoreJob;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;

/** Starts the app as its host would: `mvn -q test -Dtest=Example`. */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() throws Exception {
    JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
    boolean running = service.onStartJob(newJobParameters());
    // Runs every task queued on the main looper, so the flags printed next reflect that work and
    // not just what onStartJob returned.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowJobService shadow = shadowOf(service);
    System.out.println("job started: " + running + ", finished: " + shadow.getIsJobFinished()
        + ", reschedule asked: " + shadow.getIsRescheduleNeeded());

    Context context = RuntimeEnvironment.getApplication();
    ServiceHost host = new ServiceHost(context);
    String[][] entries = {{"greeting", "hello"}, {"city", "Lisbon"}};
    for (String[] entry : entries) {
      // runBlocking passes its continuation straight into the suspend run, so the call returns
      // only after the job completes. This means every store has finished before the fetch loop
      // begins.
      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
          (scope, continuation) -> new StoreJob(0, host, entry[0], entry[1]).run(continuation));
    }
    for (String[] entry : entries) {
      // A fresh holder for each key keeps a fetch that writes nothing printing null, rather than
      // the previous key's value.
      Ref.ObjectRef<Object> output = new Ref.ObjectRef<>();
      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
          (scope, continuation) -> new FetchJob(1, entry[0], host, output).run(continuation));
      System.out.println("stored " + entry[0] + "=" + entry[1] + ", read back: " + output.element);
    }
  }

  /** The host's JobParameters; its constructor is hidden from apps. */
  static JobParameters newJobParameters() throws Exception {
    // The thirteen parameter types must match the hidden constructor of the Android level
    // Robolectric runs, or getConstructor throws NoSuchMethodException. The only non-default
    // argument is job id 1.
    return JobParameters.class
        .getConstructor(android.os.IBinder.class, String.class, int.class,
            android.os.PersistableBundle.class, android.os.Bundle.class, android.content.ClipData.class,
            int.class, boolean.class, boolean.class, boolean.class, android.net.Uri[].class,
            String[].class, android.net.Network.class)
        .newInstance(null, null, 1, null, null, null, 0, false, false, false, null, null, null);
  }
}
