/*
 * An empty value type that PlayerImpl keeps in its parameters field.
 */
package media;

public final class Parameters {}
