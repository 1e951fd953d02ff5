/*
 * Reads an HTTP/1 chunked response body from the exchange's source. It parses each chunk's
 * hexadecimal size line and then hands out bytes only from the current chunk. When the zero-size
 * chunk arrives, it reads the trailers, passes their cookies to the client's cookie jar and marks
 * the body complete. After that, hasMoreChunks is false and reads return -1. close drains any
 * leftover body so the connection stays usable; if it cannot, it stops new exchanges on that
 * connection.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class ChunkedSource extends AbstractHttp1Source {
    public final HttpUrl url;
    public long bytesRemainingInChunk;
    public boolean hasMoreChunks;

    public ChunkedSource(Http1Exchange exchange, HttpUrl url) {
        super(exchange);
        Intrinsics.checkNotNullParameter("url", url);
        this.url = url;
        // -1 means no size line has been read yet. 0 means the previous chunk was fully read but
        // its line ending is still in the stream.
        this.bytesRemainingInChunk = -1L;
        this.hasMoreChunks = true;
    }

    @Override
    public final void close() {
        if (closed) {
            return;
        }
        if (this.hasMoreChunks) {
            boolean discarded = false;
            try {
                // Tries to read and throw away the rest of the body within a limit of 100. An
                // IOException counts as a failed drain.
                discarded = Util.discard(this, 100);
            } catch (IOException ignored) {
            }
            // Leftover body bytes would sit in front of the next response, so the connection takes
            // no further exchanges.
            if (!discarded) {
                this.exchange.realConnection.noNewExchanges();
                responseBodyComplete();
            }
        }
        closed = true;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            BufferedSource source = exchange.source;
            if (closed) {
                throw new IllegalStateException("closed");
            }
            if (this.hasMoreChunks) {
                long remaining = this.bytesRemainingInChunk;
                if (remaining == 0L || remaining == -1L) {
                    // Finish the previous chunk's trailing line before reading the next size
                    if (remaining != -1L) {
                        source.readUtf8LineStrict();
                    }
                    try {
                        // For a size line "1a;name=v", this yields 26 and the rest of the line
                        // yields ";name=v". A line "1a x" is rejected below because its extension
                        // does not start with ';'.
                        this.bytesRemainingInChunk = source.readHexadecimalUnsignedLong();
                        String extensions = StringsKt.trim(source.readUtf8LineStrict()).toString();
                        if (this.bytesRemainingInChunk < 0L
                                || extensions.length() > 0 && !StringsJvmKt.startsWith(extensions, ";", false)) {
                            throw new ProtocolException("expected chunk size and optional extensions but was \""
                                    + this.bytesRemainingInChunk + extensions + "\"");
                        }
                    } catch (NumberFormatException e) {
                        // A malformed size is reported as a protocol error, not a number error.
                        throw new ProtocolException(e.getMessage());
                    }
                    if (this.bytesRemainingInChunk == 0L) {
                        this.hasMoreChunks = false;
                        // Trailers are kept on the exchange and then given to the cookie jar for
                        // this URL.
                        exchange.trailers = exchange.headersReader.readHeaders();
                        OkHttpClient client = exchange.client;
                        Intrinsics.checkNotNull(client);
                        CookieJar cookieJar = client.cookieJar;
                        Headers trailers = exchange.trailers;
                        Intrinsics.checkNotNull(trailers);
                        HttpHeaders.receiveHeaders(cookieJar, url, trailers);
                        responseBodyComplete();
                    }
                    if (!this.hasMoreChunks) {
                        return -1L;
                    }
                }
                // Caps each read at 8192 bytes and at what is left of the chunk, so a read never
                // runs into the next size line.
                long read = super.read(sink, Math.min(8192L, this.bytesRemainingInChunk));
                // The stream ended inside a chunk, so the body is truncated and the connection is
                // not reused.
                if (read == -1L) {
                    exchange.realConnection.noNewExchanges();
                    ProtocolException e = new ProtocolException("unexpected end of stream");
                    responseBodyComplete();
                    throw e;
                }
                this.bytesRemainingInChunk -= read;
                return read;
            }
            // Once the last chunk has been seen, every further read returns -1.
            return -1L;
        } catch (Throwable thrown) {
            // Rethrows any failure, including checked IOExceptions, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
