// Stands in for OkHttp's Http1ExchangeCodec.AbstractSource: a response body read from the exchange's source.
package unnamed;

import java.io.IOException;

public abstract class AbstractHttp1Source implements Source {
    public final Http1Exchange exchange;
    public boolean closed;

    public AbstractHttp1Source(Http1Exchange exchange) {
        this.exchange = exchange;
    }

    @Override
    public Timeout timeout() {
        return exchange.source.timeout();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return exchange.source.read(sink, byteCount);
    }

    public void responseBodyComplete() {
        exchange.responseComplete = true;
    }
}
