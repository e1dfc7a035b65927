/*
 * Each image call takes a non-null options bean plus success and fail callbacks. Only resizeImage
 * and takeScreenShot return a typed result, the path of the resized or captured file. Rotation and
 * saving report with an untyped result, and onFrontPageClose is an event with no callbacks.
 */
package com.calverex.smart.plugin.tuniutilsmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageEncryptBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageRotateBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.PageCloseResponse;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ScreenShotResultBean;

/** The utilities plug-in's calls: an image's resize, rotation and saving, the screenshot, and the page-close event. */
public interface ITUNIUtilsManagerSpec {

    /**
     * Sent when the front page closes; the PageCloseResponse carries no data.
     */
    void onFrontPageClose(PageCloseResponse response);

    /**
     * The image is fitted into aspectFitWidth by aspectFitHeight, and maxFileSize bounds the
     * output file's bytes.
     */
    void resizeImage(@NonNull ImageResizeBean options,
                     ITUNIChannelCallback<ThingPluginResult<ImageResizeResultBean>> success,
                     ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The bean gives the image's path and the rotation to apply, in degrees.
     */
    void rotateImage(@NonNull ImageRotateBean imageRotateBean,
                     ITUNIChannelCallback<ThingPluginResult> success,
                     ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The bean carries the encrypted image's url, its key and a rotation to apply before saving.
     */
    void saveToAlbum(@NonNull ImageEncryptBean encryptOptions,
                     ITUNIChannelCallback<ThingPluginResult> success,
                     ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no options; the typed result holds the screenshot file's path.
     */
    void takeScreenShot(ITUNIChannelCallback<ThingPluginResult<ScreenShotResultBean>> successCallback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
