/*
 * Message whose dispatchMethod answers numbered requests with a default instance, a new instance,
 * a builder factory or message info. The shared default instance is registered when the class
 * loads.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageLite {

    /**
     * Declared before the static block, so it already exists when registerDefaultInstance runs.
     */
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    private int bitField;
    private int flags;

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchMethod(int method) {
        // Requests are shifted down by one. Request 1 returns the byte 1, 3 the message info, 4 a
        // new message, 5 a BuilderFactory and 6 the default instance. Any other value reaches
        // throw null, which throws a NullPointerException.
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new BuilderFactory(7);
                }
                return new SettingsMessage();
            }
            Object[] objects = {"", "", ProtoFields.info};
            SettingsMessage message = DEFAULT_INSTANCE;
            return new RawMessageInfo(message, "", objects);
        }
        return (byte) 1;
    }

    public static SettingsMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        Class<SettingsMessage> messageClass = SettingsMessage.class;
        registerDefaultInstance(messageClass, DEFAULT_INSTANCE);
    }
}
