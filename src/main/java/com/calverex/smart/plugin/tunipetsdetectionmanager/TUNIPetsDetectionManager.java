/*
 * Runs a staged photo-quality check for cat and dog pictures and reports the outcome to the plugin
 * caller as a DetectResult whose lowQuality flag and reason code carry the verdict.
 * petsDetectCreate fetches the three services and selects the models, and petsDetectDestory tears
 * them down. petsPictureQualityDetectForImage first rejects overexposed images, then updates the
 * object-detection model and runs checkPetImage. On a pass it updates the keypoint model and then
 * the box model, and hands both paths to catFaceDetection or dogFaceDetection. Those two test face
 * rotation and side angle from the returned keypoints. Each stage also reports usage and inference
 * statistics through the stat services.
 */
package com.calverex.smart.plugin.tunipetsdetectionmanager;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.ai.pets.detection.api.AiPetsDetectionService;
import com.calverex.smart.ai.pets.detection.api.utils.BitmapUtils;
import com.calverex.smart.ai.pets.detection.api.utils.PetsDetectionUtils;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.AiModelStatService;
import com.calverex.smart.model.manager.api.bean.ModelCallback;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunipetsdetectionmanager.bean.DetectParams;
import com.calverex.smart.plugin.tunipetsdetectionmanager.bean.DetectProgressEvent;
import com.calverex.smart.plugin.tunipetsdetectionmanager.bean.DetectResult;
import com.calverex.smart.plugin.tunipetsdetectionmanager.bean.ModelErrorCode;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.PetsDetectCheckError;
import com.calverex.smart.transcode.api.bean.PetsDetectRequest;
import com.calverex.smart.transcode.api.bean.PetsDetectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TUNIPetsDetectionManager extends ThingBaseUniPlugin implements ITUNIPetsDetectionManagerSpec {

    /**
     * Set by onServiceInit and cleared by petsDetectDestory; the quality-detect entry point
     * refills all three when petsDetectionService is null.
     */
    private AiPetsDetectionService petsDetectionService;
    private ObjectDetectionService objectDetectionService;
    private AiModelManagerService modelManagerService;

    /**
     * Only the keypoint-model download forwards its progress here; when no uni context is attached
     * the event is dropped.
     */
    @Override
    public void onPetsDetectProgress(DetectProgressEvent event) {
        if(getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIPetsDetectionManager.onPetsDetectProgress", event);
        }
    }

    private static final String TAG = "TUNIPetsDetectionManager";

    public TUNIPetsDetectionManager(TUNIContext context) {
        super(context);
    }

    /**
     * Assigns all three service fields, each keyed by its service class name, and replaces any
     * earlier references; callers check for null themselves. Only objectDetectionService gets init
     * with the app context, and only when it was found.
     */
    private void onServiceInit() {
        petsDetectionService = (AiPetsDetectionService) MicroContext.a(AiPetsDetectionService.class.getName());
        objectDetectionService = (ObjectDetectionService) MicroContext.a(ObjectDetectionService.class.getName());
        modelManagerService = (AiModelManagerService) MicroContext.a(AiModelManagerService.class.getName());
        if (objectDetectionService != null) {
            objectDetectionService.init(context.getContext());
        }
    }
    /**
     * petsDetectCreate sets this and petsDetectDestory clears it, so a create after a destroy runs
     * service setup and model selection again.
     */
    private static boolean isCreate = false;

    @Override
    public void petsDetectCreate(ITUNIChannelCallback<ThingPluginResult> resultCallback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // isCreate is static, so setup runs once per process, not once per plugin instance. It is
        // set only after the service checks pass, so a failed first create is retried on the next
        // call.
        if (!isCreate) {
            onServiceInit();
            // Each missing service sends the same UNDEFINED_SERVICE_ERROR and returns before the
            // success callback and the init stat, leaving isCreate false.
            if (petsDetectionService == null || objectDetectionService == null) {
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
                return;
            }

            if (modelManagerService == null) {
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
                return;
            }
            isCreate = true;
            // The three selections use callbacks that do nothing, so create reports success
            // without waiting for any model. The object-detection model is selected with the
            // Accuracy sub type and both face models with a null sub type.
            modelManagerService.setModelSelected(MODEL_OBJECT_DETECT_TYPE,
                    SUB_TYPE, false,
                    new ModelCallback() {
                        @Override
                        public void onProgress(String modelName, int progress) {

                        }

                        @Override
                        public void onSuccess(String modelPath) {

                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                        }
                    });
            modelManagerService.setModelSelected(MODEL_TYPE_PETS,
                    null, false,
                    new ModelCallback() {
                        @Override
                        public void onProgress(String modelName, int progress) {

                        }

                        @Override
                        public void onSuccess(String modelPath) {

                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                        }
                    });
            modelManagerService.setModelSelected(MODEL_FACE_PETS,
                    null, false,
                    new ModelCallback() {
                        @Override
                        public void onProgress(String modelName, int progress) {

                        }

                        @Override
                        public void onSuccess(String modelPath) {

                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                        }
                    });

        }

        // This runs on every call that gets past setup, including repeats after the first
        // successful create, so each of them sends success and reports the init stat.
        TUNIResultUtil.sendSuccess(resultCallback);
        onAppAIFeatureInit();
    }

    /**
     * Only the object-detection model uses SUB_TYPE. MODEL_TYPE_PETS serves as the cat keypoint
     * model and MODEL_FACE_PETS as the cat box model, and both are paired with the "Normal" sub
     * type during detection.
     */
    private static final String SUB_TYPE = "Accuracy";
    private static final String MODEL_OBJECT_DETECT_TYPE = "ObjectDetectModel";
    private static final String MODEL_TYPE_PETS = "PetsFaceDetectModel";
    private static final String MODEL_FACE_PETS = "PetsFaceBoxDetectModel";

    /**
     * Each service is notified and then nulled, so a later quality request goes back through
     * onServiceInit. Resetting isCreate makes the next create select the models again. The method
     * always sends success, even when nothing was set up.
     */
    @Override
    public void petsDetectDestory(ITUNIChannelCallback<ThingPluginResult> resultCallback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (objectDetectionService != null) {
            objectDetectionService.onDetectionDestroy();
            objectDetectionService = null;
        }
        if (petsDetectionService != null) {
            petsDetectionService.onDestroy();
            petsDetectionService = null;
        }

        if (modelManagerService != null) {
            modelManagerService.onDestroy();
            modelManagerService = null;
        }
        isCreate = false;
        TUNIResultUtil.sendSuccess(resultCallback);
    }

    String faceModelType = "PetsFaceBoxDetectModel";
    String faceModelSubType = "Normal";

    String faceKeyPointModelType = "PetsFaceDetectModel";
    String faceKeyPointModelSubType = "Normal";

    /**
     * Dog model names and sub types, used in place of the cat ones when a request has labelAllow
     * 2.
     */
    private static final String MODEL_FACE_PETS_DOG = "PetDogBBoxModel";
    private static final String MODEL_FACE_PETS_DOG_SUB_TYPE = "PetDogBBoxSubType";
    private static final String MODEL_KEY_PONITS_PETS_DOG = "PetDogKeypointModel";
    private static final String MODEL_KEY_PONITS_PETS_DOG_SUB_TYPE = "PetDogKeypointSubType";

    /**
     * The whole pipeline is asynchronous: each stage starts the next from its success callback,
     * and exactly one of resultCallback or errorCallback ends it. A low-quality verdict is a
     * success carrying lowQuality true, not an error.
     */
    @RequiresApi
    @Override
    public void petsPictureQualityDetectForImage(@NonNull DetectParams param,
                                                 ITUNIChannelCallback<ThingPluginResult<DetectResult>> resultCallback,
                                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // This lazily sets up services for callers that skipped petsDetectCreate. The checks below
        // go in this order: model manager, pets service, object service. Each sends
        // MODEL_SERVICE_EMPTY with its own message.
        if (petsDetectionService == null) {
            onServiceInit();
        }
        if (modelManagerService == null) {
            TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.MODEL_SERVICE_EMPTY.getCode(), "AiModelManagerService is null");
            return;
        }
        if (petsDetectionService == null) {
            TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.MODEL_SERVICE_EMPTY.getCode(), "petsDetectionService is null");
            return;
        }
        if (objectDetectionService == null) {
            TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.MODEL_SERVICE_EMPTY.getCode(), "objectDetectionService is null");
            return;
        }

        // A null path fails with FILE_PATH_EMPTY before any decoding or model work.
        if (param.inputImagePath == null) {
            TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.FILE_PATH_EMPTY.getCode(), ModelErrorCode.FILE_PATH_EMPTY.getDescription());
            return;
        }
        String imagePath = param.inputImagePath.startsWith("file") ? param.inputImagePath : ("file://" + param.inputImagePath);
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(getContext(), Uri.parse(imagePath));
        // An image judged bright at the 0.8 threshold is answered at once with IMAGE_OVEREXPOSURE.
        // No model is updated and no usage stat is sent, because the return comes before
        // onAppAIFeatureUsage.
        if (ImageProcessor.isBrightImage(bitmap, 0.8f)) {
            DetectResult<String> petsDetectResultError = new DetectResult<String>();
            petsDetectResultError.imagePath = param.inputImagePath;
            petsDetectResultError.lowQuality = true;
            petsDetectResultError.lowQualityReason = PetsDetectCheckError.IMAGE_OVEREXPOSURE.getCode();
            TUNIResultUtil.sendSuccessData(resultCallback, petsDetectResultError);
            return;
        }
        // Stage one: the object-detection model at SUB_TYPE must be available locally before
        // checkPetImage can run with its path.
        modelManagerService.updateModel(MODEL_OBJECT_DETECT_TYPE,
                SUB_TYPE, new ModelCallback() {
                    @Override
                    public void onProgress(String modelName, int progress) {

                    }

                    @Override
                    public void onSuccess(String localPath) {
                        PetsDetectResult result = new PetsDetectResult();
                        // objectAreaPercent is a percentage that becomes a fraction: 0 means unset
                        // and gives the default 0.3, and 45 gives 0.45.
                        if (param.objectAreaPercent == 0) {
                            result.ratio = 0.3f;
                        } else {
                            result.ratio = param.objectAreaPercent / 100.f;
                        }
                        // srcPath gets the caller's path as given, not the file-scheme form used
                        // for decoding.
                        result.srcPath = param.inputImagePath;
                        result.modelPath = localPath;
                        result.LabelAllowList = new ArrayList<>();
                        // labelAllow 1 restricts detection to "cat" and 2 to "dog". Any other
                        // value leaves the allow list empty, and the face stage later reports an
                        // error instead of calling cat or dog detection.
                        if (param.labelAllow == 1) {
                            result.LabelAllowList.add("cat");
                        } else if (param.labelAllow == 2) {
                            result.LabelAllowList.add("dog");
                            /*修改属性*/
                            faceModelType = MODEL_FACE_PETS_DOG;
                            faceModelSubType = MODEL_FACE_PETS_DOG_SUB_TYPE;
                            faceKeyPointModelType = MODEL_KEY_PONITS_PETS_DOG;
                            faceKeyPointModelSubType = MODEL_KEY_PONITS_PETS_DOG_SUB_TYPE;
                        }
                        // These finals fix the model pair for this request: labelAllow 2 takes the
                        // dog keypoint and box models with their dog sub types, and any other
                        // value takes the cat pair with "Normal". With labelAllow 0 the cat models
                        // are still updated before the face stage reports an error.
                        final String keyPointModelType = param.labelAllow == 2 ? MODEL_KEY_PONITS_PETS_DOG : MODEL_TYPE_PETS;
                        final String keyPointModelSubType = param.labelAllow == 2 ? MODEL_KEY_PONITS_PETS_DOG_SUB_TYPE : "Normal";
                        final String boxModelType = param.labelAllow == 2 ? MODEL_FACE_PETS_DOG : MODEL_FACE_PETS;
                        final String boxModelSubType = param.labelAllow == 2 ? MODEL_FACE_PETS_DOG_SUB_TYPE : "Normal";
                        // The inference timer starts here, so the stat below covers checkPetImage
                        // and not the model update.
                        long modelInferStartTimeStamp = System.currentTimeMillis();

                        objectDetectionService.checkPetImage(result, new IThingDataCallback<PetsDetectRequest>() {
                            @Override
                            public void onSuccess(PetsDetectRequest res) {
                                // A failed object check is returned as a success carrying the
                                // service's own lowQualityReason, and the face stages never run.
                                if (res.lowQuality) {
                                    DetectResult<String> petsDetectResultError = new DetectResult<String>();
                                    petsDetectResultError.imagePath = param.inputImagePath;
                                    petsDetectResultError.lowQuality = true;
                                    petsDetectResultError.lowQualityReason = res.lowQualityReason;
                                    TUNIResultUtil.sendSuccessData(resultCallback, petsDetectResultError);
                                    onAppAIPetAnalysis(MODEL_OBJECT_DETECT_TYPE, false);
                                } else {
                                    // Stage two: the keypoint model is updated first, and only its
                                    // success starts the box-model update. Both paths are
                                    // therefore present before face detection begins.
                                    modelManagerService.updateModel(keyPointModelType,
                                            keyPointModelSubType,
                                            new ModelCallback() {
                                                @Override
                                                public void onProgress(String modelName, int progress) {
                                                    DetectProgressEvent event =new DetectProgressEvent();
                                                    event.progress = progress;
                                                    onPetsDetectProgress(event);
                                                }

                                                @Override
                                                public void onSuccess(String keyPointModelPath) {
                                                    modelManagerService.updateModel(boxModelType,
                                                            boxModelSubType,
                                                            new ModelCallback() {
                                                                @Override
                                                                public void onProgress(String modelName, int progress) {

                                                                }

                                                                @Override
                                                                public void onSuccess(final String faceMPath) {
                                                                    // Dispatch uses labelAllow again, so the cat or dog
                                                                    // branch always matches the model pair chosen above.
                                                                    if (param.labelAllow == 1) {
                                                                        catFaceDetection(param, faceMPath, keyPointModelPath, resultCallback, errorCallback);
                                                                    } else if (param.labelAllow == 2) {
                                                                        dogFaceDetection(param, faceMPath, keyPointModelPath, resultCallback, errorCallback);
                                                                    } else {
                                                                        TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getCode(), ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getDescription());
                                                                    }

                                                                }

                                                                @Override
                                                                public void onError(String errorCode, String errorMessage) {
                                                                    TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getCode(), ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getDescription());
                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onError(String errorCode, String errorMessage) {
                                                    TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getCode(), ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getDescription());
                                                }
                                            });
                                    // Recorded as passed as soon as the object check succeeds,
                                    // before either face model is updated or the face checks run.
                                    onAppAIPetAnalysis(MODEL_OBJECT_DETECT_TYPE, true);
                                }
                                // Reported as successful for both the pass and the low-quality
                                // outcome; only an onError from checkPetImage records a failed
                                // inference.
                                onAppAIFeatureAnalysis(MODEL_OBJECT_DETECT_TYPE, true, modelInferStartTimeStamp);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getCode(), ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getDescription());
                                onAppAIFeatureAnalysis(MODEL_OBJECT_DETECT_TYPE, false, modelInferStartTimeStamp);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getCode(), ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getDescription());
                    }
                });
        // This runs right after the first update request is issued, so usage is counted for every
        // request that gets past the brightness check, whatever its outcome.
        onAppAIFeatureUsage();
    }

    /**
     * Final stage for cats: sends a camera log tagged catFace when the camera SDK exposes a stat
     * event, then evaluates the face keypoints.
     */
    private void catFaceDetection(DetectParams param, String faceMPath, String keyPointModelPath
            , ITUNIChannelCallback<ThingPluginResult<DetectResult>> resultCallback
            , ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        if (ThingIPCSdk.getCameraInstance() != null
                && ThingIPCSdk.getCameraInstance().getBuilderInstance() != null) {
            final ICameraStatEvent iCameraStatEvent = ThingIPCSdk.getCameraInstance().getBuilderInstance().getStatEvent();
            if(iCameraStatEvent != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("biz", "onAppAI");
                params.put("type", "catFace");
                iCameraStatEvent.sendCameraLog("be2f707090ed3537305c41b64318479d", params);
            }
        }

        // Timed separately from the object-detection stage, so this inference stat covers only the
        // face call.
        long modelInferStartTimeStamp = System.currentTimeMillis();


        // Receives the image path plus the box and keypoint model paths; the result Pair holds a
        // face Rect and a keypoint list.
        petsDetectionService.o2(getContext(), param.inputImagePath, faceMPath, keyPointModelPath, new IThingDataCallback<Pair<Rect, List<Point>>>() {
            @Override
            public void onSuccess(Pair<Rect, List<Point>> points) {
                DetectResult<String> petsDetectResultError = new DetectResult<String>();
                petsDetectResultError.imagePath = param.inputImagePath;
                // The angle checks run only for exactly 9 keypoints. Any other count, or a null
                // list, is treated as a pass with lowQuality false. With 9 points, points 0 and 1
                // are tested against objectFaceRotationAngle first, and only a pass there leads on
                // to the nose-ratio side-angle test.
                if (points.second != null && points.second.size() == 9) {
                    boolean rotationAngle = PetsDetectionUtils.isAngleCloseToTarget(
                            points.second.get(0),
                            points.second.get(1), param.objectFaceRotationAngle);
                    if (rotationAngle) {
                        boolean sideAngle = PetsDetectionUtils.isNoseRatioValid(points.second, param.objectFaceSideAngle);
                        if (sideAngle) {
                            petsDetectResultError.lowQuality = false;
                        } else {
                            petsDetectResultError.lowQuality = true;
                            petsDetectResultError.lowQualityReason = PetsDetectCheckError.CAT_FACE_PROFILE_ANGLE_ABNORMAL.getCode();
                        }
                    } else {
                        petsDetectResultError.lowQuality = true;
                        petsDetectResultError.lowQualityReason = PetsDetectCheckError.CAT_FACE_ROTATION_ANGLE_ABNORMAL.getCode();
                    }

                } else {
                    petsDetectResultError.lowQuality = false;
                }
                // The result always goes to resultCallback, and the pass or fail verdict lives
                // only in lowQuality and lowQualityReason.
                TUNIResultUtil.sendSuccessData(resultCallback, petsDetectResultError);
                // The quality stat records the verdict, while the inference stat below records
                // success because the call itself completed.
                onAppAIPetAnalysis(MODEL_TYPE_PETS, !petsDetectResultError.lowQuality);
                onAppAIFeatureAnalysis(MODEL_TYPE_PETS, true, modelInferStartTimeStamp);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // An error code of "-1" maps to FEATURE_POINT_MODEL_INFERENCE_ERROR, and every
                // other code, including null, maps to OBJECT_DETECTION_MODEL_INFERENCE_ERROR.
                if (Objects.equals(errorCode, "-1")) {
                    TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.FEATURE_POINT_MODEL_INFERENCE_ERROR.getCode(), ModelErrorCode.FEATURE_POINT_MODEL_INFERENCE_ERROR.getDescription());
                } else {
                    TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getCode(), ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getDescription());
                }
                onAppAIFeatureAnalysis(MODEL_TYPE_PETS, false, modelInferStartTimeStamp);
            }

        });

    }



    /**
     * Reports one quality-check event for the named model: it queries the model item with a null
     * sub type and sends its file name and version with the verdict. Nothing is sent when either
     * service is missing or the query fails, and exceptions while building the report are only
     * printed.
     */
    private void onAppAIPetAnalysis(String badCaseName, boolean qualityCheckPass) {

        AiModelManagerService mModelManagerService = (AiModelManagerService) MicroContext.d().a(AiModelManagerService.class.getName());
        StatService statService = (StatService) MicroContext.d().a(StatService.class.getName());
        if(statService != null && mModelManagerService != null){
            mModelManagerService.queryModelItem(badCaseName, null, new IThingResultCallback<ModelItemBean>() {

                @Override
                public void onSuccess(ModelItemBean modelItemBean) {
                    try {
                        final Map<String, String> params = new HashMap<>();
                        params.put("device_id", null);
                        params.put("model_name", modelItemBean.getFileName());
                        params.put("model_vision", modelItemBean.getVersion());
                        params.put("quality_check_psss", qualityCheckPass ? "YES" : "NO");
                        // This is the time of reporting, taken after the asynchronous model query,
                        // not the time the inference started.
                        params.put("inference_timestamp",  String.valueOf(System.currentTimeMillis()));
                        params.put("device_info", android.os.Build.MODEL);
                        statService.q2("thing_rgVyKNEnmznma18mIXURjpPjtVGlqAQW", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }

    }

    /**
     * Called by petsDetectCreate after setup; it reports under the object-detection model name and
     * the same business type string as AI_BUSINESS_TYPE.
     */
    private void onAppAIFeatureInit() {
        AiModelStatService modelStatService = (AiModelStatService) MicroContext.d().a(AiModelStatService.class.getName());
        if (modelStatService != null) {
            modelStatService.reportBusinessStat(null, MODEL_OBJECT_DETECT_TYPE, "image_pets_detect");
        }
    }

    /**
     * Reports one use of the feature for each quality request that passed the brightness check.
     */
    private void onAppAIFeatureUsage() {
        AiModelStatService modelStatService = (AiModelStatService) MicroContext.d().a(AiModelStatService.class.getName());
        if (modelStatService != null) {
            modelStatService.reportBusinessEvent(null, MODEL_OBJECT_DETECT_TYPE, "image_pets_detect");
        }
    }
    private static final String AI_BUSINESS_TYPE = "image_pets_detect";

    /**
     * Passes the caller's start time and the success flag through, so the stat service can work
     * out the duration itself; the first argument is always null here.
     */
    private void onAppAIFeatureAnalysis(String modelName, boolean success, long modelInferStartTimeStamp) {
        AiModelStatService modelStatService = (AiModelStatService) MicroContext.d().a(AiModelStatService.class.getName());
        if (modelStatService != null) {
            modelStatService.reportInferenceStat(null,
                    modelName, AI_BUSINESS_TYPE, modelInferStartTimeStamp, success);
        }
    }

    /**
     * Final stage for dogs: the same flow as catFaceDetection, but it sends a camera log typed
     * dogFace and expects a different keypoint layout.
     */
    private void dogFaceDetection(DetectParams param, String faceModelPath, String keyPointModelPath
            , ITUNIChannelCallback<ThingPluginResult<DetectResult>> resultCallback
            , ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        if (ThingIPCSdk.getCameraInstance() != null && ThingIPCSdk.getCameraInstance().getBuilderInstance() != null) {
            final ICameraStatEvent iCameraStatEvent = ThingIPCSdk.getCameraInstance().getBuilderInstance().getStatEvent();
            if(iCameraStatEvent != null){
                Map<String, Object> params = new HashMap<>();
                params.put("biz", "onAppAI");
                params.put("type", "dogFace");
                iCameraStatEvent.sendCameraLog("be2f707090ed3537305c41b64318479d", params);
            }
        }

        long modelInferStartTimeStamp = System.currentTimeMillis();
        petsDetectionService.n2(getContext(), param.inputImagePath, faceModelPath, keyPointModelPath, new IThingDataCallback<Pair<Rect, List<Point>>>() {
            @Override
            public void onSuccess(Pair<Rect, List<Point>> points) {
                DetectResult<String> petsDetectResultError = new DetectResult<String>();
                petsDetectResultError.imagePath = param.inputImagePath;
                // The checks run only for exactly 46 keypoints, with points 20 and 21 used for the
                // rotation test. Other counts pass with lowQuality false.
                if (points.second != null && points.second.size() == 46) {
                    boolean rotationAngle = PetsDetectionUtils.isAngleCloseToTarget(
                            points.second.get(20),
                            points.second.get(21), param.objectFaceRotationAngle);
                    if (rotationAngle) {
                        // The dog side-angle check uses PetsDetectionUtils.isEarRatioValid, while cats use b.
                        // The failure codes are the same CAT_FACE_* values used for cats.
                        boolean sideAngle = PetsDetectionUtils.isEarRatioValid(points.second, param.objectFaceSideAngle);
                        if (sideAngle) {
                            petsDetectResultError.lowQuality = false;
                        } else {
                            petsDetectResultError.lowQuality = true;
                            petsDetectResultError.lowQualityReason = PetsDetectCheckError.CAT_FACE_PROFILE_ANGLE_ABNORMAL.getCode();
                        }
                    } else {
                        petsDetectResultError.lowQuality = true;
                        petsDetectResultError.lowQualityReason = PetsDetectCheckError.CAT_FACE_ROTATION_ANGLE_ABNORMAL.getCode();
                    }

                } else {
                    petsDetectResultError.lowQuality = false;
                }
                TUNIResultUtil.sendSuccessData(resultCallback, petsDetectResultError);
                // Both stats are keyed by the dog keypoint model name, while the cat path uses
                // MODEL_TYPE_PETS.
                onAppAIPetAnalysis(MODEL_KEY_PONITS_PETS_DOG, !petsDetectResultError.lowQuality);
                onAppAIFeatureAnalysis(MODEL_KEY_PONITS_PETS_DOG, true, modelInferStartTimeStamp);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The error mapping is the same as for cats: "-1" is a feature-point failure and
                // anything else an object-detection failure.
                if (Objects.equals(errorCode, "-1")) {
                    TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.FEATURE_POINT_MODEL_INFERENCE_ERROR.getCode(), ModelErrorCode.FEATURE_POINT_MODEL_INFERENCE_ERROR.getDescription());
                } else {
                    TUNIResultUtil.sendResult(errorCallback, ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getCode(), ModelErrorCode.OBJECT_DETECTION_MODEL_INFERENCE_ERROR.getDescription());
                }
                onAppAIFeatureAnalysis(MODEL_KEY_PONITS_PETS_DOG, false, modelInferStartTimeStamp);
            }
        });
    }

    /**
     * Always answers true as a JSON-serialized ThingPluginResult. errorCallback is never used, and
     * a null resultCallback leaves the call unanswered.
     */
    @Override
    public void supportPetDogPictureQuality(ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThingPluginResult result = new ThingPluginResult<>();
        result.data = true;
        if(resultCallback != null) {
            resultCallback.a(JSON.toJSONString(result));
        }
    }
}
