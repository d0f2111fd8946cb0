/*
 * Small working replacement of the app's notice server (server.example), which is the owner's
 * and can't be had: GET /d/?i=ID answers 200 with the text of the file FOLDER/ID, or 404 when
 * there is no such file. The app asks it over https through the JVM's https.proxyHost/https.proxyPort:
 * this server takes the proxy's CONNECT and then speaks TLS with the key of javax.net.ssl.keyStore.
 * Start: java -Djavax.net.ssl.keyStore=KEYSTORE -Djavax.net.ssl.keyStorePassword=PASSWORD
 *        -cp target/classes example.server.NoticeServer PORT FOLDER
 */
package example.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class NoticeServer {

    public static ServerSocket start(int port, final File folder) throws IOException, GeneralSecurityException {
        final SSLSocketFactory tls = SSLContext.getDefault().getSocketFactory();
        final ServerSocket server = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
        Thread answering = new Thread(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try (Socket proxied = server.accept()) {
                        tunnel(proxied, tls, folder);
                    } catch (IOException e) {
                        // the next connection is answered all the same
                    }
                }
            }
        });
        answering.setDaemon(true);
        answering.start();
        return server;
    }

    private static void tunnel(Socket proxied, SSLSocketFactory tls, File folder) throws IOException {
        // CONNECT server.example:443 HTTP/1.1
        String[] target = readTarget(proxied.getInputStream()).split(":");
        proxied.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
        try (SSLSocket secure = (SSLSocket) tls.createSocket(proxied, target[0], Integer.parseInt(target[1]), true)) {
            secure.setUseClientMode(false);
            answer(secure, folder);
        }
    }

    private static void answer(SSLSocket secure, File folder) throws IOException {
        String path = readTarget(secure.getInputStream());
        String id = "";
        String query = path.startsWith("/d/?") ? path.substring(4) : "";
        for (String pair : query.split("&")) {
            if (pair.startsWith("i=")) {
                id = pair.substring(2);
            }
        }
        File notice = new File(folder, id);
        boolean found = notice.isFile();
        byte[] body = found ? Files.readAllBytes(notice.toPath()) : new byte[0];
        OutputStream out = secure.getOutputStream();
        out.write(("HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
        out.write(body);
        out.flush();
    }

    // the target of a request's first line; its headers, up to an empty line, are read past
    private static String readTarget(InputStream in) throws IOException {
        String target = readLine(in).split(" ")[1];
        while (!readLine(in).isEmpty()) { }
        return target;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("US-ASCII");
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Notice server on 127.0.0.1:" + args[0] + ", notices in " + args[1]);
        Thread.currentThread().join();
    }
}
