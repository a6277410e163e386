/*
 * Combines the DataSource and FlowCollector contracts into one type without adding members.
 */
package unnamed;

public interface CompositeSource extends DataSource, FlowCollector {
}
