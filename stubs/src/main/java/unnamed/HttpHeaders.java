// Stands in for OkHttp's HttpHeaders (receiveHeaders).
package unnamed;

public final class HttpHeaders {
    public static void receiveHeaders(CookieJar cookieJar, HttpUrl url, Headers headers) {
        if (cookieJar != null) {
            cookieJar.saveFromResponse(url, headers);
        }
    }
}
