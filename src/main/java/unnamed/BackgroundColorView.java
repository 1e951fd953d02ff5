/*
 * Keeps a shared ColorHolder in step with the parent ViewGroup's background color. On each
 * configuration change the parent's background is read again, and only when the color differs from
 * the stored one is it saved and passed to every registered ColorListener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public final class BackgroundColorView extends View {
    public final ColorHolder colorHolder;
    public final ViewGroup parent;

    public BackgroundColorView(final ColorHolder colorHolder, final Context context, final ViewGroup parent) {
        super(context);
        this.colorHolder = colorHolder;
        this.parent = parent;
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        final Drawable background = parent.getBackground();
        int color;
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        } else {
            // Any background that is not a ColorDrawable, including a null background, counts as
            // transparent.
            color = Color.TRANSPARENT;
        }
        if (colorHolder.backgroundColor != color) {
            colorHolder.backgroundColor = color;
            // Listeners run from last to first, so a listener that removes itself during its
            // callback does not shift the indices still to be visited.
            for (int i = colorHolder.listeners.size() - 1; i >= 0; --i) {
                ((ColorListener) colorHolder.listeners.get(i)).onColorChanged(color);
            }
        }
    }
}
