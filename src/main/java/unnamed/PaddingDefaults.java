/*
 * Holds one shared SpacingValues built from 15, 0 and the default unit.
 */
package unnamed;

public abstract class PaddingDefaults {
  public static final SpacingValues defaultSpacing;

  static {
    defaultSpacing = new SpacingValues(15, 0, SpacingUnits.DEFAULT);
  }
}
