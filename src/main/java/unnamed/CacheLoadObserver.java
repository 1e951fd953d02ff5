/*
 * Receives the outcome of a page load started for a PageCacheLoader. A failure goes straight to
 * the loader's cache store. A success is stored on the loader and wrapped in a new ChangeSet built
 * from the store's directory and policy. The store's pending items are then moved into a list,
 * which is posted through the store's handler together with the new state.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

public final class CacheLoadObserver extends Outbox {

   public final PageCacheLoader loader;


   public CacheLoadObserver(PageCacheLoader loader) {
      super();

      this.loader = loader;
   }

   @Override
   public final void onFailed(Throwable throwable) {
      CacheStore store = this.loader.cacheStore;

      store.onError(throwable);
   }

   @Override
   public final void onLoaded(PageResult result) {
      loader.pageResult = result;

      CacheStore store = loader.cacheStore;
      // On API 34 and above the ChangeSet gets the helper from Api34Impl; on older releases it
      // gets the default from GeoJsonUtil.
      loader.changeSet = new ChangeSet(loader.pageResult, store.directory, store.policy,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? Api34Impl.create() : GeoJsonUtil.createDefault());

      store = loader.cacheStore;

      ArrayList list = new ArrayList<>();

      // The state switch, the copy and the clear share one write-lock hold, so the copy and the
      // clear see the same contents of pending.
      store.lock.writeLock().lock();
      try {
         store.state = 1;
         list.addAll(store.pending);
         store.pending.clear();
      } finally {
         store.lock.writeLock().unlock();
      }

      // Posting happens after the lock is released, so the handler never runs with it held.
      store.handler.post(new ResultPosting(list, store.state, null));
   }
}
