/*
 * Value object describing a row or column child by selector type and by whether it expands in
 * width and height. equals compares type by reference and compares both flags.
 */
package unnamed;

public final class RowColumnChildSelector {
  public final ChildSelectorType type;
  public final boolean expandWidth;
  public final boolean expandHeight;

  public RowColumnChildSelector(ChildSelectorType type, boolean expandWidth, boolean expandHeight) {
    this.type = type;
    this.expandWidth = expandWidth;
    this.expandHeight = expandHeight;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof RowColumnChildSelector)) return false;
    RowColumnChildSelector o = (RowColumnChildSelector) other;

    if (this.type != o.type) return false;
    if (this.expandWidth != o.expandWidth) return false;
    if (this.expandHeight != o.expandHeight) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // Mixes the type hash with expandWidth through HashCombiner, then adds the expandHeight hash,
    // so equal objects hash alike; type must be non-null here.
    return Boolean.hashCode(this.expandHeight) + HashCombiner.combine(((this.type.hashCode()) * 31), 31, this.expandWidth);
  }

  @Override
  public final String toString() {
    return "RowColumnChildSelector(type=" + this.type + ", expandWidth=" + this.expandWidth + ", expandHeight=" + this.expandHeight + ")";
  }
}
