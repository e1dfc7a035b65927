/*
 * Loads and saves the devices linked with a main device in the current home, through a double
 * control manager. load passes the manager's list to the view, or the failure's error message.
 * saveLinks wraps each chosen id in a DevLinkBean holding only that id and sends all of them in
 * one link request. A successful save ends the page with RESULT_OK and isUpdate true; a failed one
 * shows the error as a toast and leaves the page open. onDestroy passes the page's end on to the
 * manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.device.multicontrol.DeviceDoubleControlManager;
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.panel.base.bean.DevLinkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The link choosing page's presenter: the home's devices that may be linked with the main device
 * (those linked already checked), and the save of the chosen ones, which hands isUpdate back.
 */
public class ChooseLinkPresenter {

    private final Context context;
    private final IDevLinkView view;
    private final IDeviceDoubleControlManager manager = new DeviceDoubleControlManager();

    public ChooseLinkPresenter(Context context, IDevLinkView view) {
        this.context = context;
        this.view = view;
    }

    public void load(String mainDevId) {
        manager.queryEnableLinkDeviceList(mainDevId, CmdUtils.getHomeId(), new Business.ResultListener<ArrayList<DevLinkBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DevLinkBean> devices, String apiName) {
                // A null list becomes an empty one, so the view always gets a list to show.
                view.showDevLinks(devices == null ? new ArrayList<DevLinkBean>() : devices);
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<DevLinkBean> devices, String apiName) {
                view.showErrorMessage(response.getErrorMsg());
            }
        });
    }

    /** The save item links the chosen devices with the main device; other items are not handled. */
    public boolean saveLinks(int itemId, String mainDevId, List<String> ids) {
        // False leaves other menu items to the caller; true only means the request was sent, since
        // its outcome arrives later in the listener.
        if (itemId != Ids.action_done) {
            return false;
        }
        List<DevLinkBean> devices = new ArrayList<>();
        // An empty ids list still sends a link request, with no devices in it.
        for (String id : ids) {
            DevLinkBean device = new DevLinkBean();
            device.setDevId(id);
            devices.add(device);
        }
        manager.linkDevice(mainDevId, CmdUtils.getHomeId(), devices, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean linked, String apiName) {
                // With any other kind of context a successful save has no visible effect.
                if (context instanceof Activity) {
                    ((Activity) context).setResult(Activity.RESULT_OK, new Intent().putExtra("isUpdate", true));
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean linked, String apiName) {
                ToastUtil.showToast(context, response.getErrorMsg());
            }
        });
        return true;
    }

    public void onDestroy() {
        manager.onDestroy();
    }
}
