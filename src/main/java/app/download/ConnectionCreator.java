/*
 * Makes a new Connection for a URL; it may throw IOException.
 */
package app.download;

import java.io.IOException;

import app.connection.Connection;

public interface ConnectionCreator {
    Connection openConnection(String url) throws IOException;
}
