/*
 * Creates builder state whose item list starts with 16 empty slots. The constructor then runs the
 * configuration function on this builder, so the function can already use the state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DslBuilder {
    public final BuilderState state;

    public DslBuilder(Function1 configureFunc) {
        BuilderState scopeState = new BuilderState();
        scopeState.items = new ObjectList(new ItemNode[16]);
        this.state = scopeState;
        configureFunc.invoke(this);
    }
}
