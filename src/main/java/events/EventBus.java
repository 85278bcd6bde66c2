package events;

// The bus's delivery of a pending event.
public class EventBus {
    public PendingEvent last;

    public void dispatch(PendingEvent event) {
        last = event;
    }
}
