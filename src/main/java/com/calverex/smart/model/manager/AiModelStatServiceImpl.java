/*
 * Builds string key-value maps that describe how an AI model was used and passes them to
 * StatService. Each of the three report methods casts the results of MicroContext.d().a(...),
 * looked up by class name, to AiModelManagerService and StatService, and returns at once if either
 * is null. It then asks queryModelItem for the model of the given type, with a null sub-type. Only
 * in that callback's onSuccess is the map filled with the device id, the model file name and
 * version, and the phone model. The map is then passed to statService.q2 along with a fixed string
 * that differs per method. The report can therefore happen after the method has returned, and a
 * failed lookup sends nothing.
 */
package com.calverex.smart.model.manager;

import android.os.Build;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.AiModelStatService;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

@ThingService
public class AiModelStatServiceImpl extends AiModelStatService {
    @Override
    public void reportInferenceStat(String deviceId, String model_type, String sub_type, long startTime, boolean success) {
        AiModelManagerService aiModelManagerService = (AiModelManagerService) MicroContext.d().a(AiModelManagerService.class.getName());
        StatService statService = (StatService) MicroContext.d().a(StatService.class.getName());
        // When either service is missing, no callback is registered and nothing is reported.
        if (statService == null || aiModelManagerService == null)
            return;

        aiModelManagerService.queryModelItem(model_type, null, new IThingResultCallback<ModelItemBean>() {

            @Override
            public void onSuccess(ModelItemBean modelItemBean) {
                // The end time is read when the callback runs, so the end timestamp and duration
                // include the time queryModelItem took to answer.
                long now = System.currentTimeMillis();

                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("device_id", deviceId);
                eventMap.put("model_name", modelItemBean.getFileName());      // File Name
                eventMap.put("model_vision",modelItemBean.getVersion());
                eventMap.put("inference_start_timestamp",String.valueOf(startTime));
                eventMap.put("inference_end_timestamp", String.valueOf(now));
                // startTime must be on the same millisecond clock as System.currentTimeMillis for
                // this difference to mean anything. For example, startTime 1000 and now 1250 give
                // "250".
                eventMap.put("inference_duration",String.valueOf(now - startTime));
                // Map values are strings, so the boolean is stored as "YES" or "NO".
                eventMap.put("inference_success", success ? "YES" : "NO");
                // Build.MODEL is the model name of the phone this runs on, which is separate from
                // deviceId.
                eventMap.put("device_info", Build.MODEL);

                statService.q2("thing_c2G3Wcdy4VRDuJhel6b1b786ZgB5Yvf9", eventMap);
            }

            // A failed model lookup produces no event and is not passed back to the caller.
            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Builds the same map shape as reportBusinessEvent; the two differ only in the fixed string
     * handed to q2.
     */
    @Override
    public void reportBusinessStat(String deviceId, String model_type, String businessType){
        AiModelManagerService aiModelManagerService = (AiModelManagerService) MicroContext.d().a(AiModelManagerService.class.getName());
        StatService statService = (StatService) MicroContext.d().a(StatService.class.getName());
        if (statService == null || aiModelManagerService == null)
            return;

        aiModelManagerService.queryModelItem(model_type, null, new IThingResultCallback<ModelItemBean>() {

            @Override
            public void onSuccess(ModelItemBean modelItemBean) {
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("device_id", deviceId);
                eventMap.put("model_name", modelItemBean.getFileName());      // File Name
                eventMap.put("model_vision",modelItemBean.getVersion());
                eventMap.put("business_type",businessType);
                // The timestamp is taken when the model lookup answers, not when this method was
                // called.
                eventMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
                eventMap.put("device_info", Build.MODEL);

                statService.q2("thing_idCxJ85mVRtMj1RLLKOIIG2jtJ5NGQ8G", eventMap);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void reportBusinessEvent(String deviceId, String model_type, String businessType) {
        AiModelManagerService aiModelManagerService = (AiModelManagerService) MicroContext.d().a(AiModelManagerService.class.getName());
        StatService statService = (StatService) MicroContext.d().a(StatService.class.getName());
        if (statService == null || aiModelManagerService == null)
            return;

        aiModelManagerService.queryModelItem(model_type, null, new IThingResultCallback<ModelItemBean>() {

            @Override
            public void onSuccess(ModelItemBean modelItemBean) {

                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("device_id", deviceId);
                eventMap.put("model_name", modelItemBean.getFileName());      // File Name
                eventMap.put("model_vision",modelItemBean.getVersion());
                eventMap.put("business_type",businessType);
                eventMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
                eventMap.put("device_info", Build.MODEL);

                statService.q2("thing_gPhTRr7g8iv2hNR0PH6bAjqCXth7Q3eT", eventMap);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }
}
