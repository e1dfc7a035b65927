package unnamed;

import com.calverex.smart.android.common.utils.L;

/** Reports the cellular card's flow management being opened for a product; logged. */
public final class IotCardTracker {
    private IotCardTracker() {
    }

    public static void track(String type, String productId) {
        L.d("IotCardTracker", type + " " + productId);
    }
}
