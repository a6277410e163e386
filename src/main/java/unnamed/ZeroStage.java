/*
 * Singleton stage whose execute only flushes the sink it receives and ignores the other contexts
 * and state.
 */
package unnamed;

public final class ZeroStage extends BaseStage
{

    public static final ZeroStage INSTANCE;

    @Override
    public final void execute(SessionContext sessionContext, RequestContext requestContext, Sink input, WidgetDependencies widgetDependencies, ExecutionState executionState)
    {
        input.flush();
    }

    static 
    {
        INSTANCE = new ZeroStage(0, 0, 3);
    }
    
	public ZeroStage(int depth, int a, int b) {
		super(depth, a, b);
	}
}
