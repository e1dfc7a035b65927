/*
 * Plugin that gives the container image utilities and forwards page-close events. The constructor
 * builds one ImageDownLoadManager and registers with the SDK event bus. Each page close it
 * receives is re-posted to the container's own event bus, until onContainerDestroy cancels any
 * download and unregisters. resizeImage writes a new JPEG into the cache directory and rotateImage
 * overwrites its source file, both on the calling thread. saveToAlbum only validates its input and
 * hands a request bean to the download manager, while takeScreenShot works on a background thread.
 * Each operation reports through the success or fail callback it was given, via TUNIResultUtil.
 */
package com.calverex.smart.plugin.tuniutilsmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageEncryptBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageRotateBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.PageCloseResponse;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ScreenShotResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.compress.CompressHelperKt;
import com.calverex.smart.plugin.tuniutilsmanager.utils.EncryptUtils;
import com.calverex.smart.plugin.tuniutilsmanager.utils.FileUtil;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ImageDownLoadManager;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ScreenshotUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.io.File;
import java.util.UUID;

public class TUNIUtilsManager extends ThingBaseUniPlugin implements ITUNIUtilsManagerSpec, PageCloseEvent {
    /**
     * Log tag used by takeScreenShot's info and error messages.
     */
    private static final String TAG = "TUNIUtilsManager";

    /**
     * 操作类型：0：默认未操作，1：正在保存到相册，
     */
    private int currentType = 0;
    /**
     * One manager per plugin instance, created in the constructor, reused by every saveToAlbum
     * call and cancelled on container destroy.
     */
    private ImageDownLoadManager imageManager;

    /**
     * Registering here means onEvent starts receiving PageCloseEventModel as soon as the plugin
     * exists; onContainerDestroy must undo it.
     */
    public TUNIUtilsManager(TUNIContext mUniSDKInstance) {
        super(mUniSDKInstance);
        imageManager = new ImageDownLoadManager(mUniSDKInstance);
        ThingSdk.getEventBus().register(this);
    }

    /**
     * Cancelling the download and unregistering here stops an orphaned download and stops
     * page-close events reaching a destroyed container.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        imageManager.cancelDownload();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * The event's contents are not read; every page close is forwarded as an empty
     * PageCloseResponse.
     */
    @Override
    public void onEvent(PageCloseEventModel event) {
        onFrontPageClose(new PageCloseResponse());
    }

