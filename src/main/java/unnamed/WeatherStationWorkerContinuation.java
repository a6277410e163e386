package unnamed;

import com.ralretix.widgets.station.worker.WeatherStationWidgetWorker;

/**
 * Continuation object for WeatherStationWidgetWorker.refreshWidget. It keeps that method's spilled
 * locals between suspension points and re-enters the method when resumed. spilledInt and the four
 * spilledState fields carry state across suspensions, and result holds the value delivered on
 * resume.
 */
public final class WeatherStationWorkerContinuation extends Continuation3 {

    public StationWidgetData spilledStateA;
    public UiState spilledStateB;
    public StationForecast spilledStateC;
    public GraphSettings spilledStateD;
    public int spilledInt;
    public Object result;
    public int resultFlags;
    public final WeatherStationWidgetWorker worker;

    public WeatherStationWorkerContinuation(WeatherStationWidgetWorker weatherStationWidgetWorker, Continuation3 continuation3) {
        super(continuation3);
        this.worker = weatherStationWidgetWorker;
    }

    // Stores the resumed result, flags the continuation as resumed and re-enters the worker
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so any lower bits already stored in
        // resultFlags stay intact.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.worker.refreshWidget(null, this);
    }
}
