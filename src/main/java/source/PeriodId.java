package source;

import java.util.Objects;

/** Identifies a period by its uid; a nested period sits inside another one. */
public final class PeriodId {
  public final Object uid;
  private final boolean nested;

  public PeriodId(Object uid, boolean nested) {
    this.uid = uid;
    this.nested = nested;
  }

  public boolean isNested() {
    return nested;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof PeriodId
      && Objects.equals(((PeriodId) other).uid, uid)
      && ((PeriodId) other).nested == nested;
  }

  @Override
  public int hashCode() {
    return Objects.hash(uid, nested);
  }
}
