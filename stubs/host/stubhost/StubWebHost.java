/*
 * Stand-in for the gallery's web hosts (api.gallery.example, api.gallery-site.example and
 * gallery-site.example), which cannot be reached here. An HTTPS server on 127.0.0.1:443 that
 * does their work from a data folder:
 *   GET  /api/photos   the photo list, photos.json in the folder
 *   POST /api/contact  a {name, email, message} JSON message, appended to an inbox file;
 *                      a missing or blank field gets 400, an inbox it cannot write 500
 *   GET  /<path>       the file at that path in the folder (the images), or 404
 * The key comes from the key store that the build makes (system properties stub.keyStore and
 * stub.password); stubs/hosts points the host names at 127.0.0.1.
 */
package stubhost;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubWebHost {

    private final Path data;
    private final Path inbox;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer server;

    /** Serves the files in data; contact messages are appended to inbox, one JSON per line. */
    public StubWebHost(Path data, Path inbox) {
        this.data = data.toAbsolutePath().normalize();
        this.inbox = inbox;
    }

    public void start() throws Exception {
        char[] password = System.getProperty("stub.password").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keyStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Whether a request for this path has come in, as the access log shows. */
    public boolean requested(String path) {
        return log.contains(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            log.add(path);
            if (path.equals("/api/contact") && method.equals("POST")) {
                contact(ex);
            } else if (path.equals("/api/photos") && method.equals("GET")) {
                sendFile(ex, data.resolve("photos.json"), "application/json");
            } else if (method.equals("GET")) {
                Path file = data.resolve(path.substring(1)).normalize();
                sendFile(ex, file.startsWith(data) ? file : data.resolve("missing"), null);
            } else {
                send(ex, 405, "text/plain", "method not allowed");
            }
        }
    }

    private void contact(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject message;
        try {
            message = new Gson().fromJson(body, JsonObject.class);
        } catch (JsonParseException e) {
            message = null;
        }
        if (message == null) {
            send(ex, 400, "text/plain", "not a JSON object");
            return;
        }
        for (String field : new String[]{"name", "email", "message"}) {
            if (!message.has(field) || !message.get(field).isJsonPrimitive()
                    || message.get(field).getAsString().isBlank()) {
                send(ex, 400, "text/plain", "missing field: " + field);
                return;
            }
        }
        try {
            synchronized (this) {
                Files.writeString(inbox, message + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        } catch (IOException e) {
            send(ex, 500, "text/plain", "could not record the message");
            return;
        }
        send(ex, 201, "application/json", "{\"ok\":true}");
    }

    private void sendFile(HttpExchange ex, Path file, String type) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        if (type == null) type = URLConnection.guessContentTypeFromName(file.toString());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
