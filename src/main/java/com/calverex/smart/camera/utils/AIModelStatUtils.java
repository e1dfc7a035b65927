/*
 * Sends usage statistics for the object detection model through services looked up by class name
 * from MicroContext's service manager. Three methods pass a device id to AiModelStatService for
 * inference results, start and stop, and skip reporting when that service is not registered. The
 * edit-related methods need both AiModelManagerService and StatService. They query the
 * "ObjectDetectModel" item asynchronously and, once it arrives, send a string map to
 * StatService.event under a fixed event key, so nothing is sent when the query fails.
 */
package com.calverex.smart.camera.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.AiModelStatService;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Model Stat Utils
 */
public class AIModelStatUtils {

    /**
     * report detect result
     *
     * @param deviceId device id
     * @param elapseMilliSecond elapsed time in milliseconds
     * @param success whether detection succeeded
     */
    public static void reportDetectResult(long deviceId, long elapseMilliSecond, boolean success) {
        // The lookup can return null when no implementation is registered, so each method checks
        // before calling and treats reporting as best effort.
        AiModelStatService aiModelStatService = (AiModelStatService) MicroContext.getServiceManager().findService(AiModelStatService.class.getName());
        if (aiModelStatService != null) {
            // The device id is sent as its decimal string, so 12345L becomes "12345". The model
            // and business names are the same in all three detect reports.
            aiModelStatService.reportInferenceStat(String.valueOf(deviceId), "ObjectDetectModel", "video_object_detect", elapseMilliSecond, success);
        }
    }

    /**
     * report detect start
     *
     * @param deviceId device id
     */
    public static void reportDetectStart(long deviceId) {
        AiModelStatService aiModelStatService = (AiModelStatService) MicroContext.getServiceManager().findService(AiModelStatService.class.getName());
        if (aiModelStatService != null) {
            // Start maps to reportBusinessStat and stop maps to reportBusinessEvent, both on the
            // same model and business names.
            aiModelStatService.reportBusinessStat(String.valueOf(deviceId), "ObjectDetectModel", "video_object_detect");
        }
    }

    /**
     * report detect stop
     *
     * @param deviceId device id
     */
    public static void reportDetectStop(long deviceId) {
        AiModelStatService aiModelStatService = (AiModelStatService) MicroContext.getServiceManager().findService(AiModelStatService.class.getName());
        if (aiModelStatService != null) {
            aiModelStatService.reportBusinessEvent(String.valueOf(deviceId), "ObjectDetectModel", "video_object_detect");

        }
    }

