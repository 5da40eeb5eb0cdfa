/*
 * A single close step; SessionProcessor keeps one in its config.
 */
package closeable;

public interface CloseHandle {
  void close();
}
