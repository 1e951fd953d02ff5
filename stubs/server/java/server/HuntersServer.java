// Stands in for the app's server (POST <server>/api/<action>, JSON in and out, Bearer token) and for
// its borders server (GET <server>/api/changes.php), with in-memory state, on this machine.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tests: {@code HuntersServer s = new HuntersServer(); s.start(0);} then set the system property
 * "hunters.server" to {@code s.url()}; {@code s.stop()} at the end.
 * Command line: {@code java server.HuntersServer 8765}.
 */
public final class HuntersServer {
    final Borders borders;
    final Api api;
    HttpServer http;
    ExecutorService executor;

    public HuntersServer() throws IOException {
        borders = Borders.load();
        api = new Api(borders);
    }

    /** Listens on 127.0.0.1; port 0 takes a free port (see getPort()). */
    public HuntersServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hunters-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for the "hunters.server" system property, e.g. http://127.0.0.1:8765 */
    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- test hooks

    /** Gives the registered user a subscription until the given time (ms); 0 takes it away. */
    public synchronized void setSubscription(String email, long untilMillis) {
        Api.User user = api.users.get(email.trim().toLowerCase());
        if (user == null) throw new IllegalArgumentException("no user " + email);
        user.subscriptionUntil = untilMillis;
        for (Api.User u : api.users.values()) u.needsReset = true;
    }

    /** Sets the SMS gateway number of a border group (sos_groups[].sms_number); null clears it. */
    public synchronized void setSmsNumber(long groupId, String number) {
        Borders.Group group = borders.groups.get(groupId);
        if (group == null) throw new IllegalArgumentException("no group " + groupId);
        group.smsNumber = number;
    }

    /** Sets a user's last known place, as a sos_poll with lat/lon would. */
    public synchronized void setLocation(String email, double lat, double lon) {
        Api.User user = api.users.get(email.trim().toLowerCase());
        if (user == null) throw new IllegalArgumentException("no user " + email);
        user.lat = lat;
        user.lon = lon;
    }

    /** Publishes the border versions marked "pending" in borders.json; returns how many. */
    public synchronized int publishBorderUpdates() {
        return borders.publish();
    }

    // ---- HTTP

    void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            String action = path.substring("/api/".length());
            if (action.equals("changes.php")) {
                answer = borders(exchange.getRequestURI().getRawQuery());
            } else if (!exchange.getRequestMethod().equals("POST")) {
                throw new Api.Refused(405, "Нужен запрос POST");
            } else {
                JsonObject body;
                try (InputStream in = exchange.getRequestBody()) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    JsonElement parsed = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
                    if (!parsed.isJsonObject()) throw new Api.Refused(400, "Неверный запрос");
                    body = parsed.getAsJsonObject();
                } catch (RuntimeException e) {
                    if (e instanceof Api.Refused) throw e;
                    throw new Api.Refused(400, "Неверный запрос");
                }
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                synchronized (this) {
                    answer = api.handle(action, token, body);
                }
            }
        } catch (Api.Refused e) {
            status = e.status;
            answer = Api.obj("error", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = Api.obj("error", "Внутренняя ошибка сервера");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET changes.php: the group list, or with group_id (and since) the group's changes. */
    synchronized JsonObject borders(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        if (!params.containsKey("group_id")) return borders.list();
        JsonObject changes;
        try {
            changes = borders.changes(Long.parseLong(params.get("group_id")), Long.parseLong(params.getOrDefault("since", "0")));
        } catch (NumberFormatException e) {
            throw new Api.Refused(400, "Неверный запрос");
        }
        if (changes == null) throw new Api.Refused(404, "Группа не найдена");
        return changes;
    }

    public static void main(String[] args) throws IOException {
        HuntersServer server = new HuntersServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Hunters server stand-in on " + server.url());
    }
}
