package app.font;

// A font family resource: its font files.
public final class FontFamilyEntry {
    public Object entries;
}
