package app.database;

// Keeps the downloader's database while it is cleaned up.
public final class DatabaseMaintainer implements Maintainer {
    public final Object database;
    public final Object first;
    public final Object second;

    public DatabaseMaintainer(Object database, Object first, Object second) {
        this.database = database;
        this.first = first;
        this.second = second;
    }
}
