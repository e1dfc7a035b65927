/*
 * Loads the accessories attached to one device and deletes them through the Bluetooth fittings
 * service, keeping its own copy of the list in step with the view. loadAccessories must run first,
 * since deleteAccessory picks items by index from the list that the load filled. A successful
 * delete removes the item, pushes the shortened list to the view and then sends an auth command to
 * the owning device over beacon or SIG mesh. Loading indicators are shown before each request and
 * dismissed in its callbacks, and onDestroy releases the accessories manager.
 */
package com.calverex.smart.manage_accessories;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSMesh;
import com.calverex.smart.android.ble.IThingFittings;
import com.calverex.smart.android.ble.api.BeaconAuthBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.bluet.api.IThingBleFittingsManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.accessories.IDeviceAccessoriesManager;
import com.calverex.smart.device.accessories.bean.AccessoryBean;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageAccessoriesPresenter extends BasePresenter {
    private IAccessoryUpdateView view;
    private IDeviceAccessoriesManager accessoriesManager;
    /**
     * Filled only by loadAccessories and shortened by successful deletes; indices given to
     * deleteAccessory refer to this list.
     */
    private List<AccessoryBean> accessories;
    private String devId;
    private Context context;

    public ManageAccessoriesPresenter(Context context, String devId, IAccessoryUpdateView view) {
        this.context = context;
        this.view = view;
        this.devId = devId;
        this.accessoriesManager = DeviceBusinessDataManager.getInstance().getDeviceAccessoriesManager();
        this.accessories = new ArrayList<>();
    }

    /**
     * The second argument receives the accessory's MAC from deleteAccessory. Beacon devices go
     * through the BLE plugin's beacon manager, SIG mesh devices through the mesh control for their
     * mesh id, and any other device type gets nothing sent; results are only logged.
     */
    private void sendAuthCommand(String owndeviceId, String accessoriesId) {
        DeviceBean tempDeviceId = BusinessInjectManager.c().b().getDeviceBean(owndeviceId);
        // If the owning device is not in the device cache, no command is built or sent.
        if (null != tempDeviceId) {
            BeaconAuthBean bean = new BeaconAuthBean();
            bean.setCmd(26);
            bean.setGroup(0);
            bean.setDevId(owndeviceId);
            bean.setMac(accessoriesId);
            boolean isMesh = tempDeviceId.isBeacon();
            if (isMesh) {
                IThingBlePlugin bleService = PluginManager.service(IThingBlePlugin.class);
                if (null != bleService && null != bleService.getThingBeaconManager()) {
                    bleService.getThingBeaconManager().sendBeaconAuth(bean, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.e("-", "---> " + "CMD_SEND_DELETE_GROUP" + " onError: " + code + "; " + error);
                        }

                        @Override
                        public void onSuccess() {
                            L.e("-", "---> " + "CMD_SEND_DELETE_GROUP" + " onSuccess");
                        }
                    });
                }
            } else {
                if (tempDeviceId.isSigMesh()) {
                    IThingFittings sigMeshControl = ThingOSMesh.getSigMeshControl(tempDeviceId.getMeshId());
                    if (null != sigMeshControl) {
                        sigMeshControl.sendFittingsData(bean, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                L.e("-", "--->" + "ISigMeshControl sendCmd onError " + code + " " + error);
                            }

                            @Override
                            public void onSuccess() {
                                L.e("-", "--->" + "ISigMeshControl sendCmd onSuccess");
                            }
                        });
                    }
                }
            }
        }
    }

    public void deleteAccessory(int index) {
        // Rejects negative and out-of-range indices, such as -1 from a row that is no longer laid
        // out, without showing a loading indicator.
        if (index < 0 || accessories.size() <= index) {
            return;
        }

        // Uses the device id when present, otherwise falls back to the key; for example an empty
        // device id and key "k1" give "k1".
        String accessoriesId = TextUtils.isEmpty(accessories.get(index).getDevId()) ? accessories.get(index).getKey() : accessories.get(index).getDevId();
        ProgressUtils.showLoading(this.context, com.calverex.smart.base.R.string.S0);

        // The MAC and bean are captured now because the callback runs later, when the index may
        // point to a different item.
        final String accessoriesMac = accessories.get(index).getMac();
        final AccessoryBean accessory = accessories.get(index);
        IThingBlueServicePlugin plugin = PluginManager.service(IThingBlueServicePlugin.class);
        if (plugin != null) {
            IThingBleFittingsManager fittingsManager = plugin.getBleFittingsManager();
            if (fittingsManager != null) {
                fittingsManager.deleteFittings(this.devId, accessoriesId, accessoriesMac, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // On error the list and view are left unchanged.
                        ProgressUtils.dismiss();
                    }

                    @Override
                    public void onSuccess() {
                        ProgressUtils.dismiss();
                        // Removes the accessory captured at call time. If the list was reloaded in
                        // between and it is no longer present, nothing is removed.
                        accessories.remove(accessory);
                        // Passes the presenter's own list; the adaptor copies it rather than
                        // keeping it.
                        view.update(accessories);
                        // Sent only after a successful delete, to the device this screen was
                        // opened for, using the deleted accessory's MAC.
                        sendAuthCommand(devId, accessoriesMac);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the manager obtained in the constructor.
        if (this.accessoriesManager != null) {
            this.accessoriesManager.onDestroy();
        }
    }

    public void loadAccessories() {
        ProgressUtils.showLoading(this.context, com.calverex.smart.base.R.string.S0);

        // The result arrives asynchronously; both branches dismiss the loading indicator before
        // anything else.
        this.accessoriesManager.queryDeviceFittingList(this.devId, new Business.ResultListener<ArrayList<AccessoryBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AccessoryBean> arrayList, String apiName) {
                // A failed load keeps the previously loaded list and leaves the view as it was.
                ProgressUtils.dismiss();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AccessoryBean> arrayList, String apiName) {
                ProgressUtils.dismiss();
                // An empty result clears the previously loaded list and shows the empty view.
                // A non-empty result replaces the list.
                if (arrayList == null || arrayList.isEmpty()) {
                    accessories.clear();
                    view.showEmptyView(true);
                } else {
                    accessories.clear();
                    accessories.addAll(arrayList);
                    // The view receives the returned list while the presenter keeps its own copy
                    // for later deletes.
                    view.update(arrayList);
                }
            }
        });
    }
}
