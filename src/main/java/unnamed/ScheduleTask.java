/*
 * Schedules a command on the held executor, wrapping it with the key binding table in a
 * ScheduledRunnable. Mode 0 uses a fixed rate, and any other mode uses a fixed delay.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduleTask
    implements ScheduleCommand
{

    public final ExecutorHolder executor;
    public final Runnable command;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final int mode;

    public ScheduleTask(ExecutorHolder executor, Runnable command, long initialDelay, long period, TimeUnit unit, int mode)
    {
    	this.mode = mode;
        this.executor = executor;
        this.command = command;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(KeyBindingTable table)
    {
    	// With a 10 s period and a run that takes 3 s, fixed rate starts runs 0, 10 and 20 s after
    	// the initial delay, while fixed delay starts them at 0, 13 and 26 s.
    	switch(mode){
    	case 0:
        return executor.executor.scheduleAtFixedRate(new ScheduledRunnable(executor, command, table, 0), initialDelay, period, unit);    	
    	default:
    	return executor.executor.scheduleWithFixedDelay(new ScheduledRunnable(executor, command, table, 2), initialDelay, period, unit);
    	}
    }

}
