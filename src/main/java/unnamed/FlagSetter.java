/*
 * Applies a stored int to the object passed to invoke, and the constructor that was used decides
 * how. In mode 0 the target is cast to Builder, and in any other mode to Processor; a target of
 * the wrong type throws ClassCastException.
 */
package unnamed;

public final class FlagSetter implements Invoker {
    // 0: configures a Builder, otherwise forwards the value to a Processor
    public final int mode;
    public final int value;

    public FlagSetter(int i) {
        this.mode = 1;
        this.value = i;
    }

    /**
     * The context and both callbacks are ignored; only i is kept.
     */
    public FlagSetter(Context2 context, int i, Callback callback, Callback callback2) {
        this.mode = 0;
        this.value = i;
    }

    @Override
    public final void invoke(Object variant) {
        switch (this.mode) {
            case 0: {
                Builder builder = (Builder) variant;
                int i = this.value;
                // Only the value 1 sets done; count is assigned for every value.
                if (i == 1) {
                    builder.done = true;
                }
                builder.count = i;
                return;
            }
            default:
                Processor processor = (Processor) variant;
                processor.process(this.value);
                return;
        }
    }

}
