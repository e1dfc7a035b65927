/*
 * Loads a device's linked devices from the cloud for the current home and removes them one row at
 * a time. load fills linkedIds in the same order as the rows it hands to the view, so a row
 * position maps straight to a device id. removeLink sends that id to the double-control manager
 * and, on success, calls load again, which rebuilds the list and the ids together. A failure only
 * toasts the server's message and leaves the last list and ids in place.
 */
package unnamed;

import android.content.Context;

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
 * The device link page's presenter: the device's linked devices (its double-control group) from the
 * cloud, in the current home; a row's removal takes that device out of the group (the device's own
 * removal ends the group).
 */
public class DevLinkPresenter {

    private final Context context;
    private final IDevLinkView view;
    private final IDeviceDoubleControlManager manager = new DeviceDoubleControlManager();
    /** the ids of the rows last shown, by position */
    private final List<String> linkedIds = new ArrayList<>();

    public DevLinkPresenter(Context context, IDevLinkView view) {
        this.context = context;
        this.view = view;
    }

    public void load(final String devId) {
        // the header shows the device itself
        view.showErrorMessage(devId);
        manager.queryLinkedDeviceList(devId, CmdUtils.getHomeId(), new Business.ResultListener<ArrayList<DevLinkBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DevLinkBean> links, String apiName) {
                // A null list counts as empty, so the view gets no rows and getLinkCount drops to
                // 0.
                List<DevLinkBean> shown = links == null ? new ArrayList<DevLinkBean>() : links;
                // The ids are cleared before refilling so positions match the list just shown. For
                // example, after a reload from 3 rows to 2, position 2 from the old list is
                // rejected in removeLink.
                linkedIds.clear();
                for (DevLinkBean link : shown) {
                    linkedIds.add(link.getDevId());
                }
                view.showDevLinks(shown);
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<DevLinkBean> links, String apiName) {
                ToastUtil.showToast(context, response.getErrorMsg());
            }
        });
    }

    public void removeLink(int position, final String devId) {
        // An out-of-range position from a stale list sends no request.
        if (position < 0 || position >= linkedIds.size()) {
            return;
        }
        manager.deleteLinkedDevice(linkedIds.get(position), CmdUtils.getHomeId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean removed, String apiName) {
                // Reloads the page's own device, not the removed one, so its list refreshes.
                load(devId);
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean removed, String apiName) {
                ToastUtil.showToast(context, response.getErrorMsg());
            }
        });
    }

    public int getLinkCount() {
        return linkedIds.size();
    }

    public void onDestroy() {
        manager.onDestroy();
    }
}
