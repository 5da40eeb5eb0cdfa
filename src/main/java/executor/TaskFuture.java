/*
 * The ResultFuture type that TaskHolder owns and action 5 completes.
 */
package executor;

import future.ResultFuture;

public class TaskFuture extends ResultFuture {}
