/*
 * Stand-in for the Agora 4G licence server (a cloud licence service), for runs under Robolectric:
 * an HTTP server on 127.0.0.1 that refuses every activation ({"code":1,"msg":…}, no licence), so
 * the app's licence check stays in force. It records the bodies of the requests it got.
 */
package standin.license;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInLicenseServer implements Closeable {

    public static final String PATH = "/license/activate";
    private static final String REFUSAL = "{\"code\":1,\"msg\":\"licence refused\",\"data\":null}";

    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** Listens on a free port of 127.0.0.1. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::refuse);
        server.start();
    }

    /** The activation address to give the app (LicenseManager.ACTIVATE_URL). */
    public String activateUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** The request bodies, in the order they came. */
    public List<String> requests() {
        return requests;
    }

    private void refuse(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            requests.add(body.toString(StandardCharsets.UTF_8));
        }
        byte[] answer = REFUSAL.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
        }
    }
}
