package util;

/** Gives a holder's new state to its listener; type 1 is the only case in use. */
public final class StateUpdate implements Runnable {
  public final StateHolder holder;
  public final Object state;
  public final int type;

  public StateUpdate(StateHolder holder, Object state, int type) {
    this.holder = holder;
    this.state = state;
    this.type = type;
  }

  @Override
  public void run() {
    holder.listener.accept(state);
  }
}
