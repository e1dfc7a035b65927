package unnamed;

import android.content.Context;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifModeActivity;
import com.tuya.smart.ipc.panelmore.view.ICameraOnVifView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ONVIF page's presenter: the camera's ONVIF address ("onvif_ip_addr", the code DpCamera reads), the
 * password row (where the camera has "onvif_change_pwd"; a tap opens the password page, request 30001) and
 * the IP type row with its value (where it has "onvif_ip_type"; a tap opens the IP type page, request 30002),
 * the codes of OnvifChangePwdPresenter and OnvifModePresenter. The code names no data point for the ONVIF
 * switch, so the page has none; a page it opened coming back builds the rows again.
 */
public class OnvifPresenter extends DpListPresenter {

    static final String DP_ONVIF_IP = "onvif_ip_addr";

    private final ICameraOnVifView view;
    private final String devId;

    public OnvifPresenter(Context context, ICameraOnVifView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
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
        if (isSupport(OnvifChangePwdPresenter.DP_ONVIF_CHANGE_PWD)) {
            rows.add(DelegateUtil.generateClickItem(OnvifChangePwdPresenter.DP_ONVIF_CHANGE_PWD,
                    context.getString(CameraStringIds.ipc_settings_onvif_change_pwd), "", NormaItem.LOCATE.MIDDLE, true));
        }
        if (isSupport(OnvifModePresenter.DP_ONVIF_IP_TYPE)) {
            Object type = value(OnvifModePresenter.DP_ONVIF_IP_TYPE);
            rows.add(DelegateUtil.generateClickItem(OnvifModePresenter.DP_ONVIF_IP_TYPE,
                    context.getString(CameraStringIds.onvif_ip_type_config), type == null ? "" : String.valueOf(type),
                    NormaItem.LOCATE.MIDDLE, true));
        }
        return rows;
    }

    /** A switched row writes its data point. */
    public void onItemSwitched(String dpCode, boolean isOpen) {
        publish(dpCode, isOpen);
    }

    public void onItemClick(String id) {
        if (OnvifChangePwdPresenter.DP_ONVIF_CHANGE_PWD.equals(id)) {
            view.gotoActivityForResult(CameraOnvifChangePwdActivity.newIntent(context, devId, false), 30001);
        } else if (OnvifModePresenter.DP_ONVIF_IP_TYPE.equals(id)) {
            view.gotoActivityForResult(CameraOnvifModeActivity.newIntent(devId, context), 30002);
        }
    }

    public void onRequestConfirmed() {
        refresh();
    }

    public void onRequestReturned() {
        refresh();
    }
}
