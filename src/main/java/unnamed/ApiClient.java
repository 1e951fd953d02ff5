/*
 * Sends the app's JSON calls to the server and turns each outcome into either a parsed JSONObject
 * or an ApiException. Every request overload ends in request(Context, String, JSONObject), which
 * adds the session token and the action URL and hands off to fetchJson. fetchJson opens the
 * connection, writes the body, reads the response or error stream, parses it, and maps each kind
 * of failure to a code and a message. The abstract members are left for subclasses to implement
 * the field writes and compare-and-set steps on WaiterNode and FutureState.
 */
package unnamed;

import android.content.Context;
import android.os.Trace;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * JSON calls to the app's server (POST of the request object to API_BASE + action, with the
 * session token) and to the borders server. The system property "hunters.server" points both at
 * another server. Library helpers (future field access, Kotlin collections) extend this class.
 */
public abstract class ApiClient {
    public static final String API_BASE = "https://api.borders.example/api/";
    public static final String BORDERS_BASE = "https://borders.example/";

    public static JSONObject request(Context context, String action, JSONObject body) {
        String server = System.getProperty("hunters.server");
        String token = context.getApplicationContext().getSharedPreferences("session", Context.MODE_PRIVATE).getString("token", null);
        return fetchJson(token, (server != null ? server + "/api/" : API_BASE) + action, "POST", body == null ? new JSONObject() : body);
    }

    public static JSONObject request(Context context, String action, Object... keyValues) {
        // The key/value pairs go through LocationStore.buildJsonObject, so they must alternate as
        // key, value, key, value.
        return request(context, action, LocationStore.buildJsonObject(keyValues));
    }

    /** The first item is the action, the rest key/value pairs. */
    public static JSONObject request(Context context, Object[] actionAndKeyValues) {
        // For example, {"sos_ack", "event_id", 5} becomes action "sos_ack" with the pairs
        // {"event_id", 5}. An empty array fails at index 0, and a first item that is not a String
        // fails the cast.
        return request(context, (String) actionAndKeyValues[0], Arrays.copyOfRange(actionAndKeyValues, 1, actionAndKeyValues.length));
    }

    /**
     * post, callApi and postKeyValues forward to request unchanged.
     */
    public static JSONObject post(Context context, String action, JSONObject body) {
        return request(context, action, body);
    }

    public static JSONObject callApi(Context context, String action, JSONObject body) {
        return request(context, action, body);
    }

    public static JSONObject postKeyValues(Context context, String action, Object... keyValues) {
        return request(context, action, keyValues);
    }

    /** token is sent as a Bearer token when not null; body, when not null, as JSON. */
    public static JSONObject fetchJson(String token, String url, String method, JSONObject body) {
        String server = System.getProperty("hunters.server");
        if (server != null && url.startsWith(BORDERS_BASE)) {
            url = server + "/" + url.substring(BORDERS_BASE.length());
        }
        int code;
        String text;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read timeout raises an IOException, which ends as code 0.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            text = bytes.toString("UTF-8");
        } catch (IOException e) {
            // Every I/O failure, including an unreachable host, collapses into code 0 with one
            // fixed message.
            throw new ApiException(0, "Нет связи с сервером");
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            // An empty or non-JSON body fails to parse. With an error status the code is kept;
            // with a success status the code is 0.
            throw code >= 400 ? new ApiException(code, "Ошибка сервера (" + code + ")") : new ApiException(0, "Неверный ответ сервера");
        }
        if (code >= 400) {
            // The server's "error" field becomes the message, and the status text is used when
            // that field is absent.
            throw new ApiException(code, json.optString("error", "Ошибка сервера (" + code + ")"));
        }
        return json;
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static int clamp(int value, int min, int max) {
        // For example, clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
        return value < min ? min : Math.min(value, max);
    }

    public static List fromConstructor(Constructor constructor) {
        return Collections.singletonList(constructor);
    }

    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract void putThread(WaiterNode waiter, Thread thread);

    public abstract boolean compareAndSetListeners(FutureState future, ListenerNode expected);

    public abstract boolean compareAndSetValue(FutureState future, Object expected, Object update);

    public abstract boolean compareAndSetWaiters(FutureState future, WaiterNode expected, WaiterNode update);
}
