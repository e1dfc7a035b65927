package unnamed;

import android.content.Context;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.panelmore.view.ICameraOnVifView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ONVIF page's presenter: the camera's ONVIF address ("onvif_ip_addr", the code DpCamera reads)
 * where the camera has it. The code names no data point for the ONVIF switch, and the password and IP
 * type pages it opens are not built, so the page has no switch and opens nothing; a page it opened
 * coming back builds the rows again.
 */
public class OnvifPresenter extends DpListPresenter {

    static final String DP_ONVIF_IP = "onvif_ip_addr";

    public OnvifPresenter(Context context, ICameraOnVifView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_ONVIF_IP)) {
            Object ip = value(DP_ONVIF_IP);
            rows.add(DelegateUtil.generateCheckClickItem(DP_ONVIF_IP, context.getString(StringRes5.ty_ip_addr),
                    ip == null ? "" : String.valueOf(ip), NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        return rows;
    }

    /** A switched row writes its data point. */
    public void onItemSwitched(String dpCode, boolean isOpen) {
        publish(dpCode, isOpen);
    }

    /** The address row only shows the address. */
    public void onItemClick(String id) {
    }

    public void onRequestConfirmed() {
        refresh();
    }

    public void onRequestReturned() {
        refresh();
    }
}
