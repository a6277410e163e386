/*
 * A tm7 subclass whose constructor hands its cn7 message to tm7.
 */
package unnamed;

public final class MessageBuilder2 extends tm7 {
    public MessageBuilder2(cn7 message) {
        super(message);
    }
}
