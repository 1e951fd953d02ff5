// Stand-in for androidx.emoji2.text.EmojiCompat.InitCallback.
package unnamed;

public class InitCallback {
    public void onInitialized() {
    }

    public void onFailed(Throwable throwable) {
    }
}
