// Stands in for OkHttp's CookieJar: receives the cookies of a response.
package unnamed;

public interface CookieJar {
    void saveFromResponse(HttpUrl url, Headers headers);
}
