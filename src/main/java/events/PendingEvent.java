package events;

// An event waiting for its subscriber.
public final class PendingEvent {
    public Object event;
    public Object subscription;
}
