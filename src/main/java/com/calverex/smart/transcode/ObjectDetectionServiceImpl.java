/*
 * Runs object detection on still images and hands video edits to a media wrapper, all behind one
 * service. init must run first: it stores the Context that detectImage and checkPetImage pass to
 * ObjectDetectorHelper, and it creates the MediaTransferWrapper that editVideo and cancelEditVideo
 * use. onDestroy and onDetectionDestroy release the wrapper and drop both references. Each
 * detection call builds its own helper with a listener, feeds it one bitmap and closes it in a
 * finally block, and the listener turns the detector output into the caller's callback.
 * checkPetImage adds a quality verdict on top: no pet, a person, several objects, or a pet too
 * small in the frame.
 */
package com.calverex.smart.transcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.DetectionResponse;
import com.calverex.smart.transcode.api.bean.DetectionResult;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.PetsDetectCheckError;
import com.calverex.smart.transcode.api.bean.PetsDetectRequest;
import com.calverex.smart.transcode.api.bean.PetsDetectResult;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.api.callback.VideoEditProgressCallback;
import com.calverex.smart.transcode.model.ObjectDetectorHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ThingService
public class ObjectDetectionServiceImpl extends ObjectDetectionService {
    /**
     * Created by init, then released and cleared by either destroy method. While it is null,
     * editVideo and cancelEditVideo do no work on any video.
     */
    private MediaTransferWrapper transferWrapper;
    /**
     * Kept from init for the detector helper and the content resolver. It is null before init and
     * after either destroy method.
     */
    private Context context;

    @Override
    public void cancelEditVideo() {
        L.i("ObjectDetectionServiceImpl", "cancelEditVideo");
        // Guards against calls made before init or after a destroy method.
        if (transferWrapper != null) {
            transferWrapper.cancelTranscode();
        }
    }

