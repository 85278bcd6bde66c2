/*
 * Marker interface with no methods; DatabaseMaintainer implements it.
 */
package app.database;

public interface Maintainer {
}
