/*
 * Callback that receives each named NBundle message NHandler forwards.
 */
package cz.obrirel.nativeapp;

import cz.obrirel.nativesharedutils.collection.NBundle;

public interface NHandlerInterface {
    public boolean onMessageObtained(String messageName, NBundle nBundle);
}
