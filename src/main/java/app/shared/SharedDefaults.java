package app.shared;

public final class SharedDefaults {
    public static final SharedDefaults DEFAULT = new SharedDefaults();
}
