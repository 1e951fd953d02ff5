// Stands in for OkHttp's OkHttpClient.Builder.
package unnamed;

public class OkHttpClientBuilder {
    public Dispatcher dispatcher = new Dispatcher();
    public CookieJar cookieJar;
}
