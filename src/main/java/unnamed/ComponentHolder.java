/*
 * Pairs the given provider with a new registry, built with argument 3, and keeps both in fields
 * that cannot be reassigned.
 */
package unnamed;

public final class ComponentHolder {

    public final ComponentProvider provider;
    public final ComponentRegistry registry;

    public ComponentHolder(ComponentProvider provider) {
        ComponentRegistry registry = new ComponentRegistry(3);
        this.provider = provider;
        this.registry = registry;
    }
}
