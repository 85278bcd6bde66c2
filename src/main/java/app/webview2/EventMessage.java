package app.webview2;

// A message for the event bus: 33221 loads data as an address, 332341 tells of full-screen video.
public final class EventMessage {
    public final int code;
    public Object data;

    public EventMessage(int code) {
        this.code = code;
    }
}
