// Stands in for OkHttp's Http1ExchangeCodec (the state its body sources use).
package unnamed;

public class Http1Exchange {
    public BufferedSource source;
    public RealConnection realConnection;
    public HeadersReader headersReader;
    public OkHttpClient client;
    public Headers trailers;
    public boolean responseComplete;
}
