package com.calverex.smart.transcode.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.DetectionResponse;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.PetsDetectRequest;
import com.calverex.smart.transcode.api.bean.PetsDetectResult;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.api.callback.VideoEditProgressCallback;

/**
 * Object detection on images and videos, and video clipping with detection effects. The callers
 * of several generations name the same calls differently (initialize for init; detectObjects
 * for detectImage; detectVideo for editVideo; cancelDetect for cancelEditVideo; release for
 * onDetectionDestroy): each other name hands on to the one the
 * implementation gives.
 */
public abstract class ObjectDetectionService extends MicroService {

    public abstract void init(Context context);

    public abstract void detectImage(String path, ObjectDetectModelInfo objectDetectModelInfo,
                                     IThingDataCallback<DetectionResponse> dataCallback);

    public abstract void editVideo(String srcPath, String targetPath, Config config,
                                   VideoEditOperationCallback videoEditOperationCallback,
                                   VideoEditProgressCallback progressCallback);

    public abstract void cancelEditVideo();

    public abstract void onDetectionDestroy();

    public abstract void checkPetImage(PetsDetectResult petsDetectResult,
                                       IThingDataCallback<PetsDetectRequest> dataCallback);

    public void initialize(Context context) {
        init(context);
    }

    public void detectObjects(String path, ObjectDetectModelInfo objectDetectModelInfo,
                              IThingDataCallback<DetectionResponse> dataCallback) {
        detectImage(path, objectDetectModelInfo, dataCallback);
    }

    public void detectVideo(String srcPath, String targetPath, Config config,
                            VideoEditOperationCallback videoEditOperationCallback,
                            VideoEditProgressCallback progressCallback) {
        editVideo(srcPath, targetPath, config, videoEditOperationCallback, progressCallback);
    }

    public void cancelDetect() {
        cancelEditVideo();
    }

    public void release() {
        onDetectionDestroy();
    }
}
