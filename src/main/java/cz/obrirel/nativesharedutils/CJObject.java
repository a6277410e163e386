/*
 * Each method logs its argument at debug level through MLog under one tag and, except echoVoid,
 * returns it unchanged, so native code can check that every primitive type and String survive a
 * round trip into Java.
 */
package cz.obrirel.nativesharedutils;

import com.zentanex.utils.MLog;

/**
 * Simple java object that can be used to test passing and returning values from C++ to Java
 */
public class CJObject {
    /**
     * Tag for every debug line, taken from the simple class name, here CJObject.
     */
    private static final String LOGTAG = CJObject.class.getSimpleName();

    public void echoVoid(String Ping) {
        MLog.LOGD(LOGTAG, "Echo void: " + Ping);
    }

    public int echoInt(int Ping) {
        MLog.LOGD(LOGTAG, "Echo int: " + Ping);
        // Returned exactly as received, e.g. echoInt(7) logs "Echo int: 7" and yields 7.
        return Ping;
    }

    public long echoLong(long Ping) {
        MLog.LOGD(LOGTAG, "Echo long: " + Ping);
        return Ping;
    }

    public float echoFloat(float Ping) {
        MLog.LOGD(LOGTAG, "Echo float: " + Ping);
        return Ping;
    }

    public double echoDouble(double Ping) {
        MLog.LOGD(LOGTAG, "Echo double: " + Ping);
        return Ping;
    }

    public boolean echoBoolean(boolean Ping) {
        MLog.LOGD(LOGTAG, "Echo boolean: " + Ping);
        return Ping;
    }

    public byte echoByte(byte Ping) {
        MLog.LOGD(LOGTAG, "Echo byte: " + Ping);
        return Ping;
    }

    public char echoChar(char Ping) {
        MLog.LOGD(LOGTAG, "Echo char: " + Ping);
        return Ping;
    }

    public String echoString(String Ping) {
        MLog.LOGD(LOGTAG, "Echo void: " + Ping);
        return Ping;
    }
}
