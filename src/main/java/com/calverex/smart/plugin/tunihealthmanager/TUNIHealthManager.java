/*
 * Exposes health-data operations to the plugin channel by looking up the health data, health
 * connect and AI health services through MicroContext's service manager on each call. Each call
 * translates between the channel's parameter beans and those services' request and response types.
 * Most methods follow one pattern: fetch the service, report its absence as
 * UNDEFINED_SERVICE_ERROR or as a status integer, otherwise delegate and forward the outcome
 * through TUNIResultUtil. The class keeps no state between calls. The two iOS methods reply with
 * success without doing any work.
 */
package com.calverex.smart.plugin.tunihealthmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.ai.data.api.HealthAIDataService;
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataBean;
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;
import com.calverex.smart.health.connect.api.HealthConnectService;
import com.calverex.smart.health.connect.api.bean.QueryRecordsDataBean;
import com.calverex.smart.health.connect.api.bean.QueryRecordsRequest;
import com.calverex.smart.health.connect.api.bean.RecordData;
import com.calverex.smart.health.connect.api.bean.StageBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunihealthmanager.bean.AIHealthDataParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.AIHealthDataRequest;
import com.calverex.smart.plugin.tunihealthmanager.bean.BodyScaleParam;
import com.calverex.smart.plugin.tunihealthmanager.bean.BodyScaleResponse;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataIsLocalParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataIsLocalRequest;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataLocalParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataLocalRequest;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataLocalVersion;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataPostDataParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.IOSParamModel;
import com.calverex.smart.plugin.tunihealthmanager.bean.QueryRecordsData;
import com.calverex.smart.plugin.tunihealthmanager.bean.QueryRecordsParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.QueryRecordsResult;
import com.calverex.smart.plugin.tunihealthmanager.bean.RecordParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.SleepStage;
import com.calverex.smart.plugin.tunihealthmanager.bean.StatusPermissionsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ITUNIHealthManagerSpec; every method receives a success callback and an error
 * callback, and each branch reports through one of them via TUNIResultUtil.
 */
public class TUNIHealthManager extends ThingBaseUniPlugin implements ITUNIHealthManagerSpec {
    private static final String TAG = "TUNIHealthManager";

    /**
     * Passes the channel context to the base plugin; getContext(), used below for the SDK status
     * checks and the AI service init, comes from that base class.
     */
    public TUNIHealthManager(TUNIContext context) {
        super(context);
    }

