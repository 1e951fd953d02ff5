package unnamed;

/**
 * Result of raising an SOS: sent over the internet (with the number of people notified), sent by
 * SMS, or not sent with an error text. eventId is the server event, 0 when there is none.
 */
public final class SosEvent {
    public final boolean sentOnline;
    public final boolean sentBySms;
    public final int recipients;
    public final String error;
    public final long eventId;

    public SosEvent(boolean sentOnline, boolean sentBySms, int recipients, String error, long eventId) {
        this.sentOnline = sentOnline;
        this.sentBySms = sentBySms;
        this.recipients = recipients;
        this.error = error;
        this.eventId = eventId;
    }
}
