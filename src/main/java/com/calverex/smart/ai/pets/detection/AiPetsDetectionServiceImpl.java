/*
 * Runs pet face landmark detection on an image file and reports the face rectangle with its key
 * points through an IThingDataCallback. Both public methods take the same path: they refuse on
 * older Android versions, build a fresh helper from the two model paths, turn the image path into
 * a file URI, decode a sampled bitmap and pass it to the helper's detect. detectPetKeyPoints uses
 * DogFaceLandmarkHelper and trackPetKeyPoints uses FaceLandmarkHelper, each held in its own field
 * until it is replaced or closed in onDestroy. Every error goes to the callback with code "-1".
 */
package com.calverex.smart.ai.pets.detection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import com.calverex.smart.ai.pets.detection.api.AiPetsDetectionService;
import com.calverex.smart.ai.pets.detection.api.utils.BitmapUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

@ThingService
public class AiPetsDetectionServiceImpl extends AiPetsDetectionService {
    /**
     * Each field holds the latest helper for its method and stays null until that method first
     * gets past the version check.
     */
    private FaceLandmarkHelper faceLandmarkHelper;
    private DogFaceLandmarkHelper dogFaceLandmarkHelper;

    @Override
    public void detectPetKeyPoints(Context context, String faceImagePath, String faceModePath, String landmarkModelPath, IThingDataCallback<Pair<Rect, List<Point>>> callback) {
        L.e("AiPetsDetectionServiceImpl","VERSION_CODES is24");
        // VERSION_CODES.N is API 24, so devices on API 24 or lower get an error and no helper is
        // created.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            L.e("AiPetsDetectionServiceImpl","Function not supported");
            if (callback != null) {
                callback.onError("-1", "dogFaceImageDetection Function not supported");
            }
            return;
        }
        // A fresh helper replaces the field on every call; the previous one is closed first and
        // the most recent one is closed in onDestroy.
        if (dogFaceLandmarkHelper != null) {
            dogFaceLandmarkHelper.close();
        }
        dogFaceLandmarkHelper = new DogFaceLandmarkHelper(faceModePath, landmarkModelPath);
        if (!faceImagePath.startsWith("file")) {
            faceImagePath = "file://" + faceImagePath;
        }
        try {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(context, Uri.parse(faceImagePath));
            // A null bitmap means decoding produced nothing, and it is reported as an error
            // instead of being passed to detect.
            if (bitmap != null) {
                Pair<Rect, List<Point>> rectListPair = dogFaceLandmarkHelper.detect(bitmap);
                if (callback != null) {
                    callback.onSuccess(rectListPair);
                }
            } else if (callback != null) {
                callback.onError("-1", "bitmap is null");
            }
        } catch (Exception e) {
            // An exception from decoding or detection is logged, and its message is sent as the
            // error text.
            L.e("AiPetsDetectionServiceImpl","dogFaceImageDetection====>" + e.getMessage());
            if (callback != null) {
                callback.onError("-1", e.getMessage());
            }
        }
    }

    @Override
    public void trackPetKeyPoints(Context context, String faceImagePath, String faceModePath, String landmarkModelPath, IThingDataCallback<Pair<Rect, List<Point>>> callback) {
        L.e("AiPetsDetectionServiceImpl","VERSION_CODES is24");
        // Uses the same API 24 cut-off as detectPetKeyPoints; only the log and error texts differ.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            L.e("AiPetsDetectionServiceImpl","Function not supported");
            if (callback != null) {
                callback.onError("-1", "faceImageDetection Function not supported");
            }
            return;
        }
        // Closes and replaces any earlier helper; the latest one is closed in
        // onDestroy.
        if (faceLandmarkHelper != null) {
            faceLandmarkHelper.close();
        }
        faceLandmarkHelper = new FaceLandmarkHelper(faceModePath, landmarkModelPath);
        if (!faceImagePath.startsWith("file")) {
            faceImagePath = "file://" + faceImagePath;
        }
        try {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(context, Uri.parse(faceImagePath));
            if (bitmap != null) {
                Pair<Rect, List<Point>> rectListPair = faceLandmarkHelper.detect(bitmap);
                if (callback != null) {
                    callback.onSuccess(rectListPair);
                }
            } else if (callback != null) {
                callback.onError("-1", "bitmap is null");
            }
        } catch (Exception e) {
            L.e("AiPetsDetectionServiceImpl","faceImageDetection====>" + e.getMessage());
            if (callback != null) {
                callback.onError("-1", e.getMessage());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whichever helpers the two methods created; a field is still null if its method
        // never got past the version check.
        if (faceLandmarkHelper != null) {
            faceLandmarkHelper.close();
        }

        if (dogFaceLandmarkHelper != null) {
            dogFaceLandmarkHelper.close();
        }
    }
}
