/*
 * Holds a preferences provider and a location notification service; the getClass calls throw
 * NullPointerException at construction when either argument is null.
 */
package unnamed;

public final class CompositeSource2 implements NotificationPrefsHolder {
    public final PreferencesProvider preferences;
    public final LocationNotifService locationService;

    public CompositeSource2(PreferencesProvider preferences, LocationNotifService locationService) {

        preferences.getClass();
        locationService.getClass();

        this.preferences = preferences;
        this.locationService = locationService;
    }
}
