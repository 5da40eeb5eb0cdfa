package util;

public final class Logging {
  public static final String TAG = "PlayerImpl";

  private Logging() {}
}
