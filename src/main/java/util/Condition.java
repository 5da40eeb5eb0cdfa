package util;

/** A gate that stays shut until open(); block() waits for it. */
public final class Condition {
  private boolean isOpen;

  public synchronized void open() {
    isOpen = true;
    notifyAll();
  }

  public synchronized void block() throws InterruptedException {
    while (!isOpen) {
      wait();
    }
  }
}
