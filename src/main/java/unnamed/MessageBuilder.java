/*
 * Builder that edits a wrapped Message. Each setter and clear method first calls ensureMutable,
 * then applies the change to the builder's current message through a static Message method.
 */
package unnamed;

public final class MessageBuilder extends GeneratedBuilderLite {

    public final void setNumber(int value) {
        ensureMutable();
        // message is read after ensureMutable, so the change lands on whatever instance that call
        // leaves in the field.
        Message instance = (Message) message;
        Message.setNumber(instance, value);
    }

    public final void setFlags(int val) {
        ensureMutable();
        Message instance = (Message) message;
        Message.setFlags(instance, val);
    }

    public final void setTimestamp(long value) {
        ensureMutable();
        Message instance = (Message) message;
        Message.setTimestamp(instance, value);
    }

    public final void clearName() {
        ensureMutable();
        Message instance = (Message) message;
        Message.clearName(instance);
    }

    public final void setName(String value) {
        ensureMutable();
        Message instance = (Message) message;
        Message.setName(instance, value);
    }

    public final void clearFlags() {
        ensureMutable();
        Message instance = (Message) message;
        Message.clearFlags(instance);
    }

    public MessageBuilder(GeneratedMessageLite instance) {
        super(instance);
    }
}
