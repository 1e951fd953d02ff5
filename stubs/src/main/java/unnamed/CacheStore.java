// Stand-in for androidx.emoji2.text.EmojiCompat: the instance, its load state under a lock, the
// callbacks waiting for it and the handler they are told on.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheStore {
    public static volatile CacheStore instance;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Collection pending = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Object directory;
    public Object policy;
    public int state;

    /**
     * Returns null before any instance is set, where EmojiCompat.get throws IllegalStateException.
     */
    public static CacheStore get() {
        return instance;
    }

    public int getLoadState() {
        lock.readLock().lock();
        try {
            return state;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Only sets the state; EmojiCompat.load also starts loading the metadata.
     */
    public void load() {
        lock.writeLock().lock();
        try {
            state = 0;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void onError(Throwable throwable) {
        ArrayList callbacks;
        lock.writeLock().lock();
        try {
            state = 2;
            callbacks = new ArrayList(pending);
            pending.clear();
        } finally {
            lock.writeLock().unlock();
        }
        handler.post(new ResultPosting(callbacks, state, throwable));
    }
}
