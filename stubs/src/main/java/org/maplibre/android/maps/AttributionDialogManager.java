// Stands in for MapLibre's AttributionDialogManager: dialog is the attribution dialog while one is shown.
package org.maplibre.android.maps;

import android.app.Dialog;

public final class AttributionDialogManager {
    public Dialog dialog;
}
