/*
 * Marks selectable items that can report the source they come from.
 */
package unnamed;

public interface SourceAware extends SelectableItem {
    Source getSource();
}
