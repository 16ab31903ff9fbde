// Stand-in for the app's data server behind Constants.mMainUrlServer (http://wallpaper-data.example/app/data.html),
// which can't be had here. It listens on this machine's port 80 (loopback) and answers GET /app/data.html with the
// bytes of the catalogue file it is given, read anew on each request; any other path gets 404.
// stubs/hosts, given to the JVM as -Djdk.net.hosts.file, points wallpaper-data.example at 127.0.0.1.
package wallpaperdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class DataServer {

    public static HttpServer start(final Path catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/app/data.html");
                byte[] body = found ? Files.readAllBytes(catalogue) : "Not found".getBytes();
                exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}
