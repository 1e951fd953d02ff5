// Stand-in for the default detectDarkMode of androidx.activity.SystemBarStyle.auto: dark when the
// resources' night mode is on.
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class DefaultDarkModeDetector implements Mapper {
    @Override
    public Object transform(Object resources) {
        return (((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
