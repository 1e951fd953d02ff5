/*
 * A view holder whose item view is a single TextView, kept with its exact type.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder extends ViewHolder2 {

   public final TextView textView;

   public TextViewHolder(TextView textView) {
      super(textView);
      this.textView = textView;
   }

}
