package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * What the panel caller polls while a device or group is not yet in the cache: once ready, the
 * loader opens the panel itself.
 */
public interface PanelLoader {

    boolean isReady();

    void openPanel(Activity activity);

    void openPanelWithParams(Activity activity, Bundle bundle);
}
