package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

// Stand-in for the licence server, which can't be had here: a small HTTP server on this machine
// that refuses every licence request (403). Starts and tests point AppConfig.signUrl at url().
public final class LicenceServer {
    private final HttpServer server;
    public int requests;

    public LicenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests++;
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/licence";
    }

    public void stop() {
        server.stop(0);
    }
}
