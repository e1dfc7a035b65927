/*
 * Drives a page that pairs data points of a main device with those of a linked device in the
 * current home. init asks the manager for the link, shows it, and hands the view an editable copy
 * of its point map decoded from JSON text. handleMenuAction, on the done item, writes the view's
 * map back as JSON and closes the hosting activity once the save succeeds. A failure in either
 * call is shown as a toast of the response's error text, and onDestroy releases the manager the
 * two calls share.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.device.multicontrol.DeviceDoubleControlManager;
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.control.view.ISettingLinkView;
import com.tuya.smart.panel.base.bean.LinkInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The link setting page's presenter: a linked pair's data points and the map between them from the
 * cloud; the done item saves the map as the list holds it and closes the page.
 */
public class LinkSettingPresenter {

    private final Context context;
    private final ISettingLinkView view;
    /**
     * One manager serves both the query and the update, and onDestroy hands its teardown on.
     */
    private final IDeviceDoubleControlManager manager = new DeviceDoubleControlManager();

    public LinkSettingPresenter(Context context, ISettingLinkView view) {
        this.context = context;
        this.view = view;
    }

    public void init(String mainDevId, String linkDevId) {
        manager.queryDpOfLinkedRelation(mainDevId, linkDevId, CmdUtils.getHomeId(), new Business.ResultListener<LinkInfoBean>() {
            @Override
            public void onSuccess(BusinessResponse response, LinkInfoBean info, String apiName) {
                // A successful reply with no bean leaves the page as it is, with no toast.
                if (info == null) {
                    return;
                }
                view.showLinkInfo(info);
                // The map arrives as JSON text of string keys to string values; absent text gives
                // an empty map below rather than null.
                Map<String, String> map = info.getDpIdMap() == null ? null
                        : JSON.parseObject(info.getDpIdMap(), new TypeReference<Map<String, String>>() {});
                view.showLinkProperties(map == null ? new HashMap<String, String>() : new HashMap<>(map));
            }

            @Override
            public void onFailure(BusinessResponse response, LinkInfoBean info, String apiName) {
                ToastUtil.showToast(context, response.getErrorMsg());
            }
        });
    }

    public boolean handleMenuAction(int itemId, String mainDevId, String linkDevId, HashMap<String, String> links) {
        // Any other item id returns false so the caller can handle it.
        if (itemId != Ids.action_done) {
            return false;
        }
        // The whole map is sent as one JSON text, so a map of one pair "1" to "2" goes as
        // {"1":"2"}.
        manager.updateDpOfLinkedRelation(mainDevId, linkDevId, CmdUtils.getHomeId(), JSON.toJSONString(links), new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean saved, String apiName) {
                // Only an activity context can be closed; otherwise the page stays open after
                // saving.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean saved, String apiName) {
                ToastUtil.showToast(context, response.getErrorMsg());
            }
        });
        // True is returned at once, before the save has answered.
        return true;
    }

    public void onDestroy() {
        manager.onDestroy();
    }
}