    /**
     * 获取本地数据版本号
     */
    @Override
    public void getLocalDataVersion(ITUNIChannelCallback<ThingPluginResult<HealthDataLocalVersion>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The service is looked up on every call, and a null result is reported as
        // UNDEFINED_SERVICE_ERROR on the error callback.
        HealthDataService healthDataService = (HealthDataService) MicroContext.serviceManager().findService(HealthDataService.class.getName());
        if (healthDataService != null) {
            // The version is read synchronously and wrapped in a HealthDataLocalVersion bean, so
            // the channel receives an object rather than a bare value.
            HealthDataLocalVersion version = new HealthDataLocalVersion();
            version.version = healthDataService.getLocalDataVersion();
            TUNIResultUtil.sendSuccessData(callback, version);
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * 读取健康数据
     */
    @Override
    public void readHealthRecords(@NonNull QueryRecordsParams params, ITUNIChannelCallback<ThingPluginResult<QueryRecordsResult>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        HealthConnectService healthConnectService = (HealthConnectService) MicroContext.serviceManager().findService(HealthConnectService.class.getName());
        if (healthConnectService != null) {
            // The time range, record code and limit come straight from the caller's params with no
            // validation here, and the last constructor argument is always an empty string.
            QueryRecordsRequest request = new QueryRecordsRequest(params.startTime, params.endTime, params.code, params.limit, "");
            healthConnectService.queryRecords(request, new HealthConnectService.HealthConnectReadCallBack() {
                @Override
                public void onSuccess(@NonNull List<QueryRecordsDataBean> result) {
                    // Converts each service bean into the channel's QueryRecordsData, copying the
                    // fields one to one, including the nested sleep stages.
                    QueryRecordsResult queryRecordsResult = new QueryRecordsResult();
                    // count is taken from the raw result size before null entries are skipped, so
                    // a result of [a, null, b] gives count 3 while list holds 2 entries.
                    queryRecordsResult.count = result.size();
                    queryRecordsResult.list = new ArrayList<>();
                    for (QueryRecordsDataBean queryRecordsDataBean : result) {
                        if (queryRecordsDataBean == null) continue;
                        QueryRecordsData queryRecordsData = new QueryRecordsData();
                        queryRecordsData.time = queryRecordsDataBean.getTime();
                        queryRecordsData.value = queryRecordsDataBean.getValue();
                        queryRecordsData.diastolic = queryRecordsDataBean.getDiastolic();
                        queryRecordsData.systolic = queryRecordsDataBean.getSystolic();
                        queryRecordsData.startTime = queryRecordsDataBean.getStartTime();
                        queryRecordsData.endTime = queryRecordsDataBean.getEndTime();
                        // A fresh list is created for each record, so a bean with an empty stage
                        // list yields an empty stageList rather than null.
                        queryRecordsData.stageList = new ArrayList<>();
                        for (StageBean stageBean : queryRecordsDataBean.getStageList()) {
                            SleepStage sleepStage = new SleepStage();
                            // Null stage fields are not copied, which leaves SleepStage's own
                            // field defaults in place instead of overwriting them with null.
                            if (stageBean.getStartTime() != null) sleepStage.startTime = stageBean.getStartTime();
                            if (stageBean.getEndTime() != null) sleepStage.endTime = stageBean.getEndTime();
                            if (stageBean.getStage() != null) sleepStage.stage = stageBean.getStage();
                            queryRecordsData.stageList.add(sleepStage);
                        }
                        queryRecordsData.sleepTotal = queryRecordsDataBean.getSleepTotal();
                        queryRecordsData.sleepDeep = queryRecordsDataBean.getSleepDeep();
                        queryRecordsData.sleepLight = queryRecordsDataBean.getSleepLight();
                        queryRecordsData.sleepRem = queryRecordsDataBean.getSleepRem();
                        queryRecordsData.sleepWake = queryRecordsDataBean.getSleepWake();
                        queryRecordsData.duration = queryRecordsDataBean.getDuration();
                        queryRecordsData.calorie = queryRecordsDataBean.getCalorie();
                        queryRecordsData.mileage = queryRecordsDataBean.getMileage();
                        queryRecordsData.type = queryRecordsDataBean.getType();
                        queryRecordsData.extInfo = queryRecordsDataBean.getExtInfo();
                        queryRecordsResult.list.add(queryRecordsData);
                    }
                    TUNIResultUtil.sendSuccessData(callback, queryRecordsResult);
                }

                @Override
                public void onError(@NonNull String code, @Nullable String error) {
                    // The service's string code and message are forwarded alongside
                    // INTERNAL_ERROR, so service failures carry their own code to the caller.
                    TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, code, error);
                }
            });
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * 判断是否属于本地数据设备
     */
    @Override
    public void isLocalDataDevice(@NonNull HealthDataIsLocalParams params, ITUNIChannelCallback<ThingPluginResult<HealthDataIsLocalRequest>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        HealthDataService healthDataService = (HealthDataService) MicroContext.serviceManager().findService(HealthDataService.class.getName());
        if (healthDataService != null) {
            // The answer arrives asynchronously in the lambda, which has no failure branch, so
            // errorCallback is used only when the service is missing.
            healthDataService.hasLocalData(params.devId, isLocal -> {
                HealthDataIsLocalRequest isLocalRequest = new HealthDataIsLocalRequest();
                isLocalRequest.isLocal = isLocal;
                TUNIResultUtil.sendSuccessData(callback, isLocalRequest);
            });
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * 上传本地数据指令
     */
    @Override
    public void postLocalDataChannel(@NonNull HealthDataPostDataParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        HealthDataService healthDataService = (HealthDataService) MicroContext.serviceManager().findService(HealthDataService.class.getName());
        if (healthDataService != null) {
            // Success is reported as soon as postLocalDataChannel returns; no outcome from the
            // service is awaited or checked.
            healthDataService.postLocalDataChannel(params.productId, params.devId);
            TUNIResultUtil.sendSuccess(callback);
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * 调用接口
     */
    @Override
    public void requestLocalDataApi(@NonNull HealthDataLocalParams params, ITUNIChannelCallback<ThingPluginResult<HealthDataLocalRequest>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        HealthDataService healthDataService = (HealthDataService) MicroContext.serviceManager().findService(HealthDataService.class.getName());
        if (healthDataService != null) {
            // The request object is serialized to a JSON string with fastjson before handing over,
            // and the service's string result is returned unparsed inside HealthDataLocalRequest.
            healthDataService.requestLocalDataApi(params.apiName, JSON.toJSONString(params.request), new HealthDataService.HealthCallback() {
                @Override
                public void onSuccess(String result) {
                    HealthDataLocalRequest healthDataLocalRequest = new HealthDataLocalRequest();
                    healthDataLocalRequest.result = result;
                    TUNIResultUtil.sendSuccessData(callback, healthDataLocalRequest);
                }

                @Override
                public void onFailure(String error, int code) {
                    // The service hands back a numeric code, and it is converted to a string to
                    // match sendPluginErrorExt.
                    TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, String.valueOf(code), error);
                }
            });
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * ai接口
     */
    @Override
    public void requestAiHealthDataApi(@NonNull AIHealthDataParams params, ITUNIChannelCallback<ThingPluginResult<AIHealthDataRequest>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Uses an early return for the missing service, the same style as insertRecords and
        // aiHealthInit.
        HealthAIDataService healthAIDataService = (HealthAIDataService) MicroContext.serviceManager().findService(HealthAIDataService.class.getName());
        if (healthAIDataService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // Unlike requestLocalDataApi, the request object is passed as it is inside
        // AIHealthDataBean; only the response's result is serialized to JSON, while t and success
        // are copied directly.
        healthAIDataService.requestData(new AIHealthDataBean(params.apiName, params.request), new HealthAIDataService.AIHealthCallback() {
            @Override
            public void onSuccess(@NonNull AIHealthDataResponse result) {
                AIHealthDataRequest aiHealthDataRequest = new AIHealthDataRequest();
                aiHealthDataRequest.result = JSON.toJSONString(result.getResult());
                aiHealthDataRequest.t = result.getT();
                aiHealthDataRequest.success = result.getSuccess();
                TUNIResultUtil.sendSuccessData(callback, aiHealthDataRequest);
            }

            @Override
            public void onError(@Nullable String error, int code) {
                // The message may be null on this path and is forwarded as is, with the numeric
                // code turned into a string.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, String.valueOf(code), error);
            }
        });
    }


    /**
     * ios 授权允读权限
     */
    @Override
    public void authiOSAllReadPermissions(@NonNull IOSParamModel model, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Replies success immediately; the model is not read.
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * ios 初始化状态及权限
     */
    @Override
    public void authiOSAllStatuPermissions(@NonNull IOSParamModel model, ITUNIChannelCallback<ThingPluginResult<StatusPermissionsResp>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Replies with a default-constructed StatusPermissionsResp, so the caller sees only that
        // bean's field defaults.
        TUNIResultUtil.sendSuccessData(callback, new StatusPermissionsResp());
    }

    /**
     * 保存健康数据
     */
    @WorkerThread
    @Override
    public void insertRecords(@NonNull RecordParams params, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        HealthConnectService healthConnectService = (HealthConnectService)
                MicroContext.serviceManager().findService(HealthConnectService.class.getName());
        if (healthConnectService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        try{
            // Parses params.request as a JSON array of RecordData and copies it into an ArrayList
            // for saveRecords; malformed JSON throws here, and a null parse result throws in the
            // ArrayList constructor, both landing in the catch below.
            ArrayList<RecordData> recordDataList = new ArrayList<>(JSON.parseArray(params.request, RecordData.class));
            healthConnectService.saveRecords(recordDataList, new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // Any success from the service is reported as true, whatever Boolean it
                    // passes.
                    TUNIResultUtil.sendSuccessData(callback, Boolean.TRUE);
                }

                @Override
                public void onError(String code, String error) {
                    TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, code, error);
                }
            });
        } catch (Exception exception) {
            // Only exceptions thrown synchronously while parsing or calling saveRecords reach here
            // and are reported with code -1002; failures delivered later arrive through onError
            // instead.
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1002", exception.getMessage());
        }

    }

    /**
     * 健康数据服务状态检查
     */
    @WorkerThread
    @Override
    public void getHealthConnectStatus(ITUNIChannelCallback<ThingPluginResult<Integer>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        HealthConnectService healthConnectService = (HealthConnectService)
                MicroContext.serviceManager().findService(HealthConnectService.class.getName());
        if (healthConnectService != null) {
            // A status of 0 is the only value that goes on to the permission check; any other
            // value is sent back unchanged as the reply.
            int availability = healthConnectService.checkSdkStatus(getContext());
            if (availability == 0) {
                // Every outcome goes to the success callback as an integer: a true result gives 0,
                // false gives 2 and a check error gives -2, so SDK status 0 followed by
                // onSuccess(false) replies 2.
                healthConnectService.checkHealthPermission(new HealthConnectService.CheckCallBack() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        TUNIResultUtil.sendSuccessData(callback, -2);
                    }

                    @Override
                    public void onSuccess(boolean result) {
                        if (result) {
                            TUNIResultUtil.sendSuccessData(callback, 0);
                        } else {
                            TUNIResultUtil.sendSuccessData(callback, 2);
                        }
                    }
                });
            } else {
                TUNIResultUtil.sendSuccessData(callback, availability);
            }
        } else {
            // A missing service is reported as -1 on the success callback, not as a plugin error
            // as in the other service lookups.
            TUNIResultUtil.sendSuccessData(callback, -1);
        }
    }

    /**
     * 检查数据读取权限状态
     */
    @Override
    public void checkHealthConnectReadStatus(ITUNIChannelCallback<ThingPluginResult<Integer>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        HealthConnectService healthConnectService = (HealthConnectService)
                MicroContext.serviceManager().findService(HealthConnectService.class.getName());
        if (healthConnectService != null) {
            // Same SDK status gate as getHealthConnectStatus: only 0 leads to registering for the
            // read state.
            int availability = healthConnectService.checkSdkStatus(getContext());
            if (availability == 0) {
                // Maps the reported read state to the reply: 0 stays 0, 1 becomes 3 and -1 becomes
                // 2.
                healthConnectService.registerReadStateCallback(status -> {
                    if (status == 0) {
                        TUNIResultUtil.sendSuccessData(callback, 0);
                    } else if (status == 1) {
                        TUNIResultUtil.sendSuccessData(callback, 3);
                    } else if (status == -1) {
                        TUNIResultUtil.sendSuccessData(callback, 2);
                    }
                });
            } else {
                TUNIResultUtil.sendSuccessData(callback, availability);
            }
        } else {
            TUNIResultUtil.sendSuccessData(callback, -1);
        }

    }

    /**
     * 查询算法接口
     */
    @WorkerThread
    @Override
    public void queryBodyFatScaleAlgorithm(@NonNull BodyScaleParam param, ITUNIChannelCallback<ThingPluginResult<BodyScaleResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        HealthDataService healthDataService = (HealthDataService) MicroContext.serviceManager().findService(HealthDataService.class.getName());
        if (healthDataService != null) {
            try {
                // Converts the channel bean to the service's BodyScaleRequest by a fastjson round
                // trip, so fields are matched by their JSON names.
                BodyScaleRequest bodyScaleRequest = JSON.parseObject(JSON.toJSONString(param), BodyScaleRequest.class);
                healthDataService.uploadBodyScale(bodyScaleRequest, new HealthDataService.HealthCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The service's string result is parsed into BodyScaleResponse inside the
                        // callback, outside the surrounding try, so a parse error here does not
                        // become the -1002 error.
                        BodyScaleResponse bodyScaleResponse = JSON.parseObject(result, BodyScaleResponse.class);
                        TUNIResultUtil.sendSuccessData(callback, bodyScaleResponse);
                    }

                    @Override
                    public void onFailure(String error, int code) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, String.valueOf(code), error);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions from the conversion or the uploadBodyScale call are reported with
                // code -1002 and the exception message.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1002", e.getMessage());
            }

        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * ai 的健康服务初始化
     */
    @Override
    public void aiHealthInit(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        HealthAIDataService healthAIDataService = (HealthAIDataService) MicroContext.serviceManager().findService(HealthAIDataService.class.getName());
        if (healthAIDataService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // init receives the plugin context, and success is reported as soon as it returns; no
        // completion result from the AI service is awaited.
        healthAIDataService.init(getContext());
        TUNIResultUtil.sendSuccess(callback);
    }
}
