/*
 * Opens chooseMedia's picker for one activity and one request, either the album or the camera.
 * showSheet lets the user choose between them, and cancelling the sheet reports a failure.
 * openAlbum hands the pick to another screen, so its result reaches the activity and never the
 * listener. openCamera asks the image picker service for a photo, copies it into cachePath and
 * reports that copy. Set the listener before calling these, because without one every success and
 * failure is dropped.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.R;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * chooseMedia's picker: the album (answered to TUNIImagePickerManager.onActivityResult under
 * request 10001) or the camera (answered to the listener as one image copied into the cache).
 */
public class MediaManager {
    /**
     * Whoever handles the activity's results must check this same code to recognise an album pick.
     */
    private static final int REQUEST_CODE_ALBUM = 10001;

    private final Activity activity;
    private final ChooseMediaBean bean;
    /**
     * Folder that receives camera copies; copyUriToFile creates it when it is missing.
     */
    private final String cachePath;
    /**
     * May stay null, in which case fail and openCamera report nothing.
     */
    private MediaPickerListener listener;

    public MediaManager(Activity activity, ChooseMediaBean bean, String cachePath) {
        this.activity = activity;
        this.bean = bean;
        this.cachePath = cachePath;
    }

    public void setListener(MediaPickerListener listener) {
        this.listener = listener;
    }

    public void openAlbum() {
        int size = bean.count == null ? 0 : bean.count;
        // Below API 33 the gallerypicker route does the pick, because the system photo picker
        // action ACTION_PICK_IMAGES only exists from API 33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Bundle extras = new Bundle();
            extras.putInt("max_picker", size);
            extras.putBoolean("isShowImage", true);
            extras.putBoolean("isShowVideo", true);
            UrlRouter.execute(UrlRouter.makeBuilderForResult(activity, "gallerypicker", extras, REQUEST_CODE_ALBUM));
        } else {
            Intent intent;
            // Multi-pick is used only when more than one item is asked for; for example, a count
            // of 5 sets a maximum of 5, and a count above the system's pick limit is cut to that
            // limit.
            if (size > 1) {
                intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, Math.min(size, MediaStore.getPickImagesMaxLimit()));
            } else {
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // The chooser wraps the intent, and the result comes back through the activity's
            // onActivityResult under REQUEST_CODE_ALBUM.
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_image)),
                    REQUEST_CODE_ALBUM);
        }
    }

    public void openCamera() {
        // The service is looked up by its class name; when it is not registered the call fails
        // with UNDEFINED_SERVICE_ERROR.
        AbsImagePickerService service =
                MicroServiceManager.getInstance().findService(AbsImagePickerService.class.getName());
        if (service == null) {
            fail(TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // The service answers with a map whose "uri" entry holds the photo's uri as a string; when
        // that entry is absent the call fails with BASEKIT_IMAGE_PICKER_ERROR.
        service.takePhoto(activity, new HashMap<>(), result -> {
            Object uri = result.get("uri");
            if (uri == null) {
                fail(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                return;
            }
            try {
                Uri imageUri = Uri.parse((String) uri);
                // The copy keeps the source file's name, so a photo whose name matches an earlier
                // copy in cachePath replaces it.
                File target = new File(cachePath, ThingUriUtils.getFileFromUri(imageUri).getName());
                FileUtilKt.copyUriToFile(imageUri, activity, target, 8 * 1024);
                // The size is read from the copy's header; when the image can't be decoded,
                // BitmapFactory leaves both values at -1.
                int[] size = ImageUtil.getImageSize(target);
                TempMediaFileCB file = new TempMediaFileCB();
                file.tempFilePath = target.getAbsolutePath();
                // This is the copy's length in bytes.
                file.size = target.length();
                file.fileType = "image";
                file.width = size[0];
                file.height = size[1];
                // An empty string, rather than null, marks a photo as having no thumbnail.
                file.thumbTempFilePath = "";
                ChooseMediaCB media = new ChooseMediaCB();
                media.type = "image";
                media.tempFiles = Collections.singletonList(file);
                if (listener != null) {
                    listener.onSuccess(media);
                }
            } catch (Exception e) {
                // A failure while parsing, copying or measuring the photo is reported as
                // INTERNAL_ERROR.
                fail(TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    /**
     * The sheet is built through runOnUiThread so that this method can be called from any thread.
     */
    public void showSheet(int size) {
        List<CharSequence> options = Arrays.asList(activity.getString(R.string.take_photo),
                activity.getString(R.string.choose_from_album));
        activity.runOnUiThread(() -> new ThingCommonActionSheet.Builder(activity)
                .setItems(options, (sheet, index, option) -> {
                    // Index 0 is the take_photo row because of the order of the options list; if
                    // that order changes, this branch must change with it.
                    if (index == 0) {
                        openCamera();
                    } else {
                        openAlbum();
                    }
                })
                .setCancelText(activity.getString(R.string.cancel))
                .setOnCancelListener(sheet -> fail(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR))
                .build().show());
    }

    /**
     * Every error path goes through here, and it does nothing when no listener is set.
     */
    private void fail(TUNIPluginError error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
