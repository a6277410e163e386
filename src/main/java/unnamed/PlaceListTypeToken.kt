/*
 * Captures the generic type List<CustomLocation?>? in a TypeToken subclass.
 */
package unnamed

class PlaceListTypeToken : TypeToken<List<CustomLocation?>?>()
