package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.runner.DispatchRunnable;

/**
 * The project's own job service, started by the Android host. The library that uses this package
 * name is not served here.
 */
public class JobInfoSchedulerService extends JobService {
  @Override
  public boolean onStartJob(JobParameters params) {
    // The job runs later on the main thread and finishes itself through action 12.
    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(12, this, params));
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }
}
