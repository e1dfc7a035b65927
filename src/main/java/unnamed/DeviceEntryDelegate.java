package unnamed;

import android.content.Context;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * The panel "more" page's delegate for a device's own entries (of the device whose id it holds).
 * No row of the menu the app builds is of this kind, so it takes none.
 */
public class DeviceEntryDelegate extends TextDelegate {
    public final String devId;

    public DeviceEntryDelegate(Context context, String devId) {
        super(context);
        this.devId = devId;
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return false;
    }
}
