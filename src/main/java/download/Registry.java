package download;

// The download engine's registry of tasks.
public final class Registry {
    public static final Object lock = new Object();
}
