/*
 * Abstract base whose subclasses act as a kotlinx coroutines FlowCollector.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class AbstractSink implements FlowCollector {}
