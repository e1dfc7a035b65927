/*
 * Adapts the preset-related calls in LightPresetsBusiness to the IThingLightResultCallback
 * interface used by SDK callers. One lazily created instance owns one LightPresetsBusiness, and
 * each public method forwards its arguments unchanged to one business call together with an
 * anonymous listener. That listener turns a failure into callback.onFailure with the response's
 * error code and message, and a success into callback.onSuccess with the parsed result. No method
 * returns a value or validates its inputs, and with a null callback the request still goes out but
 * its outcome is dropped.
 */
package com.calverex.sdk.scene;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.api.IThingLightPresetManager;
import com.calverex.light.android.scene.bean.LightDeviceTabListBean;
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean;
import com.calverex.light.android.scene.bean.PresetGroupTemplateBean;
import com.calverex.light.android.scene.bean.PresetRelationRequestBean;
import com.calverex.light.android.scene.bean.PresetRelationRequestBeanNew;
import com.calverex.light.android.scene.bean.PresetSyncRespBean;
import com.calverex.light.android.scene.bean.PresetSyncResultRespBean;
import com.calverex.sdk.scene.business.LightPresetsBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

/**
 * Obtained only through getInstance, since the constructor is private.
 */
public class ThingLightPresetManager implements IThingLightPresetManager {

    /**
     * Lazily assigned singleton; volatile makes the written reference visible to other threads.
     */
    private static volatile ThingLightPresetManager mThingLightPreset;
    /**
     * One business object is shared by every call on the singleton, so all preset requests made
     * through this manager go through the same instance.
     */
    private final LightPresetsBusiness mBusiness = new LightPresetsBusiness();

    /**
     * Private so that getInstance is the only way to obtain the manager and its single
     * LightPresetsBusiness.
     */
    private ThingLightPresetManager() {
    }

    /**
     * The first call creates the instance and later calls return that same object; the
     * method-level lock and the class lock inside it both guard the creation.
     */
    public static synchronized ThingLightPresetManager getInstance() {
        if (null == mThingLightPreset) {
            synchronized (ThingLightPresetManager.class) {
                if (null == mThingLightPreset) {
                    mThingLightPreset = new ThingLightPresetManager();
                }
            }
        }
        return mThingLightPreset;
    }