    @Override
    public void detectImage(String path, ObjectDetectModelInfo objectDetectModelInfo, IThingDataCallback<DetectionResponse> dataCallback) {
        // Copies the detector output into a DetectionResponse without changes: the results list,
        // the inference time and the image size the helper reports.
        ObjectDetectorHelper.ObjectDetectorListener objectDetectorListener = new ObjectDetectorHelper.ObjectDetectorListener() {
            @Override
            public void onDetectionResults(@NonNull List<DetectionResult> results, long inferenceTime, int imageHeight, int imageWidth) {
                L.i("ObjectDetectionServiceImpl", "editImage time=====>>>>" + inferenceTime);
                DetectionResponse detectionResponse = new DetectionResponse();
                detectionResponse.resultList = results;
                detectionResponse.inferenceTime = inferenceTime;
                detectionResponse.height = imageHeight;
                detectionResponse.width = imageWidth;
                if (dataCallback != null) {
                    dataCallback.onSuccess(detectionResponse);
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (dataCallback != null) {
                    // The helper's error text is not passed on, so callers only get code "-1" with
                    // a null message.
                    dataCallback.onError("-1", null);
                }
            }
        };
        // A fresh helper is built for each call from the caller's model settings. It needs init to
        // have run, because this.context is handed in.
        ObjectDetectorHelper objectDetectorHelper = new ObjectDetectorHelper(this.context, objectDetectModelInfo.modelPath, objectDetectModelInfo.threshold, objectDetectModelInfo.numThreads, objectDetectModelInfo.maxResults, objectDetectModelInfo.labelAllowList, 0, objectDetectorListener);
        try {
            // Decodes the file at full size with no sampling, unlike checkPetImage.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            objectDetectorHelper.detect(bitmap);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closed whether detection returns normally or throws, so no helper is left open after
            // the call.
            objectDetectorHelper.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("ObjectDetectionServiceImpl", "onDestroy");
        // Same teardown as onDetectionDestroy. Afterwards editVideo does no work until init runs
        // again.
        if (transferWrapper != null) {
            transferWrapper.release();
            transferWrapper = null;
        }
        context = null;
    }

    @Override
    public void editVideo(String srcPath, String targetPath, Config config, VideoEditOperationCallback videoEditOperationCallback, VideoEditProgressCallback progressCallback) {
        L.i("ObjectDetectionServiceImpl", "editVideo,srcPath=" + srcPath + ",dstPath=" + targetPath + ", " + config);
        if (transferWrapper != null) {
            // Creates the whole directory chain if it is missing. The result of mkdirs is not
            // checked.
            File file = new File(targetPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The output name is the target directory, the current time in milliseconds and a
            // fixed suffix, for example out/<millis>_object_detect.mp4. Repeated calls into one
            // directory get distinct names unless two of them land in the same millisecond.
            String outPutPath = targetPath + "/" + System.currentTimeMillis() + "_object_detect.mp4";
            // Progress and completion reach the caller only through the two callbacks handed to
            // the wrapper.
            transferWrapper.clipVideo(context, srcPath, outPutPath, config, videoEditOperationCallback, progressCallback);
        } else {
            L.e("ObjectDetectionServiceImpl", "mediaTransferWrapper is null!!!!");
        }
    }

    @Override
    public void init(Context context) {
        L.i("ObjectDetectionServiceImpl", "init===>" + context.hashCode());
        // Must run before any other method, because it supplies both fields.
        this.transferWrapper = new MediaTransferWrapper(context);
        this.context = context;
    }

    @Override
    public void onDetectionDestroy() {
        L.i("ObjectDetectionServiceImpl", "onDetectionDestroy");
        if (transferWrapper != null) {
            transferWrapper.release();
            transferWrapper = null;
        }
        context = null;
    }


    /**
     * Picks a power-of-two sample factor so the longer side of the decoded image ends up near 1000
     * pixels. An image with both sides at most 1000 keeps a factor of 1. Otherwise the factor
     * doubles while half of either side, divided by the factor, is still at least 1000. Example:
     * 4000x3000 gives halves of 2000 and 1500; the factor goes from 1 to 2, then to 4 (2000/2 =
     * 1000), and stops at 4 because 500 and 375 are both below 1000, giving a 1000x750 bitmap. A
     * 1200x800 image returns 1 because half of 1200 is below 1000.
     */
    private static int computeSampleSize(int outHeight, int outWidth) {
        final int maxDimension = 1000;
        int inSampleSize = 1;
        if (outHeight > maxDimension || outWidth > maxDimension) {
            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;
            while ((halfHeight / inSampleSize) >= maxDimension || (halfWidth / inSampleSize) >= maxDimension) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public void checkPetImage(PetsDetectResult petsDetectResult, IThingDataCallback<PetsDetectRequest> dataCallback) {
        // A null or empty path fails at once with the 41021 code, before any helper is built.
        if (TextUtils.isEmpty(petsDetectResult.srcPath)) {
            if (dataCallback != null) dataCallback.onError("41021", "srcPath is null");
            return;
        }

        Uri imageUri = Uri.parse(petsDetectResult.srcPath.startsWith("file") ? petsDetectResult.srcPath : "file://" + petsDetectResult.srcPath);

        // Sorts the detector output into a PetsDetectRequest. Every verdict, including a
        // rejection, is delivered through onSuccess with lowQuality set, and onError is used only
        // for detector failures.
        ObjectDetectorHelper.ObjectDetectorListener objectDetectorListener = new ObjectDetectorHelper.ObjectDetectorListener() {
            @Override
            public void onError(@NonNull String error) {
                if (dataCallback != null) {
                    dataCallback.onError("41021", error);
                }
            }

            @Override
            public void onDetectionResults(@NonNull List<DetectionResult> results, long inferenceTime, int imageHeight, int imageWidth) {
                L.i("ObjectDetectionServiceImpl", "editImage time=====>>>>" + inferenceTime);
                PetsDetectRequest detectionResponse = new PetsDetectRequest();
                detectionResponse.imagePath = petsDetectResult.srcPath;

                // No result at all is reported as no pet found.
                if (results.isEmpty()) {
                    // No cat detected
                    detectionResponse.lowQuality = true;
                    detectionResponse.lowQualityReason = PetsDetectCheckError.NO_CAT_DETECTED.getCode();
                    if (dataCallback != null) {
                        dataCallback.onSuccess(detectionResponse);
                    }
                    return;
                }

                if (results.size() == 1) {
                    DetectionResult detectionResult = results.get(0);
                    // A lone person counts only when its score is above 0.4. A weaker person
                    // result falls through to the allow-list check and is rejected as no pet
                    // unless "person" is in the caller's list.
                    if (Objects.equals(detectionResult.className, "person") && detectionResult.score > 0.4) {
                        // Human detected
                        detectionResponse.lowQuality = true;
                        detectionResponse.lowQualityReason = PetsDetectCheckError.HUMAN_DETECTED.getCode();
                        if (dataCallback != null) {
                            dataCallback.onSuccess(detectionResponse);
                        }
                        return;
                    }

                    String detectedLabel = detectionResult.className;
                    boolean found = false;
                    // The match uses the caller's list, not info.labelAllowList, so the added
                    // "person" label does not count as a pet here.
                    for (String allowedLabel : petsDetectResult.LabelAllowList) {
                        if (TextUtils.equals(detectedLabel, allowedLabel)) {
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        // The product is computed as an int before it is widened to double.
                        // Example: a 1000x750 image gives 750000 and a 300x250 box gives 75000, so
                        // the ratio is 0.1, which fails a required ratio of 0.2 as too small.
                        double imageArea = imageWidth * imageHeight;
                        double boundingBoxArea = detectionResult.boundingBox.width() * detectionResult.boundingBox.height();
                        // A zero image area gives a ratio of 0, so the pet is reported too small
                        // whenever the threshold is positive.
                        double ratio = imageArea > 0.0 ? boundingBoxArea / imageArea : 0.0;

                        if (ratio < petsDetectResult.ratio) {
                            // Cat too small in frame
                            detectionResponse.lowQuality = true;
                            detectionResponse.lowQualityReason = PetsDetectCheckError.CAT_TOO_SMALL_IN_FRAME.getCode();
                        } else {
                            // Cat detected and large enough in frame
                            detectionResponse.lowQuality = false;
                        }
                    } else {
                        detectionResponse.lowQuality = true;
                        detectionResponse.lowQualityReason = PetsDetectCheckError.NO_CAT_DETECTED.getCode();
                    }

                    if (dataCallback != null) {
                        dataCallback.onSuccess(detectionResponse);
                    }

                } else { // Multiple objects detected
                    // With two or more results, a confident person wins. Otherwise the image is
                    // rejected as having several pets, whatever their labels are.
                    for (DetectionResult result : results) {
                        if (Objects.equals(result.className, "person") && result.score > 0.4) {
                            detectionResponse.lowQuality = true;
                            detectionResponse.lowQualityReason = PetsDetectCheckError.HUMAN_DETECTED.getCode();
                            if (dataCallback != null) {
                                dataCallback.onSuccess(detectionResponse);
                            }
                            return;
                        }
                    }
                    detectionResponse.lowQuality = true;
                    detectionResponse.lowQualityReason = PetsDetectCheckError.MULTIPLE_CATS_DETECTED.getCode();
                    if (dataCallback != null) {
                        dataCallback.onSuccess(detectionResponse);
                    }
                }
            }
        };

        ObjectDetectModelInfo info = new ObjectDetectModelInfo();
        info.modelPath = petsDetectResult.modelPath;
        // "person" is added ahead of the caller's labels so the detector reports people, which the
        // listener needs in order to reject images with a human. Threshold, thread count and
        // result limit are whatever a new ObjectDetectModelInfo holds.
        info.labelAllowList = new ArrayList<>();
        info.labelAllowList.add("person");
        info.labelAllowList.addAll(petsDetectResult.LabelAllowList);

        ObjectDetectorHelper objectDetectorHelper = new ObjectDetectorHelper(this.context, info.modelPath, info.threshold, info.numThreads, info.maxResults, info.labelAllowList, 0, objectDetectorListener);

        Bitmap bitmap = null;
        try {
            // Step 1: Decode image dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the header into outWidth and outHeight, without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            // Each pass opens its own stream because the bounds decode consumes the first one.
            // Try-with-resources closes both streams.
            try (InputStream inputStreamForBounds = this.context.getContentResolver().openInputStream(imageUri)) {
                if (inputStreamForBounds != null) {
                    BitmapFactory.decodeStream(inputStreamForBounds, null, options);
                } else {
                    L.e("ObjectDetectionServiceImpl", "Failed to open input stream for URI (bounds): " + imageUri);
                    if (dataCallback != null) dataCallback.onError("41021", "Failed to open image stream.");
                    return; // Cannot proceed
                }
            } catch (IOException e) {
                L.e("ObjectDetectionServiceImpl", "Error decoding image bounds for URI: " + imageUri, e);
                if (dataCallback != null)
                    dataCallback.onError("41021", "Error reading image bounds: " + e.getMessage());
                return; // Cannot proceed
            }

            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;

            // BitmapFactory leaves the sizes non-positive when the data cannot be decoded, so the
            // method stops here before sampling.
            if (originalWidth <= 0 || originalHeight <= 0) {
                L.e("ObjectDetectionServiceImpl", "Invalid image dimensions for URI: " + imageUri);
                if (dataCallback != null)
                    dataCallback.onError("41021", "Invalid image dimensions.");
                return; // Cannot proceed
            }

            // Step 2: Calculate sample size
            final int inSampleSize = computeSampleSize(originalHeight, originalWidth);

            // Step 3: Decode the actual bitmap with the same options
            options.inJustDecodeBounds = false; // Important: set to false
            // Reuses the same options object, so the factor from computeSampleSize applies to the
            // pixel decode.
            options.inSampleSize = inSampleSize;
            options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
            options.inScaled = true; // Allow scaling if inTargetDensity is different from source

            try (InputStream inputStreamForDecode = this.context.getContentResolver().openInputStream(imageUri)) {
                if (inputStreamForDecode != null) {
                    bitmap = BitmapFactory.decodeStream(inputStreamForDecode, null, options);
                } else {
                    L.e("ObjectDetectionServiceImpl", "Failed to re-open input stream for URI (decode): " + imageUri);
                    if (dataCallback != null) dataCallback.onError("41021", "Failed to re-open image stream for decoding.");
                    return; // Cannot proceed
                }
            } catch (IOException e) {
                L.e("ObjectDetectionServiceImpl", "Error decoding bitmap from stream for URI: " + imageUri, e);
                if (dataCallback != null)
                    dataCallback.onError("41021", "Error decoding image: " + e.getMessage());
                return; // Cannot proceed
            }

            // decodeStream returns null instead of throwing when the data cannot be decoded.
            if (bitmap == null) {
                L.e("ObjectDetectionServiceImpl", "Decoded bitmap is null for URI: " + imageUri);
                if (dataCallback != null) dataCallback.onError("41021", "Decoded bitmap is null.");
                return; // Cannot proceed
            }

            // Results reach the caller only through the listener built above.
            objectDetectorHelper.detect(bitmap);

        } catch (Exception e) {
            // Fallback for any other error during image processing
            L.e("ObjectDetectionServiceImpl", "An unexpected error occurred during image processing for URI: " + imageUri, e);
            // Any failure not handled above, such as one thrown from detect, is reported with the
            // same 41021 code.
            if (dataCallback != null)
                dataCallback.onError("41021", "An unexpected error occurred: " + e.getMessage());
        } finally {
            // Ensure resources are cleaned up
            if (bitmap != null && !bitmap.isRecycled()) {
                // Freed after detect returns, whichever path led here. On the earlier error
                // returns the bitmap is still null.
                bitmap.recycle();
            }
            // Closed on every path, including the early returns inside the try.
            objectDetectorHelper.close();
        }
    }

}
