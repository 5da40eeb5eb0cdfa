/*
 * A ResultFuture used as a completion signal by actions 7 and 27.
 */
package future;

public class Completer extends ResultFuture {}