    /**
     * 检查是否可创建预设
     *
     * @param callback 查询结果回调
     */
    @Override
    public void checkPresetCreatable(IThingLightResultCallback<Boolean> callback) {
        // Asks whether a new preset may be created; the Boolean delivered on success is passed
        // through as is, so a null result reaches the caller as null.
        mBusiness.lightPresetCreatableCheck(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Skipping a null callback lets callers fire the request without listening for the
                // answer.
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Only bizResult reaches the caller; the BusinessResponse and apiName are dropped
                // on success.
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 查询预设数据同步结果
     *
     * @param homeId   家庭ID
     * @param configId 产品配置ID
     * @param callback callback
     */
    @Override
    public void fetchLightPresetDataSyncResult(Long homeId, Long configId, IThingLightResultCallback<PresetSyncResultRespBean> callback) {
        // homeId and configId are boxed Long values forwarded without a null check, so a null ID
        // reaches the business layer unchanged.
        mBusiness.lightPresetDataSyncResultFetch(homeId, configId, new Business.ResultListener<PresetSyncResultRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, PresetSyncResultRespBean bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, PresetSyncResultRespBean bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * get the List Of device TabList
     *
     * @param callback callback
     */
    @Override
    public void getDeviceTabList(IThingLightResultCallback<ArrayList<LightDeviceTabListBean>> callback) {
        // Takes no IDs; the list delivered on success is whatever ArrayList the business layer
        // produced, handed to the caller without copying or filtering.
        mBusiness.lightDeviceTabList(new Business.ResultListener<ArrayList<LightDeviceTabListBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<LightDeviceTabListBean> bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<LightDeviceTabListBean> bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * get the List Of PresetDeviceTemplate
     *
     * @param homeId   家庭ID
     * @param configId 产品配置ID
     * @param callback 查询结果[PresetDeviceTemplateBean]回调
     */
    @Override
    public void getPresetDeviceTemplateList(Long homeId, Long configId, IThingLightResultCallback<ArrayList<PresetDeviceTemplateBean>> callback) {
        // Uses the same homeId and configId keys as the group template query below, but resolves
        // to device templates instead of group templates.
        mBusiness.lightPresetDeviceTemplateList(homeId, configId, new Business.ResultListener<ArrayList<PresetDeviceTemplateBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<PresetDeviceTemplateBean> bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<PresetDeviceTemplateBean> bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * get the List Of PresetGroupTemplate
     *
     * @param homeId   家庭ID
     * @param configId 产品配置ID
     * @param callback 查询结果[PresetGroupTemplateBean]回调
     */
    public void getPresetGroupTemplateList(Long homeId, Long configId, IThingLightResultCallback<ArrayList<PresetGroupTemplateBean>> callback) {
        // Group templates are fetched with the same homeId and configId pair as device templates,
        // and the result list is passed through unchanged.
        mBusiness.lightPresetGroupTemplateList(homeId, configId, new Business.ResultListener<ArrayList<PresetGroupTemplateBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<PresetGroupTemplateBean> bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<PresetGroupTemplateBean> bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 删除预设与灯实例的映射关系
     *
     * @param homeId                 家庭ID
     * @param configId               产品配置ID
     * @param presetInstanceId       删除实例的预设实例ID
     * @param presetTemplateIdString 删除实例的预设模版ID
     * @param callback               删除结果[Boolean]回调
     */
    @Override
    public void removePresetInstanceRelation(Long homeId, Long configId, String presetInstanceId, String presetTemplateIdString, IThingLightResultCallback<Boolean> callback) {
        // Both the preset instance ID and the template ID string are forwarded as received
        // alongside homeId and configId; success delivers the server's Boolean.
        mBusiness.lightPresetInstanceRelationRemove(homeId, configId, presetInstanceId, presetTemplateIdString, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Failure details come only from bizResponse; the bizResult passed to onFailure is
                // ignored.
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 保存设备实例与预设的对应关系
     *
     * @param requestData 数据结构[PresetRelationRequestBean]
     * @param callback    保存结果[Boolean]回调
     */
    public void savePresetInstanceRelation(PresetRelationRequestBean requestData, IThingLightResultCallback<Boolean> callback) {
        // Hands the whole PresetRelationRequestBean to the business call; the bean is not
        // inspected or modified here.
        mBusiness.lightPresetInstanceRelationSave(requestData, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * Counterpart to savePresetInstanceRelation that takes a PresetRelationRequestBeanNew and
     * calls the separate lightPresetInstanceRelationSaveNew business method; callback handling is
     * identical.
     */
    @Override
    public void savePresetInstanceRelationNew(PresetRelationRequestBeanNew beanNew, IThingLightResultCallback<Boolean> thingLightResultCallback) {
        mBusiness.lightPresetInstanceRelationSaveNew(beanNew, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != thingLightResultCallback) {
                    thingLightResultCallback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (null != thingLightResultCallback) {
                    thingLightResultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 同步预设数据
     *
     * @param homeId   家庭ID
     * @param configId 产品配置ID
     * @param callback 同步结果
     */
    @Override
    public void syncPresetData(Long homeId, Long configId, IThingLightResultCallback<PresetSyncRespBean> callback) {
        // Requests a preset data sync for the homeId and configId pair and passes the
        // PresetSyncRespBean through on success; reading the sync result is a separate call,
        // fetchLightPresetDataSyncResult.
        mBusiness.lightPresetDataSync(homeId, configId, new Business.ResultListener<PresetSyncRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, PresetSyncRespBean bizResult, String apiName) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, PresetSyncRespBean bizResult, String apiName) {
                if (null != callback) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }
}
