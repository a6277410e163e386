/*
 * Writes a WeatherParams and a Coordinates value into a PreferencesSnapshot under the widget
 * preference keys, together with the current time under UPDATED_AT. invoke creates a fresh copy
 * through a(), which carries the same captured data plus the snapshot, and runs that copy at once.
 * invokeSuspend then makes all the writes without suspending and returns Unit. The variant value
 * selects one of two branches whose bodies are the same.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionDataSuspendLambda extends SuspendLambda
		implements Function2 {

	public final Coordinates coordinates;
	public final WeatherParams sessionData;
	public final int variant;
	/**
	 * Set only on copies made by a(); invokeSuspend casts it to PreferencesSnapshot, so it must
	 * run on such a copy.
	 */
	public Object preferences;

	public SessionDataSuspendLambda(WeatherParams sessionData, Coordinates coordinates, Continuation continuation, int variant) {
		// 2 is the arity of the lambda: the snapshot and the continuation.
		super(2, continuation);
		this.variant = variant;
		this.sessionData = sessionData;
		this.coordinates = coordinates;
	}

	@Override
	public final Continuation a(Continuation continuation, Object preferences) {
		switch (this.variant) {
			case 0: {
				SessionDataSuspendLambda lambda =
						new SessionDataSuspendLambda(this.sessionData,
								this.coordinates, continuation, 0);
				lambda.preferences = preferences;
				return lambda;
			}
			default: {
				SessionDataSuspendLambda lambda =
						new SessionDataSuspendLambda(this.sessionData,
								this.coordinates, continuation, 1);
				lambda.preferences = preferences;
				return lambda;
			}
		}
	}

	@Override
	public final Object invoke(Object preferencesSnapshot, Object continuation) {
		PreferencesSnapshot snapshot = (PreferencesSnapshot) preferencesSnapshot;
		Continuation completion = (Continuation) continuation;
		switch (this.variant) {
			case 0: {
				// The copy runs immediately. invokeSuspend never suspends, so this returns Unit
				// unless throwOnFailure throws.
				return ((SessionDataSuspendLambda) this.a(completion, snapshot)).invokeSuspend(Unit.INSTANCE);
			}
			default: {
				return ((SessionDataSuspendLambda) this.a(completion, snapshot)).invokeSuspend(Unit.INSTANCE);
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		switch (this.variant) {
			case 0: {
				CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
				// throwOnFailure rethrows the exception if the resumed result carries a failure,
				// and no preferences are written in that case.
				CoroutineUtils.throwOnFailure(result);
				final PreferencesSnapshot preferences = (PreferencesSnapshot) this.preferences;
				final WeatherParams sessionData = this.sessionData;
				final Coordinates coordinates = this.coordinates;
				preferences.set(WidgetPreferenceKeys.LOCATION_ID, sessionData.locationId);
				// Latitude and longitude are stored boxed as Double, and the text colour and
				// opacity as Integer.
				preferences.set(WidgetPreferenceKeys.LATITUDE, new Double(coordinates.latitude));
				preferences.set(WidgetPreferenceKeys.LONGITUDE, new Double(coordinates.longitude));
				preferences.set(WidgetPreferenceKeys.LOCATION_NAME, coordinates.locationName);
				preferences.set(WidgetPreferenceKeys.TEMPERATURE_UNIT, sessionData.temperatureUnit);
				preferences.set(WidgetPreferenceKeys.SPEED_UNIT, sessionData.speedUnit);
				preferences.set(WidgetPreferenceKeys.PRESSURE_UNIT, sessionData.pressureUnit);
				preferences.set(WidgetPreferenceKeys.TIME_FORMAT, sessionData.timeFormat);
				// The wall-clock time at the moment of the write, in milliseconds.
				preferences.set(WidgetPreferenceKeys.UPDATED_AT,
					new Long(System.currentTimeMillis()));
				preferences.set(WidgetPreferenceKeys.THEME, sessionData.theme);
				preferences.set(WidgetPreferenceKeys.TEXT_COLOR, new Integer(sessionData.textColor));
				preferences.set(WidgetPreferenceKeys.BACKGROUND_OPACITY, new Integer(sessionData.backgroundOpacity));
				return Unit.INSTANCE;
			}
			default: {
				CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
				// The same writes, in the same order, as variant 0.
				CoroutineUtils.throwOnFailure(result);
				final PreferencesSnapshot preferences = (PreferencesSnapshot) this.preferences;
				final WeatherParams sessionData = this.sessionData;
				final Coordinates coordinates = this.coordinates;
				preferences.set(WidgetPreferenceKeys.LOCATION_ID, sessionData.locationId);
				preferences.set(WidgetPreferenceKeys.LATITUDE, new Double(coordinates.latitude));
				preferences.set(WidgetPreferenceKeys.LONGITUDE, new Double(coordinates.longitude));
				preferences.set(WidgetPreferenceKeys.LOCATION_NAME, coordinates.locationName);
				preferences.set(WidgetPreferenceKeys.TEMPERATURE_UNIT, sessionData.temperatureUnit);
				preferences.set(WidgetPreferenceKeys.SPEED_UNIT, sessionData.speedUnit);
				preferences.set(WidgetPreferenceKeys.PRESSURE_UNIT, sessionData.pressureUnit);
				preferences.set(WidgetPreferenceKeys.TIME_FORMAT, sessionData.timeFormat);
				preferences.set(WidgetPreferenceKeys.UPDATED_AT,
					new Long(System.currentTimeMillis()));
				preferences.set(WidgetPreferenceKeys.THEME, sessionData.theme);
				preferences.set(WidgetPreferenceKeys.TEXT_COLOR, new Integer(sessionData.textColor));
				preferences.set(WidgetPreferenceKeys.BACKGROUND_OPACITY, new Integer(sessionData.backgroundOpacity));
				return Unit.INSTANCE;
			}
		}
	}
}
