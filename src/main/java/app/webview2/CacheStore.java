package app.webview2;

import java.util.Hashtable;

// Flags that the start-up reads.
public final class CacheStore {
    public static final Hashtable<String, String> cache = new Hashtable<>();
}
