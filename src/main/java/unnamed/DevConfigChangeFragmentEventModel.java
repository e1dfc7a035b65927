package unnamed;

import android.os.Bundle;

/**
 * Posted on the event bus when the pairing page switches its fragment: the page to go to (the older
 * config flow's step number, 10 for the AP bind progress once the phone joined the device's hotspot)
 * and the step's arguments.
 */
public class DevConfigChangeFragmentEventModel {

    private final int page;
    private final Bundle bundle;

    public DevConfigChangeFragmentEventModel(int page, Bundle bundle) {
        this.page = page;
        this.bundle = bundle;
    }

    public int getPage() {
        return page;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
