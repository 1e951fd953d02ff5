/*
 * A task that discards a pushed stream. It skips byteCount bytes of the buffer, sends RST_STREAM
 * with CANCEL for streamId, and removes the id from the connection's pending push requests. The
 * inFinished flag is not stored.
 */
package unnamed;

import java.io.IOException;

public final class PushDataCancelTask extends Task {

   public final Http2Connection connection;
   public final int streamId;
   public final Buffer source;
   public final int byteCount;

   public PushDataCancelTask(String name, Http2Connection connection,
                            int streamId, Buffer source, int byteCount, boolean inFinished) {
      super(name, true);
      this.connection = connection;
      this.streamId = streamId;
      this.source = source;
      this.byteCount = byteCount;
   }

   @Override
   public final long runOnce() {
      try {
         this.source.skip(this.byteCount);
         this.connection.writer.rstStream(this.streamId, ErrorCode.CANCEL);
         // The removal holds the connection's monitor. If the skip or the write throws
         // IOException, the id stays registered, and the task still returns -1.
         synchronized (this.connection) {
            this.connection.currentPushRequests.remove(this.streamId);
         }
      } catch (IOException ignored) {
      }

      return -1L;
   }
}
