/*
 * Exposes an on-device oral-image pipeline as plugin calls. Initialization fetches the binary
 * gatekeeper model and then the disease model, turning each fetch's progress into one combined
 * progress event. A prediction run fetches the gatekeeper model and classifies the input image.
 * Only if the gatekeeper labels it "oral" does the run fetch the disease model, classify the
 * image, derive filtered images and save them. Every step also reports feature statistics through
 * optional platform services, and a missing service only skips that report.
 */
package com.calverex.smart.plugin.tuniimageclassifymanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.ai.image.classify.api.AiImageClassifyService;
import com.calverex.smart.ai.image.classify.api.bean.ClassificationResult;
import com.calverex.smart.ai.image.classify.api.callback.OralDiseaseCallback;
import com.calverex.smart.ai.image.classify.api.callback.OralGatekeeperCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.AiModelStatService;
import com.calverex.smart.model.manager.api.bean.ModelCallback;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;
import com.calverex.smart.model.manager.api.utils.ModelUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimageclassifymanager.bean.OralDiseaseParams;
import com.calverex.smart.plugin.tuniimageclassifymanager.bean.OralDiseaseResult;
import com.calverex.smart.plugin.tuniimageclassifymanager.bean.OralModelDownProgressEvent;
import com.calverex.smart.plugin.tuniimageclassifymanager.utils.OralImageFilterUtils;
import com.calverex.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call resolves its services from MicroContext at the time it runs and keeps no state of its
 * own between calls, so initialization and prediction can run in either order. Prediction fetches
 * the models itself and does not need a prior init.
 */
public class TUNIImageClassifyManager extends ThingBaseUniPlugin implements ITUNIImageClassifyManagerSpec {

    /**
     * Model type keys passed to the model manager. The binary model decides whether an image shows
     * a mouth, and the disease model scores conditions. The same keys label the statistics
     * reports.
     */
    private static final String ORAL_BINARY_MODEL_TYPE = "OralBinaryClassifierModel";
    private static final String ORAL_DISEASE_MODEL_TYPE = "OralDiseaseClassifierModel";
    /**
     * Business tag attached to every feature statistic this class reports.
     */
    private static final String AI_BUSINESS_TYPE= "image_oral_detect";

    public TUNIImageClassifyManager(TUNIContext context) {
        super(context);
    }

    /**
     * Reports one inference attempt, with its start time and outcome, for the given model type. If
     * AiModelStatService is not registered, nothing is reported.
     */
    final void onAppAIFeatureInference(String modelType, @Nullable String devId, boolean success, long startTime){
        AiModelStatService service = MicroContext.getServiceManager().findService(AiModelStatService.class.getName());
        if (service != null){
            service.onFeatureInference(devId,modelType,AI_BUSINESS_TYPE,startTime , success);
        }
    }

    /**
     * Records that the feature was initialized, always under the binary model type. It does
     * nothing when the stat service is absent.
     */
    private void onAppAIFeatureInit(String devId){
        AiModelStatService service = MicroContext.getServiceManager().findService(AiModelStatService.class.getName());
        if (service != null){
            service.onFeatureInit(devId,ORAL_BINARY_MODEL_TYPE,AI_BUSINESS_TYPE);
        }
    }

    /**
     * Records one use of the feature under the binary model type. It is skipped when the stat
     * service is absent.
     */
    private void onAppAIFeatureUsage(String devId){
        AiModelStatService service = MicroContext.getServiceManager().findService(AiModelStatService.class.getName());
        if (service != null){
            service.onFeatureUsage(devId,ORAL_BINARY_MODEL_TYPE,AI_BUSINESS_TYPE);
        }
    }

