package app.font;

/**
 * Holds only an int kind, set once at construction.
 */
public final class FontSelector {
    public final int kind;

    public FontSelector(int kind) {
        this.kind = kind;
    }
}
