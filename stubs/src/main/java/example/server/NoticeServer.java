/*
 * Small working replacement of the app's notice server (server.example), which is the owner's
 * and can't be had: GET /d/?i=ID answers 200 with the text of the file FOLDER/ID, or 404 when
 * there is no such file. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
 * Start: java -cp target/classes example.server.NoticeServer PORT FOLDER
 */
package example.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class NoticeServer {

    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/d/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String id = "";
                String query = exchange.getRequestURI().getQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("i=")) {
                        id = pair.substring(2);
                    }
                }
                File notice = new File(folder, id);
                if (!notice.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(notice.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Notice server on 127.0.0.1:" + args[0] + ", notices in " + args[1]);
    }
}
