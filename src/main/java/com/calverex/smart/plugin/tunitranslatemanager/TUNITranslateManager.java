/*
 * Connects plugin channel calls to three services fetched from MicroContext by class name: a
 * translation service for live sessions, a database service for stored records and real-time
 * results, and a summary service. Each service-backed method looks the service up on every call
 * and answers UNDEFINED_MODULE when it is absent. It then converts the plugin bean into the
 * service's parameter type and turns the service's asynchronous outcome into a call on
 * successCallback or errorCallback. The live-session methods pass the shared recordListener to the
 * translation service; that listener turns service errors and status changes into plugin events
 * and posts them through TUNIEventBus.
 */
package com.calverex.smart.plugin.tunitranslatemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.efficiency.translation.api.AbsEfficiencyDbService;
import com.calverex.smart.efficiency.translation.api.AbsEfficiencySummaryService;
import com.calverex.smart.efficiency.translation.api.AbsEfficiencyTranslationService;
import com.calverex.smart.efficiency.translation.api.bean.GetTranslateRecordsParam;
import com.calverex.smart.efficiency.translation.api.bean.ProcessTranslateSummaryParam;
import com.calverex.smart.efficiency.translation.api.bean.RealTimeStatusUpdateBean;
import com.calverex.smart.efficiency.translation.api.bean.SummaryStatusResponse;
import com.calverex.smart.efficiency.translation.api.bean.TranslateErrorBean;
import com.calverex.smart.efficiency.translation.api.bean.TranslateRealTimeResultBean;
import com.calverex.smart.efficiency.translation.api.bean.TranslateTaskParams;
import com.calverex.smart.efficiency.translation.api.bean.TranslationRecords;
import com.calverex.smart.efficiency.translation.api.bean.UpdateTranslateRecordParam;
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack;
import com.calverex.smart.efficiency.translation.api.listener.ITranslateListener;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunitranslatemanager.bean.DisposeParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GenerateTranslateTaskParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateRealTimeResultParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateRealTimeResultResponse;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateRecordParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateRecordsParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateRecordsResponse;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateSummaryParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateSummaryProcessStatusParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateSummaryProcessStatusResponse;
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateSummaryResponse;
import com.calverex.smart.plugin.tunitranslatemanager.bean.ProcessTranslateSummaryParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.RemoveTranslateRecordParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.StartSpeakParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.StopSpeakParams;
import com.calverex.smart.plugin.tunitranslatemanager.bean.TranslateErrorEvent;
import com.calverex.smart.plugin.tunitranslatemanager.bean.TranslateEvent;
import com.calverex.smart.plugin.tunitranslatemanager.bean.TranslateRealTimeStatusUpdateEvent;
import com.calverex.smart.plugin.tunitranslatemanager.bean.TranslateRecord;
import com.calverex.smart.plugin.tunitranslatemanager.bean.UpdateTranslateRecordParams;
import com.calverex.smart.plugin.tunitranslatemanager.utils.ClassSwitchUtil;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no mutable state; the only instance field is recordListener, and the context used for
 * event posting comes from the base class through getUniContext.
 */
