package camera;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Hands commands on to its delegate, which action 7 shuts down under lock. */
public final class CloseableExecutor implements Executor {
  public final Object lock = new Object();
  public final ExecutorService delegate;

  public CloseableExecutor(ExecutorService delegate) {
    this.delegate = delegate;
  }

  @Override
  public void execute(Runnable command) {
    delegate.execute(command);
  }
}
