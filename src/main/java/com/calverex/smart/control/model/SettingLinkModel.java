/*
 * Reads and updates the double-control dp relation between a main device and a slave device, with
 * every request scoped to the current home id from CmdUtils. loadDpInfoThenRelation first fetches
 * the main device's localized dp names, hands them out as a map, then starts the relation query.
 * Relation reads and writes go through the association-control manager built on the native channel
 * context, and each result is turned into an IModelCallback success or failure. onDestroy releases
 * the two managers taken from DeviceBusinessDataManager in the constructor.
 */
package com.calverex.smart.control.model;

import android.content.Context;

import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.cbt.TUNIDeviceKit;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPRelation;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlDpRelationParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingLinkModel extends BaseModel {

    private IDeviceDoubleControlManager doubleControlManager;

    private IDeviceMultiControlManager multiControlManager;

    /**
     * Native-channel context, built once here and reused for every association-control request
     * this model makes.
     */
    private TUNIContext tuniContext;

    public SettingLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        tuniContext = new TUNIContext(context, TUNIChannelType.Native);
        doubleControlManager = DeviceBusinessDataManager.getInstance().getDeviceDoubleControlManager();
        multiControlManager = DeviceBusinessDataManager.getInstance().getDeviceMultiControlManager();
    }

    /**
     * Sends both device ids plus the home id, then passes only the relation part of the response,
     * or the inner error code and message, to the callback.
     */
    private void queryDoubleControlDpRelation(String mainDeviceId, String slaveDeviceId, final IModelCallback<DoubleControlDPRelation> modelCallback) {
        final GetDoubleControlDPRelationParams params = new GetDoubleControlDPRelationParams();
        params.mainDeviceId = mainDeviceId;
        params.slaveDeviceId = slaveDeviceId;
        params.spaceId = CmdUtils.getHomeId();
        TUNIDeviceKit.getAssociationControlManager(tuniContext)
                .getDoubleControlDPRelation(params, new ITUNIWrapChannelCallback<ThingPluginResult<GetDoubleControlDPRelationResponse>>() {
                    @Override
                    public void b(ThingPluginResult<GetDoubleControlDPRelationResponse> getDoubleControlDPRelationResponseThingPluginResult) {
                        // Success unwraps data.relation, so the caller never sees the rest of the
                        // response.
                        modelCallback.onSuccess(getDoubleControlDPRelationResponseThingPluginResult.data.relation);
                    }
                }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
                    @Override
                    public void b(ThingPluginResult thingPluginResult) {
                        modelCallback.onFailed(thingPluginResult.innerError.errorCode, thingPluginResult.innerError.errorMsg);
                    }
                });
    }

    /**
     * Loads the i18n dp names of the main device, then queries the dp relation
     * between the main and the second device, whether or not the names loaded.
     */
    public void loadDpInfoThenRelation(String mainDeviceId, String secondDeviceId, final IModelCallback<DoubleControlDPRelation> rModelCallback,
                                              final IModelCallback<Map<String, String>> dpModelCallback) {

        // Only the main device's dp names are requested; the second device id is used just for the
        // later relation query.
        multiControlManager.getDeviceDpI18N(mainDeviceId, CmdUtils.getHomeId(), new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> dpInfoList, String apiName) {
                // A failed name load gives dpModelCallback no call, but the relation is still
                // queried.
                queryDoubleControlDpRelation(mainDeviceId, secondDeviceId, rModelCallback);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> dpInfoList, String apiName) {
                // A null list skips dpModelCallback entirely, while an empty list still delivers
                // an empty map.
                if (dpInfoList != null) {
                    Map<String, String> dpNameMap = new HashMap<>();
                    for (DeviceDpInfoBean bean : dpInfoList) {
                        // Keys are dp ids as strings, e.g. dp id 1 maps to "1"; if two beans share
                        // an id, the later name replaces the earlier one.
                        dpNameMap.put(String.valueOf(bean.getDpId()), bean.getName());
                    }
                    dpModelCallback.onSuccess(dpNameMap);
                }
                // The name map is delivered before the relation request is even issued, so a
                // caller has names in hand before any relation result arrives.
                queryDoubleControlDpRelation(mainDeviceId, secondDeviceId, rModelCallback);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both managers come from the shared DeviceBusinessDataManager singleton and are released
        // together here.
        doubleControlManager.onDestroy();
        multiControlManager.onDestroy();
    }

    /**
     * Writes the given dp relation map for the device pair; success reports true without reading
     * any data from the result.
     */
    public void updateDoubleControlDpRelation2(String mainDeviceId, String slaveDeviceId, Map<String, String> relations, final IModelCallback<Boolean> modelCallback) {
        final UpdateDoubleControlDpRelationParams params = new UpdateDoubleControlDpRelationParams();
        params.mainDeviceId = mainDeviceId;
        params.slaveDeviceId = slaveDeviceId;
        params.spaceId = CmdUtils.getHomeId();
        params.relations = relations;

        TUNIDeviceKit.getAssociationControlManager(tuniContext)
                .updateDoubleControlDpRelation(params, new ITUNIWrapChannelCallback<ThingPluginResult>() {
                    @Override
                    public void b(ThingPluginResult thingPluginResult) {
                        modelCallback.onSuccess(true);
                    }
                }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
                    @Override
                    public void b(ThingPluginResult thingPluginResult) {
                        // Failure reports the inner error code and message, the same way the
                        // relation query does.
                        modelCallback.onFailed(thingPluginResult.innerError.errorCode, thingPluginResult.innerError.errorMsg);
                    }
                });
    }
}
