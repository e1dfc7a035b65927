/*
 * Exposes to React Native a gallery picker for images or videos, saving of an image file into the
 * album, and frame, codec and media-info reads for video files. Picking runs in three steps:
 * launchImageLibrary stores the options and callback, a storage permission request leads to
 * openGallery, and onActivityResult answers the stored callback on a ThreadPoolProvider executor
 * with a success flag and a result array. Saving follows a similar permission flow with its own
 * callback and path fields. Permission requests throw UnsupportedOperationException unless the
 * current activity implements PermissionAwareActivity.
 */
package com.tuya.smart.rnplugin.tyrctmultiimagepickermanager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.utils.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GalleryNotifier;
import unnamed.ImageFileUtil;
import unnamed.MediaInfoHelper;
import unnamed.ResourceIds;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.MicroContext;
import unnamed.StatusBarUtil;
import unnamed.ThreadPoolProvider;

public class TYRCTMultiImagePickerManager extends ReactContextBaseJavaModule implements ITYRCTMultiImagePickerManagerSpec, PermissionListener, ActivityEventListener {
    /**
     * Request codes: the two permission codes route onRequestPermissionsResult to picking or
     * saving, and the picker code picks out the gallery result in onActivityResult.
     */
    private static final int REQUEST_READ_STORAGE = 15001;
    private static final int REQUEST_READ_STORAGE_SAVE = 15002;
    private static final int REQUEST_SELECT_MULTI_IMAGE = 16001;
    /**
     * Pending launchImageLibrary callback; onActivityResult or a denied read permission answers it
     * once and sets it to null.
     */
    private Callback mCallback;
    /**
     * Picker options persist across calls: a value set by one launchImageLibrary call stays for
     * later calls that omit the key. The max selection defaults to 9, and videoMaxLength is passed
     * to the picker unchanged.
     */
    private int mSelectMaxSize = 9;
    private int mVideoMaxLength = 100000;
    private boolean mIsSkipCutter = false;
    private Boolean mIsShowImage = false;
    private Boolean mIsShowVideo = false;
    /**
     * Callback and path of the pending saveImageFileToAlbum call; saveImageToGallery consumes and
     * clears both.
     */
    private Callback saveCallback;
    private String savePath;

    public TYRCTMultiImagePickerManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here lets the picker's result reach onActivityResult.
        reactContext.addActivityEventListener(this);
    }

    /**
     * Opens the "gallerypicker" route with the stored options as extras and
     * REQUEST_SELECT_MULTI_IMAGE as request code. With no current activity it returns and leaves
     * mCallback pending.
     */
    private void openGallery() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        UrlBuilder request = new UrlBuilder(activity, "gallerypicker");
        request.setRequestCode(REQUEST_SELECT_MULTI_IMAGE);
        Bundle bundle = new Bundle();
        bundle.putInt("max_picker", mSelectMaxSize);
        bundle.putInt("videoMaxLength", mVideoMaxLength);
        bundle.putBoolean("isShowImage", mIsShowImage);
        bundle.putBoolean("isShowVideo", mIsShowVideo);
        bundle.putBoolean("isSkipCutter", mIsSkipCutter);
        request.putExtras(bundle);

        UrlRouter.execute(request);
    }


    /**
     * From Android M on, the read permission is requested and the flow resumes in
     * onRequestPermissionsResult with REQUEST_READ_STORAGE. Before M there are no runtime
     * permissions, so the gallery opens directly.
     */
    private void requestPermission(Activity activity) {

        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(activity instanceof PermissionAwareActivity)) {
                throw new UnsupportedOperationException(
                        activity.getClass().getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            } else {
                ((PermissionAwareActivity) activity).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE, this);

            }
        } else {
            openGallery();
        }
    }

    /**
     * Registers the file at savePath's URI path with the album as a jpg through GalleryNotifier;
     * an empty returned path is reported as failure. The callback gets {success, des}, and both
     * save fields are cleared after either outcome.
     */
    private void saveImageToGallery() {
        Uri uri = Uri.parse(savePath);
        String realFilePath = GalleryNotifier.getInstance().notifyAlbum(uri.getPath(), "image/jpg", false);
        String savedInfo = "savePath: " + savePath + ", uriPath: " + uri.getPath() + ", notifyAlbum: " + realFilePath;
        if (TextUtils.isEmpty(realFilePath)) {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putBoolean("success", false);
            writableMap.putString("des", "Path is null");
            if (saveCallback != null) {
                saveCallback.invoke(writableMap);
            }
        } else {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putBoolean("success", true);
            writableMap.putString("des", "Image saved successfully");
            if (saveCallback != null) {
                saveCallback.invoke(writableMap);
            }
        }

        saveCallback = null;
        savePath = null;
    }

    /**
     * Shows a confirm/cancel dialog whose message is built from a string resource and the app
     * name. A click with which equal to 1 opens this package's app-details settings screen, and
     * any other click only goes to ViewTrackerAgent.
     */
    private void showPermissionDialog() {
        // 没有权限
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        DialogUtil.showConfirmCancelDialog(activity, StatusBarUtil.buildMessage(MicroContext.getApplication().getResources().getString(ResourceIds.ty_set_read_external_permission),
                        MicroContext.getAppInfo().getAppName()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                        if (which == 1) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getReactApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }
                });
    }


    @Override
    public String getName() {
        // Name JavaScript uses to find this module among the native modules.
        return "TYRCTMultiImagePickerManager";
    }

    @ReactMethod
    public void getCodecType(String videoPath, int videoFlag, Callback methodBackback) {
        String codecName = MediaInfoHelper.getInstance().getCodecType(videoPath, videoFlag);
        methodBackback.invoke(codecName);
    }

    @ReactMethod
    public void getFrameFromVideo(String videoPath, Callback methodBackback) {
        // An empty path returns without invoking the callback. Any failure below invokes the
        // callback with no arguments.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(getReactApplicationContext(), Uri.parse(videoPath));
            // The frame goes to a new file in the external cache directory named IMG_ plus the
            // current milliseconds plus .jpg.
            File result = new File(getReactApplicationContext().getExternalCacheDir() +
                    File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
            // Takes a frame at time 0. A null bitmap fails at isRecycled if not sooner, which
            // lands in the catch and the empty callback.
            Bitmap bitmap = media.getFrameAtTime(0);
            ImageFileUtil.saveBitmap(bitmap, result.getAbsolutePath());
            // Only the file is returned, so the bitmap is recycled once written.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            Uri resultUri = Uri.fromFile(result);
            methodBackback.invoke(resultUri.toString());
        } catch (Exception e) {
            methodBackback.invoke();
        } finally {
            try {
                // Release runs after either outcome, and a failure inside it is ignored so it
                // can't replace the callback already sent.
                media.release();
            } catch (Exception ignored) {
            }
        }
    }

    @ReactMethod
    public void getMediaInfo(String path, Callback methodBackback) {
        WritableMap map = MediaInfoHelper.getInstance().getMediaInfo(getReactApplicationContext(), path);
        methodBackback.invoke(map);

    }

    @ReactMethod
    public void launchImageLibrary(ReadableMap options, final Callback methodBackback) {
        if (options.hasKey("imageCount")) {
            mSelectMaxSize = options.getInt("imageCount");
            // An imageCount of 0 or less falls back to 9, e.g. imageCount -1 allows up to 9 picks.
            if (mSelectMaxSize <= 0) {
                mSelectMaxSize = 9;
            }
        }

        if (options.hasKey("videoMaxLength")) {
            mVideoMaxLength = options.getInt("videoMaxLength");
        }

        if (options.hasKey("isSkipCutter")) {
            mIsSkipCutter = options.getBoolean("isSkipCutter");
        }

        if (options.hasKey("videoCutMinDuration")) {
            options.getInt("videoCutMinDuration");
        }

        if (options.hasKey("videoCutMaxDuration")) {
            options.getInt("videoCutMaxDuration");
        }

        if (options.hasKey("isShowImage")) {
            mIsShowImage = options.getBoolean("isShowImage");
        }

        if (options.hasKey("isShowVideo")) {
            mIsShowVideo = options.getBoolean("isShowVideo");
        }

        // A later call replaces an unanswered callback, so only the latest launch receives a
        // result.
        mCallback = methodBackback;
        requestPermission(getCurrentActivity());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_MULTI_IMAGE) {
            if (mCallback == null) {
                return;
            }
            ThreadPoolProvider.getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    WritableMap writableMap = Arguments.createMap();
                    // Success needs RESULT_OK, non-null data, and either a non-empty image list or
                    // a non-empty video JSON string; the image list wins when both are present.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        ArrayList<String> listStr = data.getStringArrayListExtra("pickImgs");
                        String videoListJson = data.getStringExtra("videoListJson");
                        writableMap.putBoolean("success", true);
                        if (listStr != null && listStr.size() > 0) {
                            WritableArray array = Arguments.createArray();
                            for (String p : listStr) {
                                WritableMap map = Arguments.createMap();
                                // Each entry's name is a random number from 0 to 99, so names can
                                // repeat.
                                map.putString("name", String.valueOf(new Random().nextInt(100)));
                                map.putString("path", p);
                                array.pushMap(map);
                            }
                            writableMap.putArray("result", array);
                        } else if (!TextUtils.isEmpty(videoListJson)) {
                            WritableArray array = Arguments.createArray();
                            try {
                                // Each video object needs path, videoUri, size and duration. A
                                // missing or malformed field ends the loop in the catch, which
                                // keeps the entries already pushed and still reports success.
                                JSONArray videoArray = new JSONArray(videoListJson);
                                for (int index = 0; index < videoArray.length(); index++) {
                                    WritableMap map = Arguments.createMap();
                                    JSONObject jsonObject = videoArray.getJSONObject(index);
                                    map.putString("name", String.valueOf(new Random().nextInt(100)));
                                    map.putString("path", jsonObject.getString("path"));
                                    map.putBoolean("isVideo", true);
                                    map.putString("videoUri", jsonObject.getString("videoUri"));
                                    map.putInt("size", jsonObject.getInt("size"));
                                    map.putInt("duration", jsonObject.getInt("duration"));
                                    array.pushMap(map);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            writableMap.putArray("result", array);
                        } else {
                            writableMap.putBoolean("success", false);
                            writableMap.putString("error", "");
                        }
                    } else {
                        writableMap.putBoolean("success", false);
                        writableMap.putString("error", "");
                    }
                    // Invoking and then clearing keeps each launch to one answer.
                    mCallback.invoke(writableMap);
                    mCallback = null;
                }
            });

        }
    }

    @Override
    public void onNewIntent(Intent data) {

    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A storage denial for picking shows the settings dialog instead of opening the gallery.
        // The pending mCallback is then answered with a failure and cleared.
        if (requestCode == REQUEST_READ_STORAGE) {
            if (permissions != null && grantResults != null) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 有读写权限
                    openGallery();
                } else {
                    if (mCallback != null) {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putBoolean("success", false);
                        writableMap.putString("error", "");
                        mCallback.invoke(writableMap);
                        mCallback = null;
                    }
                    showPermissionDialog();
                }
            }
        } else if (requestCode == REQUEST_READ_STORAGE_SAVE) {
            // Saving proceeds only if no entry of grantResults is denied; on denial only the
            // settings dialog is shown.
            if (permissions != null && grantResults != null) {
                boolean isGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                        break;
                    }
                }
                if (isGranted) {
                    saveImageToGallery();
                } else {
                    // 没有权限
                    showPermissionDialog();
                }
                return true;
            }
        }

        // Returning true tells React Native this listener can be removed after the result, and
        // each new request passes it in again.
        return true;
    }

    @ReactMethod
    public void saveImageFileToAlbum(String path, Callback callback) {
        saveCallback = callback;
        savePath = path;
        if (!ImageFileUtil.hasStoragePermission(getReactApplicationContext())) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // A null current activity is answered through the callback as a failure.
            if (getCurrentActivity() == null) {
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putBoolean("success", false);
                writableMap.putString("des", "Activity is null");
                saveCallback = null;
                savePath = null;
                if (callback != null) {
                    callback.invoke(writableMap);
                }
                return;
            }
            // Unlike requestPermission, this check has no SDK version guard, so it applies on
            // every Android version whenever the permission is missing.
            if (!(getCurrentActivity() instanceof PermissionAwareActivity)) {
                throw new UnsupportedOperationException(
                        getCurrentActivity().getClass().getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            } else {
                ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(permissions, REQUEST_READ_STORAGE_SAVE, this);
            }
        } else {
            saveImageToGallery();
        }
    }

}
