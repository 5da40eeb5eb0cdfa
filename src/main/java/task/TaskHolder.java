/*
 * Owns one TaskFuture, which action 5 completes with a Callable's outcome.
 */
package task;

import executor.TaskFuture;

public final class TaskHolder {
  public final TaskFuture future = new TaskFuture();
}
