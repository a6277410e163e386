/*
 * Builds, once at class initialization, a fixed list of weather models; getModels hands out that
 * list. Each model has a display name, a short id, a flag, optional coverage polygons or child
 * regions, and a number. Models passing true carry no polygons or children, while the others
 * describe their coverage as LatLng outlines, either directly or through child regions. Areas that
 * cross the 180 meridian are split into two outlines, one reaching longitude 180 and one starting
 * at -180.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel;
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModelChild;

import java.util.List;

public abstract class WeatherModelRegistry {
    /**
     * Assigned only in the static block, so it is complete before any caller can read it.
     */
    public static final List models;

    static {
        // These pass true with no polygons, children or second outline, unlike every regional
        // model below.
        WeatherModel ecmwf = new WeatherModel("ECMWF", "ecmwf", true, null, null, null, 56, null);
        WeatherModel gfs = new WeatherModel("GFS", "gfs", true, null, null, null, 56, null);
        WeatherModel icon = new WeatherModel("ICON", "icon", true, null, null, null, 56, null);
        // A rectangle listed clockwise from the north-west corner: latitudes 30 to 70 and
        // longitudes -23 to 44.
        WeatherModel iconEU = new WeatherModel("ICON-EU", "iconEu", false, CollectionHelper.listOf(new LatLng(70.0, -23.0), new LatLng(70.0, 44.0), new LatLng(30.0, 44.0), new LatLng(30.0, -23.0)), null, null, 48, null);
        // The first six points trace the northern edge near latitude 57 to 58, from longitude -3.7
        // east to 20.3. The last five return west along the southern edge near latitude 43.5 to
        // 43.9, which closes the outline.
        WeatherModel iconD2 = new WeatherModel("ICON-D2", "iconD2", false, CollectionHelper.listOf(new LatLng(57.237, -3.724), new LatLng(57.722, 1.088), new LatLng(57.973, 6.218), new LatLng(57.962, 10.261), new LatLng(57.669, 14.952), new LatLng(57.651, 20.314), new LatLng(43.485, 17.501), new LatLng(43.692, 15.26), new LatLng(43.858, 10.547), new LatLng(43.604, 5.01), new LatLng(43.676, 0.231)), null, null, 48, null);
        WeatherModel arome = new WeatherModel("Arome", "arome", false, CollectionHelper.listOf(new LatLng(55.0, -10.0), new LatLng(55.0, 15.0), new LatLng(38.0, 15.0), new LatLng(38.0, -10.0)), null, null, 48, null);
        WeatherModel itaNEMS = new WeatherModel("NEMS", "nems", false, CollectionHelper.listOf(new LatLng(57.0, -19.0), new LatLng(57.0, 33.0), new LatLng(33.0, 33.0), new LatLng(33.0, -19.0)), null, null, 48, null);
        WeatherModel meteoblue = new WeatherModel("Meteoblue", "mblue", true, null, null, null, 56, null);
        // NAM is defined only through these child regions. namAlaska gives its outline in two
        // parts, west of 180 and east of -180, while namConus and namHawaii pass a single outline
        // and null.
        List children = CollectionHelper.listOf(
                new WeatherModelChild("namConus", CollectionHelper.listOf(new LatLng(47.7, -133.0), new LatLng(51.27, -116.89), new LatLng(52.57, -98.94), new LatLng(51.43, -79.14), new LatLng(47.7, -61.13), new LatLng(21.27, -72.46), new LatLng(24.43, -97.66), new LatLng(21.33, -122.67)), null, 4, null),
                new WeatherModelChild("namHawaii", CollectionHelper.listOf(new LatLng(22.99, -161.39), new LatLng(22.99, -154.0), new LatLng(18.23, -154.0), new LatLng(18.23, -161.39)), null, 4, null),
                new WeatherModelChild("namAlaska", CollectionHelper.listOf(new LatLng(71.3, 171.8), new LatLng(57.7, 160.9), new LatLng(51.0, 172.0), new LatLng(47.8, 180.0), new LatLng(73.0, 180.0)), CollectionHelper.listOf(new LatLng(47.8, -180.0), new LatLng(43.2, -172.1), new LatLng(46.1, -157.0), new LatLng(45.7, -142.4), new LatLng(49.7, -128.6), new LatLng(51.5, -116.8), new LatLng(53.2, -114.9), new LatLng(66.6, -119.0), new LatLng(73.6, -124.0), new LatLng(75.3, -153.4), new LatLng(73.0, -180.0)))
        );
        // Both polygon arguments are null because coverage comes entirely from the children list.
        WeatherModel nam = new WeatherModel("NAM", "nam", false, null, null, children, 24, null);
        List childs = CollectionHelper.listOf(
                new WeatherModelChild("hrrrConus", CollectionHelper.listOf(new LatLng(50.2, -123.3), new LatLng(51.6, -114.9), new LatLng(52.5, -97.2), new LatLng(52.1, -85.8), new LatLng(50.5, -73.1), new LatLng(47.8, -60.7), new LatLng(42.1, -63.8), new LatLng(30.9, -68.7), new LatLng(21.0, -72.0), new LatLng(22.5, -78.9), new LatLng(23.8, -89.0), new LatLng(24.2, -97.4), new LatLng(23.9, -105.2), new LatLng(22.7, -115.1), new LatLng(20.9, -122.5), new LatLng(29.7, -125.4), new LatLng(43.2, -131.3), new LatLng(47.8, -133.9)), null, 4, null),
                new WeatherModelChild("hrrrAlaska", CollectionHelper.listOf(new LatLng(55.7, 157.0), new LatLng(51.2, 170.4), new LatLng(46.0, 180.0), new LatLng(71.6, 180.0), new LatLng(65.8, 167.0)), CollectionHelper.listOf(new LatLng(46.0, -180.0), new LatLng(41.8, -175.0), new LatLng(48.8, -160.0), new LatLng(51.7, -145.0), new LatLng(52.0, -129.0), new LatLng(64.9, -125.0), new LatLng(76.0, -116.5), new LatLng(76.0, -158.0), new LatLng(71.6, -180.0)))
        );
        // Like NAM, HRRR covers its area through two children, with hrrrAlaska split at the 180
        // meridian.
        WeatherModel hrrr = new WeatherModel("HRRR", "hrrr", false, null, null, childs, 24, null);
        // The first outline spans longitudes 65 to 180 and the second -180 to -175, both at
        // latitudes -65 to 17, so together they cover 65 east through 175 west.
        WeatherModel access = new WeatherModel("ACCESS", "bomAccess", false, CollectionHelper.listOf(new LatLng(-65.0, 65.0), new LatLng(-65.0, 180.0), new LatLng(17.0, 180.0), new LatLng(17.0, 65.0)), CollectionHelper.listOf(new LatLng(-65.0, -180.0), new LatLng(-65.0, -175.0), new LatLng(17.0, -175.0), new LatLng(17.0, -180.0)), null, 32, null);
        WeatherModel ukv = new WeatherModel("UKV", "ukv", false, CollectionHelper.listOf(new LatLng(61.3, -24.58), new LatLng(53.0, -20.0), new LatLng(44.39, -17.18), new LatLng(45.43, -7.83), new LatLng(45.39, 0.36), new LatLng(44.83, 9.23), new LatLng(52.83, 11.35), new LatLng(61.92, 15.46), new LatLng(63.06, 0.12), new LatLng(62.91, -9.86)), null, null, 48, null);
        WeatherModel aladin = new WeatherModel("ALADIN", "czeAladin", false, CollectionHelper.listOf(new LatLng(56.139, 34.244), new LatLng(56.674, 29.323), new LatLng(56.975, 25.126), new LatLng(57.178, 19.589), new LatLng(57.178, 14.381), new LatLng(56.975, 8.844), new LatLng(56.674, 4.647), new LatLng(56.262, 0.582), new LatLng(55.547, -4.581), new LatLng(52.382, -3.109), new LatLng(48.582, -1.615), new LatLng(44.174, -0.143), new LatLng(38.694, 1.373), new LatLng(39.07, 4.01), new LatLng(39.462, 7.614), new LatLng(39.716, 11.019), new LatLng(39.851, 14.337), new LatLng(39.868, 18.402), new LatLng(39.783, 21.61), new LatLng(39.462, 26.378), new LatLng(39.104, 29.432), new LatLng(48.305, 31.608)), null, null, 48, null);
        WeatherModel hrdps = new WeatherModel("HRDPS", "canHrdps", false, CollectionHelper.listOf(new LatLng(66.57, -152.72), new LatLng(69.81, -132.09), new LatLng(70.59, -114.36), new LatLng(68.37, -85.63), new LatLng(64.55, -69.5), new LatLng(59.07, -56.36), new LatLng(47.91, -40.71), new LatLng(39.15, -54.6), new LatLng(27.27, -66.95), new LatLng(36.52, -84.95), new LatLng(40.39, -99.88), new LatLng(41.54, -111.45), new LatLng(39.62, -133.64), new LatLng(55.16, -141.29)), null, null, 48, null);
        CollectionHelper.listOf(ecmwf, gfs, icon, meteoblue);
        // This order, not the order of construction, is what getModels returns: meteoblue sits
        // between arome and nam, and itaNEMS comes after nam.
        models = CollectionHelper.listOf(ecmwf, gfs, icon, iconEU, iconD2, arome, meteoblue, nam, itaNEMS, hrrr, access, ukv, aladin, hrdps);
    }

    /**
     * Returns the shared static list itself rather than a copy.
     */
    public static List getModels() {
        return models;
    }
}