    /**
     * Reports an edit session event together with the detection model info.
     * @param deviceId device id
     * @param editSessionTime edit session timestamp
     */
    public static void reportEditSession(long deviceId, long editSessionTime) {
        // Both services are required: the manager supplies the model file name and version, and
        // the stat service sends the event.
        AiModelManagerService aiModelManagerService = (AiModelManagerService) MicroContext.getServiceManager().findService(AiModelManagerService.class.getName());
        StatService statService = (com.calverex.smart.statapi.StatService) MicroContext.getServiceManager().findService(StatService.class.getName());
        if (statService != null && aiModelManagerService != null) {
            // The query reports through a callback, so this method can return before the event is
            // sent; the anonymous callback captures deviceId and editSessionTime.
            aiModelManagerService.queryModelItem("ObjectDetectModel", null, new IThingResultCallback<ModelItemBean>() {
                @Override
                public void onSuccess(ModelItemBean modelItemBean) {
                    // The try block keeps a failure while building or sending the map, such as a
                    // null bean, inside the callback so it does not escape.
                    try {
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("device_id", String.valueOf(deviceId));
                        // model_name and model_vision come from the queried bean, so they describe
                        // the model item the manager currently knows.
                        dataMap.put("model_name", modelItemBean.getFileName());
                        dataMap.put("model_vision", modelItemBean.getVersion());
                        dataMap.put("edit_session_timestamp", String.valueOf(editSessionTime));
                        // Build.MODEL adds the handset's model name to every edit event.
                        dataMap.put("device_info", android.os.Build.MODEL);
                        String key = "thing_sdyLxz8C8QweGBJPj9vhoS4jNPjC8YnA";
                        // The fixed key selects the event; each of the three edit reports uses its
                        // own key with a different set of map fields.
                        statService.event(key, dataMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed model query is ignored, so no event is sent for this edit session.
                @Override
                public void onError(String code, String message) {
                }

            });
        }
    }

    /**
     * Reports an added highlight effect together with the detection model info.
     * @param deviceId device id
     * @param editSessionTime edit session timestamp
     * @param videoEffectType video effect type
     */
    public static void reportHighlightEffectAdded(long deviceId, long editSessionTime, VideoEffectType videoEffectType) {
        // Uses the same lookup and asynchronous query as reportEditSession and adds effect fields
        // to the map.
        AiModelManagerService aiModelManagerService = (AiModelManagerService) MicroContext.getServiceManager().findService(AiModelManagerService.class.getName());
        StatService statService = (com.calverex.smart.statapi.StatService) MicroContext.getServiceManager().findService(StatService.class.getName());
        if (statService != null && aiModelManagerService != null) {
            aiModelManagerService.queryModelItem("ObjectDetectModel", null, new IThingResultCallback<ModelItemBean>() {
                @Override
                public void onSuccess(ModelItemBean modelItemBean) {
                    try {
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("device_id", String.valueOf(deviceId));
                        dataMap.put("model_name", modelItemBean.getFileName());
                        dataMap.put("model_vision", modelItemBean.getVersion());
                        dataMap.put("edit_session_timestamp", String.valueOf(editSessionTime));
                        dataMap.put("effect_name", "ImageEditTypeHighlight");
                        // effect_body is the name VideoEffectType maps from the effect's value;
                        // effect_name is fixed for highlight effects.
                        dataMap.put("effect_body", VideoEffectType.fromValueGetName(videoEffectType.getValue()));
                        // The timestamp is read when the query result arrives, not when this
                        // method is called, so it trails the call by the query time.
                        dataMap.put("add_effect_timestamp", String.valueOf(System.currentTimeMillis()));
                        dataMap.put("device_info", android.os.Build.MODEL);
                        String key = "thing_YfNCSc6cFqg9nPm5MuyaiPyiIwUsCkNP";
                        statService.event(key, dataMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // As in reportEditSession, errors from the model query are dropped.
                @Override
                public void onError(String code, String message) {
                }

            });
        }
    }

    /**
     * Reports a video export with a highlight effect together with the detection model info.
     * @param deviceId device id
     * @param editSessionTime edit session timestamp
     * @param videoEffectType video effect type
     */
    public static void reportHighlightEffectExported(long deviceId, long editSessionTime, VideoEffectType videoEffectType) {
        // Mirrors reportHighlightEffectAdded, but records video_export_timestamp in place of
        // add_effect_timestamp.
        AiModelManagerService aiModelManagerService = (AiModelManagerService) MicroContext.getServiceManager().findService(AiModelManagerService.class.getName());
        StatService statService = (com.calverex.smart.statapi.StatService) MicroContext.getServiceManager().findService(StatService.class.getName());
        if (statService != null && aiModelManagerService != null) {
            aiModelManagerService.queryModelItem("ObjectDetectModel", null, new IThingResultCallback<ModelItemBean>() {
                @Override
                public void onSuccess(ModelItemBean modelItemBean) {
                    try {
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("device_id", String.valueOf(deviceId));
                        dataMap.put("model_name", modelItemBean.getFileName());
                        dataMap.put("model_vision", modelItemBean.getVersion());
                        dataMap.put("edit_session_timestamp", String.valueOf(editSessionTime));
                        dataMap.put("effect_name", "ImageEditTypeHighlight");
                        dataMap.put("effect_body", VideoEffectType.fromValueGetName(videoEffectType.getValue()));
                        // Like the add timestamp, this is the time the callback runs, in
                        // milliseconds since the epoch.
                        dataMap.put("video_export_timestamp", String.valueOf(System.currentTimeMillis()));
                        dataMap.put("device_info", android.os.Build.MODEL);
                        String key = "thing_MDvi6aOx14EoShTPAqRfpky3MWfB9dNj";
                        statService.event(key, dataMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Query errors are dropped here as well.
                @Override
                public void onError(String code, String message) {
                }

            });
        }
    }
}
