// Stands in for OkHttp's OkHttpClient (keeps what the builder was given).
package unnamed;

public class OkHttpClient {
    public final Dispatcher dispatcher;
    public final CookieJar cookieJar;

    public OkHttpClient(OkHttpClientBuilder builder) {
        this.dispatcher = builder.dispatcher;
        this.cookieJar = builder.cookieJar;
    }
}