    /**
     * Posts under the key "TUNIUtilsManager.onFrontPageClose"; with no context the event is
     * silently dropped.
     */
    public void onFrontPageClose(PageCloseResponse response) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIUtilsManager.onFrontPageClose", response);
        }
    }

    /**
     * Blocking path: existence check, sampled decode bounded by aspectFitWidth and
     * aspectFitHeight, JPEG write at quality 100, then compression against maxFileSize. The source
     * file is never modified; only the new cache file's path is returned.
     */
    @WorkerThread
    public void resizeImage(
            @NonNull ImageResizeBean options,
            ITUNIChannelCallback<ThingPluginResult<ImageResizeResultBean>> success,
            ITUNIChannelCallback<ThingPluginResult> fail
    ) {
        // A missing source fails early with the invalid-image-path error, before any cache file is
        // created.
        boolean exists = new File(options.path).exists();
        if (!exists) {
            //图片路径不存在
            TUNIResultUtil.sendPluginError(
                    fail,
                    TUNIPluginError.ThingKIT_INVALID_IMAGE_PATH_ERROR
            );
            return;
        }
        // Named by the current millisecond plus a random id, so each call gets its own output
        // file.
        File file = new File(getUniContext().getExtraEnv().getCacheDir(), System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg");
        // The decoded bitmap may be null; the recycle check at the end allows for that.
        Bitmap resultBitmap = CompressHelperKt.decodeSampledBitmap(
                options.path, options.aspectFitWidth, options.aspectFitHeight
        );

        // The JPEG must be on disk first, because compressToSize works from a file path, not from
        // the bitmap.
        CompressHelperKt.saveBitmapAsJpeg(file, resultBitmap, 100);

        // No return value is used and the same path is reported afterwards, so the size-limited
        // result must end up in this very file.
        CompressHelperKt.compressToSize(
                file.getAbsolutePath(),
                100,
                options.maxFileSize
        );

        ImageResizeResultBean bean = new ImageResizeResultBean();
        bean.path = file.getAbsolutePath();

        // Success is sent before the bitmap is recycled; the bean carries only the file path, not
        // the bitmap.
        TUNIResultUtil.sendSuccessData(success, bean);

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
    }

    /**
     * Rotates the image in place: the file at path is decoded, rotated by orientation and written
     * back to the same path, on the calling thread.
     */
    public void rotateImage(
            @NonNull ImageRotateBean imageRotateBean,
            ITUNIChannelCallback<ThingPluginResult> success,
            ITUNIChannelCallback<ThingPluginResult> fail
    ) {
        // An empty or null path is rejected with the image-URL-invalid error before any decoding.
        if (TextUtils.isEmpty(imageRotateBean.path)) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.ThingKIT_IMAGE_URL_INVALID);
            return;
        }
        String imagePath = imageRotateBean.path;
        int orientation = imageRotateBean.orientation;
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        //旋转图片
        Bitmap rotatedBitmap = EncryptUtils.rotateBitmap(bitmap, orientation);
        //保存文件
        EncryptUtils.saveBitmap(rotatedBitmap, imagePath);

        // Success is sent without checking the rotate or save results.
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Checks url and then encryptKey, so a request missing both reports only the URL error. The
     * callbacks travel inside the bean, so the download manager, not this method, reports the
     * outcome.
     */
    @RequiresPermission
    public void saveToAlbum(
            @NonNull ImageEncryptBean encryptOptions,
            ITUNIChannelCallback<ThingPluginResult> success,
            ITUNIChannelCallback<ThingPluginResult> fail
    ) {

        if (TextUtils.isEmpty(encryptOptions.url)) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.ThingKIT_IMAGE_URL_INVALID);
            return;

        }

        if (TextUtils.isEmpty(encryptOptions.encryptKey)) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.ThingKIT_ENCRYPT_KEY_INVALID);
            return;
        }

        ImageDownLoadBean imageDownLoadBean = new ImageDownLoadBean();
        // A fresh random UUID per call gives each request its own task id.
        imageDownLoadBean.setTaskId(UUID.randomUUID().toString());
        imageDownLoadBean.setImagePath(encryptOptions.url);
        imageDownLoadBean.setEncryptKey(encryptOptions.encryptKey);
        imageDownLoadBean.setOrientation(encryptOptions.orientation);
        imageDownLoadBean.setSuccess(success);
        imageDownLoadBean.setFail(fail);

        // The bean has to be set before downloadImage, which takes no arguments and works from
        // what was set here.
        imageManager.setDownloadBean(imageDownLoadBean);
        // Set before the download starts, so the flag already reads 1 while it runs.
        currentType = 1;
        imageManager.downloadImage();

    }

    /**
     * Returns at once and does the work on a ThreadEnv background thread. It captures the current
     * activity's content view (android.R.id.content), saves it to a file in the activity's cache
     * directory and returns that path.
     */
    public void takeScreenShot(
            ITUNIChannelCallback<ThingPluginResult<ScreenShotResultBean>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        L.i(TAG, "takeScreenShot");
        ThreadEnv.background().execute(new Runnable() {
            // Kept as a field of the one-off Runnable so the finally block can reach and recycle
            // it on every exit path.
            Bitmap screenshot = null;

            @Override
            public void run() {
                try {
                    // Any exception here, including a null activity or window, is caught below and
                    // reported as the file-stats error.
                    screenshot = ScreenshotUtil.INSTANCE.captureView(getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
                    //bitmap为空，直接返回
                    if (screenshot == null) {
                        TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                        return;
                    }
                    // The file name is fixed, so each call overwrites the previous screenshot at
                    // the same path.
                    String screenShotPath = getActivity().getCacheDir() + "/" + "alex_screenShot.png";
                    FileUtil.instance.saveBitmap(screenshot, screenShotPath);
                    ScreenShotResultBean resultBean = new ScreenShotResultBean();
                    resultBean.path = screenShotPath;
                    // Only the path is returned; the bitmap is recycled afterwards in finally.
                    TUNIResultUtil.sendSuccessData(successCallback, resultBean);
                } catch (Exception e) {
                    L.e(TAG, "takeScreenShot error=" + e.getMessage());
                    e.printStackTrace();
                    // Every failure inside the try maps to this single error code, whatever its
                    // cause.
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_GET_FILE_STATS_ERROR);
                } finally {
                    // Runs after the success, the null-bitmap early return and the exception path
                    // alike.
                    if (screenshot != null && !screenshot.isRecycled()) {
                        screenshot.recycle();
                    }
                }
            }
        });
    }
}
