/*
 * Describes one font file: weight, italic flag, resource id and name.
 */
package app.font;

public final class FontFileEntry {
    public int weight;
    public boolean italic;
    public int resourceId;
    public String fileName;
}
