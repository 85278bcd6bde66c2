/*
 * Describes one download request. It covers adding request headers and setting the method,
 * connecting, reading the response code, headers and body stream, and closing the stream.
 */
package app.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.Map;

// A download connection.
public interface Connection {
    void addRequestHeader(String name, String value);

    void connect() throws IOException;

    boolean setHttpMethod() throws ProtocolException;

    String getHeader(String name);

    InputStream openInputStream() throws IOException;

    void closeStream();

    Map getHeaders();

    int getResponseCode() throws IOException;

    Map getRequestProperties();
}