    /**
     * Builds an analytics record of one disease analysis, with the model's file name and version,
     * the outcome and the per-label scores, and sends it through StatService.
     */
    final void onAppAIImageOralAnalysis(String modelType, @Nullable String devId, boolean success, @Nullable List<ClassificationResult> results) {
        AiModelManagerService service = MicroContext.getServiceManager().findService(AiModelManagerService.class.getName());
        StatService statService = MicroContext.getServiceManager().findService(StatService.class.getName());
        // Both services are required. The record needs the model info from queryModelInfo before
        // it can be built, so tracking happens inside that callback.
        if (statService != null && service != null){
            service.queryModelInfo(modelType, null, new IThingResultCallback<ModelItemBean>() {
                @Override
                public void onSuccess(ModelItemBean result) {
                    try {
                        Map<String,String> record = new HashMap<>();
                        // devId may be null, and HashMap accepts a null value, so the record still
                        // carries the key.
                        record.put("device_id",devId);
                        record.put("model_name",result.getFileName());
                        record.put("model_vision",result.getVersion());
                        record.put("image_oral_analysis_success",success ? "YES" : "NO");
                        if (results != null){
                            for (ClassificationResult item : results){
                                // Maps each known classifier label to its own score key. For
                                // example, a "Caries" item scored 0.42 becomes
                                // oral_analysis_caries = "0.42".
                                switch (item.getLabel()){
                                    case "Normal":
                                        record.put("oral_analysis_normal", String.valueOf(item.getScore()));
                                        break;
                                    case "Hypodontia":
                                        record.put("oral_analysis_hypodontia", String.valueOf(item.getScore()));
                                        break;
                                    case "Discoloration":
                                        record.put("oral_analysis_tooth_discoloration", String.valueOf(item.getScore()));
                                        break;
                                    case "Ulcers":
                                        record.put("oral_analysis_ulcers", String.valueOf(item.getScore()));
                                        break;
                                    case "Gingivitis":
                                        record.put("oral_analysis_gingivitis", String.valueOf(item.getScore()));
                                        break;
                                    case "Caries":
                                        record.put("oral_analysis_caries", String.valueOf(item.getScore()));
                                        break;
                                    case "Calculus":
                                        record.put("oral_analysis_calculus", String.valueOf(item.getScore()));
                                        break;
                                    // Labels outside the seven known ones are left out of the
                                    // record without any error.
                                    default:
                                        break;
                                }
                            }
                        }
                        // The timestamp is taken when the record is built, after the model-info
                        // lookup, not when inference ran.
                        record.put("inference_timestamp",String.valueOf(System.currentTimeMillis()));
                        record.put("device_info", android.os.Build.MODEL);

                        // Sends the record under a fixed event identifier, which must stay as it
                        // is for the events to be grouped together.
                        statService.trackEvent("thing_tlmgPNOMulWcwXlek5y0cIGzmspcibOm",record);

                    }catch (Exception e){
                        // Any exception while building or sending the record drops this one event,
                        // and the analysis result already sent to the caller is not affected.
                        e.printStackTrace();
                    }
                }

                // When the model-info lookup fails, no analytics record is produced.
                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Forwards a download progress value to listeners through the event bus under a fixed event
     * name. The event is skipped when no plugin context is available.
     */
    public void onOralModelDownProgress(OralModelDownProgressEvent progress) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIImageClassifyManager.onOralModelDownProgress", progress);
        }
    }

    /**
     * Downloads or locates both models one after the other, and reports success only after the
     * second fetch succeeds. An error in either fetch fails the call, and the disease model fetch
     * is never started if the binary one fails.
     */
    @Override
    public void oralDiseaseInit(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        AiModelManagerService modelManager = MicroContext.getService(AiModelManagerService.class.getName());
        if (modelManager == null) {
            TUNIResultUtil.fail(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiModelManagerService is null");
            return;
        }
        // The disease model fetch is nested in this callback, so the two downloads never overlap.
        // That ordering is what lets the progress ranges below split cleanly at 50.
        modelManager.fetchModel(ORAL_BINARY_MODEL_TYPE, new ModelCallback() {
            @Override
            public void onSuccess(String binaryPath) {

                modelManager.fetchModel(ORAL_DISEASE_MODEL_TYPE, new ModelCallback() {
                    @Override
                    public void onSuccess(String classifyPath) {
                        TUNIResultUtil.success(success);
                    }

                    @Override
                    public void onError(String s, String s1) {
                        TUNIResultUtil.fail(error, TUNIPluginError.INTERNAL_ERROR, s, s1);
                    }

                    @Override
                    public void onProgress(String s, int i) {
                        OralModelDownProgressEvent event = new OralModelDownProgressEvent();
                        // The second model fills the upper half of the progress bar. Raw progress
                        // 40 becomes 50 + 40 × 0.5 = 70, and 100 becomes 100.
                        event.progress = (int) (50D + (i * (1D - 0.5D)));
                        onOralModelDownProgress(event);
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.fail(error, TUNIPluginError.INTERNAL_ERROR, s, s1);
            }

            @Override
            public void onProgress(String s, int i) {
                OralModelDownProgressEvent event = new OralModelDownProgressEvent();
                // The first model fills the lower half. Raw progress 40 becomes 20, and 100
                // becomes 50.
                event.progress = (int) (i * 0.5d);
                onOralModelDownProgress(event);
            }
        });
        // The init statistic is reported whenever the service lookup succeeds, regardless of
        // whether the model fetches later succeed, and with no device id.
        onAppAIFeatureInit(null);
    }

    /**
     * Runs the gatekeeper first, then the disease classifier only on images the gatekeeper labels
     * "oral". Exactly one of success or error is reached along each path, and non-oral images end
     * in success with nonOral set.
     */
    @Override
    public void oralDiseasePredictionRun(@NonNull OralDiseaseParams params, ITUNIChannelCallback<ThingPluginResult<OralDiseaseResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        AiModelManagerService modelManager = MicroContext.getService(AiModelManagerService.class.getName());
        if (modelManager == null) {
            TUNIResultUtil.fail(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiModelManagerService is null");
            return;
        }
        AiImageClassifyService classifyService = MicroContext.getService(AiImageClassifyService.class.getName());
        if (classifyService == null) {
            TUNIResultUtil.fail(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiImageClassifyService is null");
            return;
        }
        // Both service lookups are done up front, so a missing classifier service fails the call
        // before any model fetch starts.
        modelManager.fetchModel(ORAL_BINARY_MODEL_TYPE, new ModelCallback() {
            @Override
            public void onSuccess(String binaryPath) {
                // Start time for the gatekeeper inference statistic. It is taken after the model
                // is available, so download time is excluded.
                long start = System.currentTimeMillis();
                classifyService.runOralGatekeeper(params.inputImagePath,
                        binaryPath,
                        new OralGatekeeperCallback() {
                            @Override
                            public void onResult(ClassificationResult classificationResult, Long timeStart) {
                                // An exact, case-sensitive match on "oral". Any other label,
                                // including a null one, falls to the non-oral branch.
                                if (TextUtils.equals(classificationResult.getLabel(), "oral")) {
                                    modelManager.fetchModel(ORAL_DISEASE_MODEL_TYPE, new ModelCallback() {
                                        @Override
                                        public void onSuccess(String classifyPath) {
                                            // Separate start time for the disease inference. It is
                                            // taken after the disease model fetch, so that fetch's
                                            // duration is not counted.
                                            long inferStart = System.currentTimeMillis();
                                            classifyService.runOralDiseaseClassifier(getContext(),
                                                    classifyPath,
                                                    params.inputImagePath,
                                                    new OralDiseaseCallback() {
                                                        @Override
                                                        public void onResult(Pair<List<ClassificationResult>, Bitmap> diseaseResult, Long timeStart) {
                                                            // The filters work on a fresh decode of the original
                                                            // input file, while the heat map comes from the
                                                            // classifier's own bitmap.
                                                            Bitmap inputImage = BitmapFactory.decodeFile(params.inputImagePath);

                                                            // Three filtered variants are derived from the same
                                                            // input: chroma, grayscale and a sunlight filter
                                                            // with strength 1.5.
                                                            Bitmap chromaBitmap = OralImageFilterUtils.chromaFilter(getContext(), inputImage);//色度
                                                            Bitmap grayscaleBitmap = OralImageFilterUtils.grayscaleFilter(getContext(), inputImage);//灰度
                                                            Bitmap sunlightBitmap = OralImageFilterUtils.sunlightFilter(getContext(), inputImage, 1.5f);//日晒
                                                            OralDiseaseResult output = new OralDiseaseResult();
                                                            output.diseaseType = new ArrayList<>();
                                                            for (ClassificationResult item : diseaseResult.first) {
                                                                // A label counts as a detected condition only if its
                                                                // score is strictly above 0.3. For example, 0.35 is
                                                                // kept, while 0.3 and 0.12 are not. An empty list
                                                                // means nothing crossed the threshold.
                                                                if (item.getScore() > 0.3) {
                                                                    output.diseaseType.add(item.getLabel());
                                                                }
                                                            }
                                                            // An explicit false here marks that the gatekeeper
                                                            // passed. The non-oral branch sets true and leaves
                                                            // the image fields unset.
                                                            output.nonOral = false;
                                                            // All four images are saved into the caller-supplied
                                                            // output directory under fixed file names, and the
                                                            // returned paths go into the result.
                                                            output.grayscalePath = ModelUtils.saveBitmap(params.outImagePath,
                                                                    "oralGrayscale.jpg",
                                                                    grayscaleBitmap);
                                                            output.chromaPath = ModelUtils.saveBitmap(params.outImagePath,
                                                                    "oralChroma.jpg",
                                                                    chromaBitmap);
                                                            output.sunlightPath = ModelUtils.saveBitmap(params.outImagePath,
                                                                    "oralSunlight.jpg",
                                                                    sunlightBitmap);
                                                            output.heatMapPath = ModelUtils.saveBitmap(params.outImagePath,
                                                                    "oralHeatMap.jpg",
                                                                    diseaseResult.second);
                                                            // The caller gets the result before the analytics
                                                            // are sent, so a slow or failing model-info lookup
                                                            // never delays the response.
                                                            TUNIResultUtil.successWithData(success, output);
                                                            // Sends the full score list, not just the labels
                                                            // above the threshold, so the analytics see every
                                                            // score the classifier produced.
                                                            onAppAIImageOralAnalysis(ORAL_DISEASE_MODEL_TYPE,
                                                                    params.devId,
                                                                    true,
                                                                    diseaseResult.first);
                                                            onAppAIFeatureInference(ORAL_DISEASE_MODEL_TYPE,
                                                                    params.devId,
                                                                    true, inferStart);
                                                        }

                                                        @Override
                                                        public void onError(String errorCode, String errorMessage) {
                                                            TUNIResultUtil.fail(error, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                                                            onAppAIImageOralAnalysis(ORAL_DISEASE_MODEL_TYPE, params.devId, false, null);
                                                            onAppAIFeatureInference(ORAL_DISEASE_MODEL_TYPE,
                                                                    params.devId, false, inferStart);
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onError(String s, String s1) {
                                            TUNIResultUtil.fail(error, TUNIPluginError.INTERNAL_ERROR, s, s1);
                                        }

                                        @Override
                                        public void onProgress(String s, int i) {
                                        }
                                    });
                                } else {
                                    // A non-oral image ends the run with success, not an error,
                                    // and carries no disease list or image paths.
                                    OralDiseaseResult output = new OralDiseaseResult();
                                    output.nonOral = true;
                                    TUNIResultUtil.successWithData(success, output);
                                }
                                // The gatekeeper inference is always reported as successful once
                                // it returns a label, whichever branch ran. It is sent after the
                                // disease fetch has been started.
                                onAppAIFeatureInference(ORAL_BINARY_MODEL_TYPE,
                                        params.devId, true, start);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                // A gatekeeper failure ends the run, and the disease model is
                                // never fetched.
                                TUNIResultUtil.fail(error, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                                onAppAIFeatureInference(ORAL_BINARY_MODEL_TYPE,
                                        params.devId, false, start);
                            }
                        });
            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.fail(error, TUNIPluginError.INTERNAL_ERROR, s, s1);
            }

            @Override
            public void onProgress(String s, int i) {
            }
        });
        // The usage statistic is recorded for every run that passes both service checks,
        // independent of the prediction's outcome.
        onAppAIFeatureUsage(params.devId);
    }
}
