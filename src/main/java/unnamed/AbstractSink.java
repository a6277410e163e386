package unnamed;

/**
 * It declares no members; subclasses supply the FlowCollector methods.
 */
public abstract class AbstractSink implements FlowCollector {}
