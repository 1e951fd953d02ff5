// Stands in for MapLibre's AttributionDialogManager: d = the attribution dialog while one is shown.
package org.maplibre.android.maps;

import android.app.Dialog;

public final class a {
    public Dialog d;
}
