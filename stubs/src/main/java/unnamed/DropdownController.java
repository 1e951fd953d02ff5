// Stand-in for Material's exposed-dropdown end icon delegate: the AutoCompleteTextView, whether
// its popup was showing, and updateDropdownState to reflect the popup on the end icon.
package unnamed;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

public class DropdownController {
    public AutoCompleteTextView autoCompleteView;
    public ImageView endIcon;
    public boolean popupShowing;

    public void updateDropdownState(boolean showing) {
        if (endIcon != null) {
            endIcon.setActivated(showing);
        }
    }
}
