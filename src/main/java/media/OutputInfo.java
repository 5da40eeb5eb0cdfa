/*
 * An empty value type, carried by OutputInfoEvent and stored on PlayerImpl.
 */
package media;

public final class OutputInfo {}
