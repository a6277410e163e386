/*
 * Suspend lambda that receives a coroutine scope and launches two coroutines in it. One runs
 * PluginTaskRunner with the host, input and callback; the other runs Probe with the host and
 * events. create copies the captured values into a fresh instance bound to a continuation, and
 * invoke runs that instance's body at once with Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchCoroutineLambda extends SuspendLambdaBase
    implements Function2
{


    public Object scope;
    public final TaskHost first;
    public final TaskInput second;
    public final TaskCallback third;
    public final TaskEvents fourth;

    public LaunchCoroutineLambda(TaskHost taskHost, TaskInput taskInput, TaskCallback taskCallback, TaskEvents taskEvents, 
            ContinuationRef continuation)
    {
        super(2, continuation);
        first = taskHost;
        second = taskInput;
        third = taskCallback;
        fourth = taskEvents;
    }

    @Override
    public final ContinuationRef create(ContinuationRef continuation2, Object obj)
    {
    	TaskCallback taskcallback = third;
        TaskEvents taskevents = fourth;
        LaunchCoroutineLambda launchcoroutinelambda = new LaunchCoroutineLambda(first, second, taskcallback, taskevents, continuation2);
        // The receiver becomes the scope that invokeSuspend launches into.
        launchcoroutinelambda.scope = obj;
        return launchcoroutinelambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        CoroutineReceiver coroutinereceiver = (CoroutineReceiver)obj;
        return ((LaunchCoroutineLambda)create((ContinuationRef)obj1, coroutinereceiver)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the resume value carries a failure, before any coroutine is launched.
        ResultUtils.throwOnFailure(obj);
        CoroutineReceiver coroutinereceiver = (CoroutineReceiver)scope;
        TaskCallback taskcallback = third;
        TaskHost taskhost = first;
        TaskInput taskinput = second;
        CoroutineBuilders.launch(coroutinereceiver, null, null, new PluginTaskRunner(taskhost, taskinput, taskcallback, null, 4), 3);
        TaskEvents taskevents = fourth;
        // The result of the first launch is discarded; the method returns what the second launch
        // returns.
        return CoroutineBuilders.launch(coroutinereceiver, null, null, new Probe(taskhost, taskevents, null, 8), 3);
    }

}
