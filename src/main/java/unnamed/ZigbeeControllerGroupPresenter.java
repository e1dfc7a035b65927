/*
 * init takes the current home id from the relation service and calls refresh. refresh waits for
 * the cloud's home detail, then builds the rows from the SDK data instance's cached lists of that
 * home. While building the rows, gatewayDevices also stores the controller's group in the group
 * field. save depends on that field: until a refresh has succeeded it is null, so save creates a
 * new group instead of editing one. The destroyed flag keeps the view and page untouched once
 * onDestroy has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.gateway.controller.IZigbeeControllerGroupModel;
import com.tuya.smart.panel.group.gateway.controller.ZigbeeControllerGroupModel;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A zigbee controller's group page: offers the devices of the controller's gateway in its home (read again from the
 * cloud), those of the controller's group (its local id) chosen, and saves the chosen ones as the group's devices.
 */
public class ZigbeeControllerGroupPresenter {
    private final Context context;
    private final IGroupDeviceListView view;
    private String devId;
    /**
     * Matched against each home group's local id to find the controller's group; null matches
     * none.
     */
    private String relationId;
    /**
     * Stays 0 when no relation service is registered; refresh then asks for home 0.
     */
    private long homeId;
    private GroupBean group;
    private boolean destroyed;

    public ZigbeeControllerGroupPresenter(Context context, IGroupDeviceListView view) {
        this.context = context;
        this.view = view;
    }

    public void init(String devId, String relationId, String categoryCode) {
        this.devId = devId;
        this.relationId = relationId;
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        homeId = relation == null ? 0 : relation.getCurrentHomeId();
        refresh();
    }

    public void refresh() {
        view.showLoading();
        // The HomeBean passed to onSuccess is not read; the rows come from getDataInstance's
        // lists, read after this call answers.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (!destroyed) {
                    view.hideLoading();
                    view.showDevices(gatewayDevices());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!destroyed) {
                    view.hideLoading();
                    // The message is shown when present, otherwise the error code.
                    Toast.makeText(context, errorMsg == null ? errorCode : errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The gateway is the controller's parent device. The result is null when the controller is not
     * in the cache, and then no device qualifies as a row.
     */
    private String gatewayId() {
        DeviceBean controller = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return controller == null ? null : controller.getParentId();
    }

    private List<GroupDeviceDetailBean> gatewayDevices() {
        // Cleared on every pass so a group that no longer matches is not kept from an earlier
        // refresh. If several groups share the local id, the last one in the list wins.
        group = null;
        for (GroupBean bean : ThingHomeSdk.getDataInstance().getHomeGroupList(homeId)) {
            if (relationId != null && TextUtils.equals(relationId, bean.getLocalId())) {
                group = bean;
            }
        }
        String gwId = gatewayId();
        List<GroupDeviceDetailBean> list = new ArrayList<>();
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
            // Keeps the devices under the same gateway, leaving out the controller itself.
            // Example: gateway G with children A, B and the controller C gives the rows A and B.
            if (gwId != null && gwId.equals(device.getParentId()) && !device.getDevId().equals(devId)) {
                GroupDeviceDetailBean row = new GroupDeviceDetailBean();
                row.setDeviceBean(device);
                row.setProductId(device.getProductId());
                // A null online flag counts as offline.
                row.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
                // A row starts checked only when the matched group already lists that device.
                row.setChecked(group != null && group.getDevIds() != null && group.getDevIds().contains(device.getDevId()));
                list.add(row);
            }
        }
        return list;
    }

    public void onDeviceClick(GroupDeviceDetailBean bean) {
        // Flips the row object itself; save later reads the checked state back through
        // view.getDeviceList.
        bean.setChecked(!bean.isChecked());
        view.notifyAdapter();
    }

    public void handleResult() {
        refresh();
    }

    public void save() {
        final List<String> chosen = new ArrayList<>();
        List<String> unchosen = new ArrayList<>();
        for (GroupDeviceDetailBean bean : view.getDeviceList()) {
            (bean.isChecked() ? chosen : unchosen).add(bean.getDeviceBean().getDevId());
        }
        DeviceBean controller = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // The group's own name is reused when it exists, otherwise the controller's name,
        // otherwise null.
        final String name = group != null ? group.getName() : controller == null ? null : controller.getName();
        // Only unchecked devices the group currently holds are removed. Example: group {A, B},
        // checked A and C, unchecked B and D: removed is [B], and chosen [A, C] is added
        // afterwards.
        final List<String> removed = new ArrayList<>(unchosen);
        if (group != null) {
            removed.retainAll(group.getDevIds() == null ? new ArrayList<String>() : group.getDevIds());
        }
        // the removal (when any) goes first, then the chosen devices are added to what the group keeps
        final IZigbeeControllerGroupModel[] model = new IZigbeeControllerGroupModel[1];
        // The one-element array lets the anonymous callback reach the model it was passed into, so
        // it can send the follow-up add request.
        model[0] = new ZigbeeControllerGroupModel(homeId, new IResultCallback() {
            // True only when the first request is a removal. Its success sends the add request,
            // and the add's success takes the else branch and closes the page.
            private boolean removing = group != null && !removed.isEmpty();

            @Override
            public void onError(String code, String error) {
                // An error at any step stops the chain; after a failed removal the add is never
                // sent and the page stays open.
                if (!destroyed) {
                    view.hideLoading();
                    Toast.makeText(context, error == null ? code : error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess() {
                if (removing) {
                    removing = false;
                    // group is non-null here, because removing can only start true when group is
                    // non-null.
                    model[0].addDevicesToGroup(group.getId(), gatewayId(), chosen, name);
                } else if (!destroyed) {
                    // Finishing casts the context to Activity, so the presenter needs an Activity
                    // context for save to complete.
                    view.hideLoading();
                    ((Activity) context).finish();
                }
            }
        });
        view.showLoading();
        if (group == null) {
            // With no matching group, a new one is created from the chosen devices under the
            // controller's gateway; its success closes the page.
            model[0].createGroup(gatewayId(), name, chosen);
        } else if (!removed.isEmpty()) {
            model[0].removeDevicesFromGroup(gatewayId(), name, removed);
        } else {
            // Nothing to remove: the chosen list is sent to the existing group directly.
            model[0].addDevicesToGroup(group.getId(), gatewayId(), chosen, name);
        }
    }

    public void onDestroy() {
        // Sets only the flag; requests already sent still run, but their callbacks leave the view
        // and page alone.
        destroyed = true;
    }
}
