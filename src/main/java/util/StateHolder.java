package util;

/** A state that action 14 replaces; the listener gets each new state on the handler's thread. */
public final class StateHolder {
  public Object state;
  public final HandlerWrapper handler;
  public final ValueSink listener;

  public StateHolder(Object state, HandlerWrapper handler, ValueSink listener) {
    this.state = state;
    this.handler = handler;
    this.listener = listener;
  }
}
