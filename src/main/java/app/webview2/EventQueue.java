package app.webview2;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;

import app.font.FontSelector;
import events.PendingEvent;

// Kind 10: a queue of pending events, with a registry of listeners by key.
public final class EventQueue {
    public final int kind;
    public final Object registry = new HashMap<String, LinkedList>();
    public final ArrayDeque<PendingEvent> queue = new ArrayDeque<>();

    public EventQueue(int kind) {
        this.kind = kind;
    }

    public static void remove(LinkedList list, FontSelector item) {
        synchronized (list) {
            list.remove(item);
        }
    }

    public synchronized PendingEvent next() {
        return queue.poll();
    }
}
