package unnamed;

public interface FunctionWithArity extends CallableFunction {
    /**
     * Reports the function's arity.
     */
    int getArity();
}