public class TUNITranslateManager extends ThingBaseUniPlugin implements ITUNITranslateManagerSpec {
    private static final String TAG = "TUNITranslateManager";
    /**
     * The context is given to the base class and read back through getUniContext, whenever
     * translateError or translateRealTimeStatusUpdate posts an event.
     */
    public TUNITranslateManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    /**
     * 释放转换任务
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void dispose(DisposeParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // TextUtils.isEmpty is true for both null and "", so either one ends the call with
        // LACK_OF_PARAM before any service is looked up.
        if (TextUtils.isEmpty(params.contextId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // The service is resolved by class name on each call and never cached in a field; a null
        // result means no such module is present and is reported as UNDEFINED_MODULE.
        AbsEfficiencyTranslationService efficiencyTransferService = (AbsEfficiencyTranslationService) MicroContext.getService(AbsEfficiencyTranslationService.class.getName());
        if (efficiencyTransferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // The outcome of deleteContext for this contextId is mapped onto the two channel
        // callbacks; no plugin state is touched on either path.
        efficiencyTransferService.deleteContext(params.contextId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                // Service failures keep their own two strings but are always tagged
                // METHOD_UNKNOWN, which is the same mapping every method in this class uses.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * 生成转换任务
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void generateTranslateTask(GenerateTranslateTaskParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Uses the same contextId guard as dispose; the other five fields are passed on unchecked,
        // so a null deviceId or language reaches TranslateTaskParams unchanged.
        if (TextUtils.isEmpty(params.contextId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsEfficiencyTranslationService efficiencyTransferService = (AbsEfficiencyTranslationService) MicroContext.getService(AbsEfficiencyTranslationService.class.getName());
        if (efficiencyTransferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // The constructor takes its arguments by position: contextId, deviceId, dataTimeout,
        // originalLanguage, targetLanguage, agentId. Swapping two of the String arguments would
        // still compile, so the order must be checked by eye.
        TranslateTaskParams translateTaskParams = new TranslateTaskParams(params.contextId, params.deviceId, params.dataTimeout, params.originalLanguage, params.targetLanguage, params.agentId);
        efficiencyTransferService.startTranslate(translateTaskParams, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
                // The listener is handed over only after startTranslate reports success, and after
                // the caller has already been told of that success. A failed start therefore never
                // passes recordListener on along this path.
                efficiencyTransferService.completeTranslate(recordListener);
            }

        });
    }

    /**
     * 获取实时转换结果
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void getTranslateRealTimeResult(@NonNull GetTranslateRealTimeResultParams params, ITUNIChannelCallback<ThingPluginResult<GetTranslateRealTimeResultResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Unlike the session methods, there is no contextId check; a missing database service is
        // the only condition tested before the id is parsed.
        AbsEfficiencyDbService getLocalDataService = (AbsEfficiencyDbService) MicroContext.getService(AbsEfficiencyDbService.class.getName());
        if (getLocalDataService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // translateId arrives as a string and must hold a decimal long; for example "1024" becomes
        // 1024L. Long.parseLong throws NumberFormatException for null or any other text, and that
        // exception leaves this method before either callback runs.
        getLocalDataService.getTranslateRealTimeResult(Long.parseLong(params.translateId), new ITranslateCallBack<List<TranslateRealTimeResultBean>>() {
            @Override
            public void onSuccess(List<TranslateRealTimeResultBean> result) {
                // A raw list receives the converted entries and is attached to the response as its
                // list field once copyMatchingFields returns.
                ArrayList copyResult = new ArrayList<>();
                try {
                    // Any exception thrown inside this block is reported as METHOD_UNKNOWN with
                    // the fixed message "Data conversion error", instead of reaching the service's
                    // callback thread.
                    ClassSwitchUtil.copyMatchingFields(result, copyResult);
                    L.i(TAG, "after convert:" + copyResult);
                    // The converted list is wrapped in a fresh response object, so the list is
                    // sent under the response's list field rather than as the bare result.
                    GetTranslateRealTimeResultResponse getTranslateRealTimeResultResponse = new GetTranslateRealTimeResultResponse();
                    getTranslateRealTimeResultResponse.list = copyResult;
                    TUNIResultUtil.sendSuccessData(successCallback, getTranslateRealTimeResultResponse);
                } catch (Exception e) {
                    L.i(TAG, "Data conversion error");
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                }

            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
                L.i(TAG, "removeTranslateRecord fail");
            }
        });
    }

    /**
     * 获取转换记录
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void getTranslateRecord(@NonNull GetTranslateRecordParams params, ITUNIChannelCallback<ThingPluginResult<TranslateRecord>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsEfficiencyDbService getLocalDataService = (AbsEfficiencyDbService) MicroContext.getService(AbsEfficiencyDbService.class.getName());
        if (getLocalDataService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // This translateId is passed to the service as it arrives, without the Long.parseLong step
        // that getTranslateRealTimeResult applies.
        getLocalDataService.getTranslationRecord(params.translateId, new ITranslateCallBack<TranslationRecords>() {
            @Override
            public void onSuccess(TranslationRecords result) {
                // After this line the simple name TranslateRecord means the local variable
                // wherever an expression is expected. A static member of the type would need its
                // qualified name inside this block.
                TranslateRecord TranslateRecord = new TranslateRecord();
                try {
                    // The bean created above is the one that is sent later, so the conversion has
                    // to fill it in place; the call's return value is not used.
                    ClassSwitchUtil.copyMatchingFields(result, TranslateRecord);
                    L.i(TAG, "after convert:" + TranslateRecord);
                } catch (Exception e) {
                    L.i(TAG, "Data conversion error");
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                    return;
                }
                // Reached only after a successful conversion, so exactly one callback fires.
                TUNIResultUtil.sendSuccessData(successCallback, TranslateRecord);
            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
                L.i(TAG, "getTranslateRecordList fail");
            }
        });
    }

    /**
     * 获取转换记录列表
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void getTranslateRecords(GetTranslateRecordsParams params, ITUNIChannelCallback<ThingPluginResult<GetTranslateRecordsResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsEfficiencyDbService getLocalDataService = (AbsEfficiencyDbService) MicroContext.getService(AbsEfficiencyDbService.class.getName());
        if (getLocalDataService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // The service takes its own parameter type, so the three paging fields (deviceId, lastId
        // and pageSize) are copied one by one. A field added to GetTranslateRecordsParams is not
        // forwarded unless it is also copied here.
        GetTranslateRecordsParam getTranslateRecordsParam = new GetTranslateRecordsParam();
        getTranslateRecordsParam.deviceId = params.deviceId;
        getTranslateRecordsParam.lastId = params.lastId;
        getTranslateRecordsParam.pageSize = params.pageSize;
        getLocalDataService.getTranslateRecords(getTranslateRecordsParam, new ITranslateCallBack<List<TranslationRecords>>() {
            @Override
            public void onSuccess(List<TranslationRecords> result) {
                GetTranslateRecordsResponse getTranslateRecordsResponse = new GetTranslateRecordsResponse();
                // The converted records go into a raw list, which is attached to the response only
                // after the copy has finished.
                ArrayList copyResult = new ArrayList<>();
                try {
                    ClassSwitchUtil.copyMatchingFields(result, copyResult);
                    L.i(TAG, "after convert:" + copyResult);
                } catch (Exception e) {
                    L.i(TAG, "Data conversion error");
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                    return;
                }
                // Reached only after a successful conversion, so exactly one callback fires.
                getTranslateRecordsResponse.list = copyResult;
                TUNIResultUtil.sendSuccessData(successCallback, getTranslateRecordsResponse);
            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
                L.i(TAG, "getTranslateRecordList fail");
            }
        });
    }

    /**
     * 获取摘要转换结果
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void getTranslateSummary(@NonNull GetTranslateSummaryParams params, ITUNIChannelCallback<ThingPluginResult<GetTranslateSummaryResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Uses the summary service; no identifier is checked before params.translateId is handed
        // over.
        AbsEfficiencySummaryService getTranslateSummaryProcessStatusService = (AbsEfficiencySummaryService) MicroContext.getService(AbsEfficiencySummaryService.class.getName());
        if (getTranslateSummaryProcessStatusService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        getTranslateSummaryProcessStatusService.getTranslateSummary(params.translateId, new ITranslateCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The summary comes back as a plain String and is stored in the response's text
                // field without conversion, so a null result is sent as a response whose text is
                // null.
                GetTranslateSummaryResponse getTranslateSummaryResponse = new GetTranslateSummaryResponse();
                getTranslateSummaryResponse.text = result;
                TUNIResultUtil.sendSuccessData(successCallback, getTranslateSummaryResponse);
            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
                L.i(TAG, "getTranslateSummaryProcessStatus fail");
            }
        });
    }

    /**
     * 获取摘要转换生成状态
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void getTranslateSummaryProcessStatus(@NonNull GetTranslateSummaryProcessStatusParams params, ITUNIChannelCallback<ThingPluginResult<GetTranslateSummaryProcessStatusResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsEfficiencySummaryService getTranslateSummaryProcessStatusService = (AbsEfficiencySummaryService) MicroContext.getService(AbsEfficiencySummaryService.class.getName());
        if (getTranslateSummaryProcessStatusService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Status is requested for a device and a collection of translateIds in one call, so a
        // single response covers several records.
        getTranslateSummaryProcessStatusService.getSummaryStatus(params.deviceId, params.translateIds, new ITranslateCallBack<SummaryStatusResponse>() {
            @Override
            public void onSuccess(SummaryStatusResponse result) {
                // The whole SummaryStatusResponse is copied into the plugin bean. Any exception in
                // the block is reported as METHOD_UNKNOWN with "Data conversion error".
                GetTranslateSummaryProcessStatusResponse getTranslateSummaryProcessStatusResponse = new GetTranslateSummaryProcessStatusResponse();
                try {
                    ClassSwitchUtil.copyMatchingFields(result, getTranslateSummaryProcessStatusResponse);
                    L.i(TAG, "after convert:" + getTranslateSummaryProcessStatusResponse);
                    TUNIResultUtil.sendSuccessData(successCallback, getTranslateSummaryProcessStatusResponse);
                } catch (Exception e) {
                    L.i(TAG, "Data conversion error");
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                }
            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
                L.i(TAG, "getTranslateSummaryProcessStatus fail");
            }
        });
    }

    /**
     * 移除翻译出错监听，仅回调成功
     *
     * @param params          入参
     * @param successCallback 成功回调接口
     * @param errorCallback   错误回调接口
     */
    @WorkerThread
    public void offTranslateError(@NonNull TranslateEvent params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Nothing is removed and no state changes; params and errorCallback are not read, so this
        // only acknowledges the request.
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * 移除翻译实时状态变化监听，仅回调成功
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void offTranslateRealTimeStatusUpdate(@NonNull TranslateEvent params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only acknowledges the request, like offTranslateError; status events keep being posted
        // by translateRealTimeStatusUpdate whatever the caller asked for.
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * 添加翻译出错监听，仅回调成功
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void onTranslateError(@NonNull TranslateEvent params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // No listener is stored here. Error events reach callers because recordListener forwards
        // them to translateError, which posts them on TUNIEventBus under the event's contextId.
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * 添加翻译实时状态变化监听，仅回调成功
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void onTranslateRealTimeStatusUpdate(@NonNull TranslateEvent params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only replies with success; status changes reach callers through recordListener and
        // translateRealTimeStatusUpdate, not through anything registered here.
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * 处理转换摘要
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void processTranslateSummary(@NonNull ProcessTranslateSummaryParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Looks up the same summary service used by getTranslateSummary and
        // getTranslateSummaryProcessStatus.
        AbsEfficiencySummaryService processTranslateSummaryService = (AbsEfficiencySummaryService) MicroContext.getService(AbsEfficiencySummaryService.class.getName());
        if (processTranslateSummaryService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Only translateId, language and template are forwarded; any other field of the plugin
        // params is dropped at this step.
        ProcessTranslateSummaryParam processTranslateSummaryParam = new ProcessTranslateSummaryParam();
        processTranslateSummaryParam.translateId = params.translateId;
        processTranslateSummaryParam.language = params.language;
        processTranslateSummaryParam.template = params.template;

        // This call yields only success or failure and no text; getTranslateSummary is the method
        // in this class that returns summary text.
        processTranslateSummaryService.processTranslateSummary(processTranslateSummaryParam, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
                L.i(TAG, "processTranslateSummary fail");
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
                L.i(TAG, "processTranslateSummary success");
            }
        });
    }

    /**
     * 移除转换记录
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void removeTranslateRecord(@NonNull RemoveTranslateRecordParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Looks up the database service that also serves the record queries above.
        AbsEfficiencyDbService removeTranslateRecordService = (AbsEfficiencyDbService) MicroContext.getService(AbsEfficiencyDbService.class.getName());
        if (removeTranslateRecordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // translateId is passed on unchanged; the outcome becomes either an empty success or a
        // METHOD_UNKNOWN error that carries the service's two strings.
        removeTranslateRecordService.removeTranslateRecord(params.translateId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
                L.i(TAG, "removeTranslateRecord fail");
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
                L.i(TAG, "removeTranslateRecord success");
            }
        });
    }

    /**
     * 开始讲话
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void startSpeak(StartSpeakParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Uses the same empty-contextId guard as dispose and generateTranslateTask.
        if (TextUtils.isEmpty(params.contextId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // Looks up the translation service on each call, as dispose does.
        AbsEfficiencyTranslationService efficiencyTransferService = (AbsEfficiencyTranslationService) MicroContext.getService(AbsEfficiencyTranslationService.class.getName());
        if (efficiencyTransferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // recordListener is handed over before pauseResumeTranslate runs and whatever its outcome.
        // Even a call that then fails has already passed the listener on.
        efficiencyTransferService.completeTranslate(recordListener);
        // contextId and channel are forwarded as given; contextId has passed only the non-empty
        // test above, and channel is not checked.
        efficiencyTransferService.pauseResumeTranslate(params.contextId, params.channel, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }

        });
    }

    /**
     * 停止讲话
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void stopSpeak(StopSpeakParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A null or empty contextId stops the call with LACK_OF_PARAM, as in startSpeak.
        if (TextUtils.isEmpty(params.contextId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // Looks up the translation service on each call, as the other session methods do.
        AbsEfficiencyTranslationService efficiencyTransferService = (AbsEfficiencyTranslationService) MicroContext.getService(AbsEfficiencyTranslationService.class.getName());
        if (efficiencyTransferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // As in startSpeak, the listener goes to the service before cancelTranslate is called, so
        // it is passed on even if cancellation then fails.
        efficiencyTransferService.completeTranslate(recordListener);
        efficiencyTransferService.cancelTranslate(params.contextId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * 发送翻译出错事件
     *
     * @param translateErrorEvent 入参
     */
    @WorkerThread
    public void translateError(TranslateErrorEvent translateErrorEvent) {
        // getUniContext is checked on every post; when it is null the event is dropped and nothing
        // reports the loss.
        if (getUniContext() != null) {
            // The literal event name and the event's contextId are passed to TUNIEventBus together
            // with the event object. Renaming the string would post under a different name.
            TUNIEventBus.postTaskData(getUniContext(), "TUNITranslateManager.translateError", translateErrorEvent.contextId, translateErrorEvent);

        }
    }

    /**
     * 发送翻译实时状态变化事件
     *
     * @param translateRealTimeStatusUpdateEvent 入参
     */
    @WorkerThread
    public void translateRealTimeStatusUpdate(TranslateRealTimeStatusUpdateEvent translateRealTimeStatusUpdateEvent) {
        // When getUniContext is null, the status update is dropped silently, just like the error
        // events.
        if (getUniContext() != null) {
            // Posts under its own literal name with the event's contextId, in the same way that
            // translateError does.
            TUNIEventBus.postTaskData(getUniContext(), "TUNITranslateManager.translateRealTimeStatusUpdate", translateRealTimeStatusUpdateEvent.contextId, translateRealTimeStatusUpdateEvent);

        }
    }

    /**
     * 更新转换记录
     *
     * @param params 入参
     * @param successCallback 成功回调接口
     * @param errorCallback 错误回调接口
     */
    @WorkerThread
    public void updateTranslateRecord(@NonNull UpdateTranslateRecordParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Looks up the same database service used by the record queries and removeTranslateRecord.
        AbsEfficiencyDbService updateTranslateRecordService = (AbsEfficiencyDbService) MicroContext.getService(AbsEfficiencyDbService.class.getName());
        if (updateTranslateRecordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        UpdateTranslateRecordParam updateTranslateRecordParam = new UpdateTranslateRecordParam();
        try {
            // Unlike the read methods, the conversion runs before the service call, on the calling
            // thread, so a conversion failure is reported without contacting the service.
            ClassSwitchUtil.copyMatchingFields(params, updateTranslateRecordParam);
            L.i(TAG, "after convert:" + updateTranslateRecordParam);
        } catch (Exception e) {
            L.i(TAG, "Data conversion error");
            // Stop after the error, so an incompletely copied update never reaches the service.
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
            return;
        }
        // The converted parameter object is the only input the service receives; the plugin params
        // are not passed along.
        updateTranslateRecordService.updateTranslateRecord(updateTranslateRecordParam, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
                L.i(TAG, "updateTranslateRecord fail");
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
                L.i(TAG, "updateTranslateRecord success");
            }
        });
    }

    /**
     * Shared by generateTranslateTask, startSpeak and stopSpeak. It is created once per instance,
     * so the same object goes to the service each time, and every event it receives is posted
     * through this plugin's getUniContext.
     */
    private final ITranslateListener recordListener = new ITranslateListener() {
        @Override
        public void onTranslateError(TranslateErrorBean translateErrorBean) {
            // The error fields are copied by hand: contextId, code and message. A new field on
            // TranslateErrorBean is not carried unless it is added here.
            TranslateErrorEvent translateErrorEvent = new TranslateErrorEvent();
            translateErrorEvent.contextId = translateErrorBean.contextId;
            translateErrorEvent.code = translateErrorBean.code;
            translateErrorEvent.message = translateErrorBean.message;
            // Handing off to translateError means the event is dropped when getUniContext is null
            // at the time the service reports the error.
            translateError(translateErrorEvent);
        }

        @Override
        public void onRealTimeStatusUpdate(RealTimeStatusUpdateBean realTimeStatusUpdateBean) {
            TranslateRealTimeStatusUpdateEvent translateRealTimeStatusUpdateEvent = new TranslateRealTimeStatusUpdateEvent();
            // Unlike the request methods, this copy has no try. An exception from
            // copyMatchingFields propagates to whatever invoked the listener, and no status event
            // is posted.
            ClassSwitchUtil.copyMatchingFields(realTimeStatusUpdateBean, translateRealTimeStatusUpdateEvent);
            translateRealTimeStatusUpdate(translateRealTimeStatusUpdateEvent);
        }
    };
}
