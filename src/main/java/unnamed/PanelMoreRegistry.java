package unnamed;

import android.content.Context;

import com.calverex.smart.sdk.bean.DeviceBean;

/** A handler of the panel "more" page's rows that the page itself does not know; none is set. */
public final class PanelMoreRegistry {
    private static final PanelMoreRegistry INSTANCE = new PanelMoreRegistry();
    private Handler handler;

    public static PanelMoreRegistry get() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public interface Handler {
        void onItemClick(Context context, int actionId, DeviceBean device, boolean admin);
    }
}
