/*
 * Serves a plugin channel's image and media requests: choosing, taking, copying, cropping and
 * previewing photos, choosing media, reading image and video info, saving to the album and making
 * thumbnails. The picker, camera and crop requests store their success and failure callbacks in
 * fields, launch a picker, camera, crop page or router route, and are answered later from
 * onActivityResult, which matches the request code and reports the resulting paths, copying picked
 * files into the container's cache path first. The plain camera path of chooseImage is answered
 * from the picker service's own callback, while the crop paths use that callback only to open the
 * crop page. Info, album saving and thumbnails are handed to helper objects whose callbacks
 * forward to the channel. On Android 13 and later the system photo picker replaces the router
 * gallery, so both result shapes are parsed.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.gallerypick.bean.PhotoInfo;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.multimedia.crop.BitmapBinder;
import com.calverex.smart.multimedia.crop.CropActivity;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginRequestCode;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ActionPickResultBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.PreviewImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveImageParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoSaveAlbumResponse;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ActionPickUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.FileUtilKt;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ImageUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaManager;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaPickerListener;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.OrientationUtils;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.VideoUtil;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each flow keeps only its latest callback pair in fields, so starting the same flow again before
 * its result arrives replaces the earlier callbacks and only the newer caller is answered.
 */
@ThingRequireApi
public class TUNIImagePickerManager extends ThingBaseUniPlugin
        implements ITUNIImagePickerManagerSpec {

    private static final String CACHE_PIC_PATH = "miniapppic";
    /**
     * Target size in kilobytes for the bitmap returned by the crop page; compressImageOnByteArray
     * receives it as sizeKB, so 2048 means about 2 MB.
     */
    private static final int IMAGE_SIZE = 2048;
    /**
     * Request code shared by the router gallery and the system photo picker; onActivityResult
     * matches it for chooseImage results on every Android version.
     */
    public static final int REQUEST_CODE_CHOOSE = TUNIPluginRequestCode.IMAGE_PICKER_CODE.getCode();
    /**
     * Request code for the router take_photo page started by takePhoto; its result carries the
     * saved path in the imagePath extra.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 15008;
    /**
     * Crop results whose output arrives as a URI in the intent data; handled by copying that URI
     * into the cache.
     */
    public static final int REQUEST_CODE_CROP = 4;
    /**
     * Crop results whose output arrives as a bitmap, either in the data extra or through a
     * BitmapBinder; used by the chooseCropImage flow.
     */
    public static final int REQUEST_CODE_CROP_BITMAP = 5;
    /**
     * Width and height in pixels requested from the crop page by the private cropImage.
     */
    private static final int SQUARE = 600;
    private static final int NOUGAT_VERSION = 24;
    /**
     * Request code for the public cropImage, whose result goes to callbackCropImagePath.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 15007;
    private static final String TAG = "TUNIImagePickerManager";
    private final String tempFileName = "img";

    /**
     * Last chooseMedia request, read by videoCutter for maxClipDuration after the picker has
     * returned.
     */
    private ChooseMediaBean mChooseMediaBean;
    /**
     * Kotlin helper that carries out video info, image info and album saving; built from the
     * Android context once per plugin.
     */
    private final TUNIImagePickerManagerKT mImagePickerManagerKT;

    /**
     * Helper that writes image thumbnails for fetchImageThumbnail.
     */
    private ImageGalleryFetchThumbnail imageGalleryFetchThumbnail;

    public TUNIImagePickerManager(TUNIContext context) {
        super(context);
        // Looked up once here; the camera and album paths look it up again when this is null, so a
        // service that becomes available later can still be used.
        mImagePickerService =
                MicroServiceManager.getInstance().findService(AbsImagePickerService.class.getName());
        mImagePickerManagerKT = new TUNIImagePickerManagerKT(context.getContext());
        imageGalleryFetchThumbnail = new ImageGalleryFetchThumbnail();
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Release needs both the service and a live activity; when either is missing nothing is
        // released.
        if (mImagePickerService != null && getActivity() != null) {
            mImagePickerService.release(getActivity());
        }
    }

    @Nullable
    private AbsImagePickerService mImagePickerService;

    /**
     * Callbacks for chooseImage, answered by openCamera's service callback or by the
     * REQUEST_CODE_CHOOSE branches of onActivityResult.
     */
    private ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> mChooseSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mChooseFailure;

    /**
     * Callbacks for chooseMedia; the media manager listener, interceptorGalleryPickLogic and the
     * 10001 and 10002 result branches report through them.
     */
    private ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> mChooseMediaSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mChooseMediaFailure;

    /**
     * Callbacks for chooseCropImage, used by the crop camera, crop album, crop sheet and both crop
     * result branches.
     */
    private ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> mChooseCropImageSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mChooseCropImageFail;

    /**
     * Callbacks for takePhoto; checked for null before use in onActivityResult because that branch
     * can run without a prior takePhoto call.
     */
    private ITUNIChannelCallback<ThingPluginResult<TakePhotoCB>> takePhotoSuccess;
    private ITUNIChannelCallback<ThingPluginResult> takePhotoFail;

    /**
     * Callbacks and request for the public cropImage; callbackCropImagePath clears all three after
     * answering so each request is answered once.
     */
    private ITUNIChannelCallback<ThingPluginResult<CropImageResult>> mCropImageSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mCropImageFailure;

    private CropImageBean mCropImageBean;


    /**
     * Takes one photo through the picker service and answers chooseImage with a single cached
     * copy. The camera permission is checked first, and a denied permission is reported as
     * APP_NO_PERMISSION_ERROR rather than requested.
     */
    private void openCamera() {
        if (PackageManager.PERMISSION_DENIED
                == getContext().checkSelfPermission(Manifest.permission.CAMERA)) {
            TUNIResultUtil.sendPluginError(mChooseFailure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        if (mImagePickerService == null) {
            mImagePickerService =
                    MicroServiceManager.getInstance().findService(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            TUNIResultUtil.sendPluginError(mChooseFailure, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // An empty parameter map is passed, so the service runs with its own defaults; the result
        // map is expected to hold the photo under the uri key, and a missing or null entry is
        // reported as a picker error.
        mImagePickerService.takePhoto(getActivity(), new HashMap<String, Object>(), new ImagePickerCallback() {
            @Override
            public void onResult(@NonNull HashMap<String, Object> result) {
                String imagePath = null;
                if (result.containsKey("uri") && result.get("uri") != null) {
                    imagePath = (String) result.get("uri");
                }
                if (imagePath == null) {
                    TUNIResultUtil.sendPluginError(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                    return;
                }
                Uri imageUri = Uri.parse(imagePath);
                // The cache copy keeps the source file's name, so two photos with the same name
                // share one cache file and the later copy replaces the earlier one.
                File sourceFile = ThingUriUtils.getFileFromUri(imageUri);
                File targetFile = new File(getUniContext().getExtraEnv().getCachePath(), sourceFile.getName());

                try {
                    // Copies through the activity's content resolver with an 8 KB buffer; any
                    // failure in copying or building the result is reported as INTERNAL_ERROR with
                    // the exception message.
                    FileUtilKt.copyUriToFile(imageUri, getActivity(), targetFile, 8 * 1024);

                    ChooseImageCB info = new ChooseImageCB();
                    // tempFilePaths and tempFiles describe the same single file, once as a bare
                    // path and once with its size.
                    List<String> tempFilePaths = Collections.singletonList(targetFile.getAbsolutePath());
                    info.tempFilePaths = tempFilePaths;

                    TempFileCB tempFileCB = new TempFileCB();
                    tempFileCB.path = targetFile.getAbsolutePath();
                    // Size is read after the copy, so it is the cached file's length in bytes.
                    tempFileCB.size = targetFile.length();
                    info.tempFiles = Collections.singletonList(tempFileCB);
                    TUNIResultUtil.sendSuccessData(mChooseSuccess, info);
                } catch (Exception e) {
                    TUNIResultUtil.sendPluginErrorWithMsg(mChooseFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }
            }
        });
    }

    /**
     * Opens an album picker for up to size images and returns at once; the selection arrives in
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void openGallery(int size) {
        // Below Android 13 the router gallery page takes the limit as max_picker and returns
        // chosen URIs in the pickImgs extra.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Bundle intent = new Bundle();
            intent.putInt("max_picker", size);
            intent.putBoolean("isShowImage", true);
            UrlRouter.execute(UrlRouter.makeBuilderForResult(getActivity(), "gallerypicker", intent, REQUEST_CODE_CHOOSE));
        } else {
            // On Android 13 and later, more than one image uses the system photo picker and one or
            // fewer uses ACTION_PICK; for example size 0 from a missing count gives a single-image
            // ACTION_PICK.
            Intent intent = new Intent(size > 1 ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_PICK);
            intent.setType("image/*");

            if (size > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Math.min keeps the requested count within MediaStore.getPickImagesMaxLimit(); a
                // size of 3 stays 3 unless the platform limit is lower.
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, Math.min(size, MediaStore.getPickImagesMaxLimit()));
            }

            getActivity().startActivityForResult(Intent.createChooser(intent, getActivity().getString(R.string.select_image)), REQUEST_CODE_CHOOSE);
        }
    }

    /**
     * Lets the user pick camera or album for chooseImage; item index 0 is the camera and any other
     * index the album, and cancelling reports BASEKIT_IMAGE_PICKER_ERROR through the chooseImage
     * failure callback.
     */
    private void showSheet(int size) {
        List<String> options = Arrays.asList(getContext().getString(R.string.take_photo),
                getContext().getString(R.string.choose_from_album)
        );
        new ThingCommonActionSheet.Builder(getActivity())
                .setItems(options, (sheet, index, option) -> {
                    if (index == 0) {
                        openCamera();
                    } else {
                        openGallery(size);
                    }
                })
                .setCancelText(getContext().getString(R.string.cancel))
                .setOnCancelListener(sheet -> TUNIResultUtil.sendPluginError(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR))
                .build().show();
    }

    /**
     * Stores the callbacks before anything else so later results and errors reach this caller. A
     * null count becomes 0. Exactly one source type picks the route directly: album opens the
     * gallery and any other value opens the camera. A null list, an empty one or two entries show
     * the choice sheet, posted to the UI thread because the work runs on a background executor.
     */
    @WorkerThread
    public void chooseImage(@NonNull ChooseImageBean bean,
                            ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> mChooseSuccess,
                            ITUNIChannelCallback<ThingPluginResult> mChooseFailure) {
        this.mChooseSuccess = mChooseSuccess;
        this.mChooseFailure = mChooseFailure;
        // Checked before the background task starts because every branch needs the activity.
        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(mChooseFailure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        ThreadEnv.backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<String> types = bean.sourceType;
                int size = bean.count == null ? 0 : bean.count;
                if (types != null && types.size() == 1) {
                    if ("album".equals(types.get(0))) {
                        openGallery(bean.count == null ? 0 : bean.count);
                    } else {
                        openCamera();
                    }
                } else {
                    getActivity().runOnUiThread(() -> showSheet(size));
                }
            }
        });
    }

    public void chooseMedia(@NonNull ChooseMediaBean bean,
                            ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> success,
                            ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null request is rejected before any field is overwritten, so earlier chooseMedia
        // callbacks stay in place.
        if (bean == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        mChooseMediaFailure = fail;
        mChooseMediaSuccess = success;
        mChooseMediaBean = bean;

        ThreadEnv.backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Hands the whole pick to a MediaManager built with the activity, the request and
                // the cache path; its listener forwards failures and successes straight to this
                // caller. The source type rule matches chooseImage: one album entry opens the
                // album, one other entry the camera, otherwise a sheet with the count, 0 when
                // missing.
                MediaManager mediaManager = new MediaManager(getUniContext().getActivity(), bean, getUniContext().getExtraEnv().getCachePath());
                mediaManager.setListener(new MediaPickerListener() {
                    @Override
                    public void onFailure(TUNIPluginError content) {
                        TUNIResultUtil.sendPluginError(fail, content);
                    }

                    @Override
                    public void onSuccess(ChooseMediaCB content) {
                        TUNIResultUtil.sendSuccessData(success, content);

                    }
                });

                List<String> types = bean.sourceType;
                int size = bean.count == null ? 0 : bean.count;
                if (types != null && types.size() == 1) {
                    if ("album".equals(types.get(0))) {
                        mediaManager.openAlbum();
                    } else {
                        mediaManager.openCamera();
                    }
                } else {
                    mediaManager.showSheet(size);
                }
            }
        });
    }

    /**
     * Copies an existing file into the take_photo folder under the cache path and reports the new
     * path. The folder name is appended to the cache path with no separator of its own, and the
     * copy keeps the source name, so copying a file of the same name again replaces the earlier
     * copy.
     */
    public void copyImage(@NonNull CopyImageBean bean,
                          ITUNIChannelCallback<ThingPluginResult<CopyImageResult>> success,
                          ITUNIChannelCallback<ThingPluginResult> fail) {
        File sourceFile = new File(bean.imagePath);
        // A missing source is reported as BASEKIT_FILE_NOT_EXIST before any folder is made.
        if (!sourceFile.exists()) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }
        String targetPath = getUniContext().getExtraEnv().getCachePath() + "take_photo" + File.separator + sourceFile.getName();
        try {
            File targetFile = new File(targetPath);
            // Creates the take_photo folder on first use; the mkdirs result is not checked, so a
            // failure shows up as an exception from the copy and is reported as INTERNAL_ERROR.
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            FileUtilKt.copyUriToFile(Uri.fromFile(sourceFile), getContext(), targetFile, 8 * 1024);
            CopyImageResult result = new CopyImageResult();
            result.imagePath = targetPath;
            TUNIResultUtil.sendSuccessData(success, result);
        } catch (Exception e) {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * Starts the router take_photo page and returns; the photo path comes back in onActivityResult
     * under REQUEST_CODE_TAKE_PHOTO. The page is told to save into the same take_photo folder that
     * copyImage uses.
     */
    public void takePhoto(@NonNull TakePhotoBean bean,
                          ITUNIChannelCallback<ThingPluginResult<TakePhotoCB>> success,
                          ITUNIChannelCallback<ThingPluginResult> fail) {
        takePhotoSuccess = success;
        takePhotoFail = fail;

        Bundle map = new Bundle();
        map.putBoolean("isLocalModel", bean.isLocalModel);
        map.putBoolean("isShowScan", bean.isShowScan);
        if (null != bean.guideInfo) {
            // guideInfo is passed as a JSON string, and left out entirely when the request has
            // none.
            map.putString("guideInfo", JSON.toJSONString(bean.guideInfo));
        }
        map.putBoolean("isShowGuideImg", bean.isLaunchGuideImg);
        map.putString("bizSource", bean.bizSource);
        map.putString("custom_file_path", getUniContext().getExtraEnv().getCachePath() + "take_photo");
        map.putBoolean("crop", bean.crop);
        UrlRouter.execute(UrlRouter.makeBuilderForResult(getUniContext().getActivity(), "take_photo", map, REQUEST_CODE_TAKE_PHOTO));
    }

    /**
     * Crops one image with CropActivity at the requested width and height; the result arrives
     * under REQUEST_CODE_CROP_IMAGE and is written out by callbackCropImagePath. An empty path is
     * rejected before any state is stored.
     */
    public void cropImage(@NonNull CropImageBean bean,
                          ITUNIChannelCallback<ThingPluginResult<CropImageResult>> success,
                          ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(bean.path)) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (bean.path.indexOf("file://") != 0) {
            bean.path = "file://" + bean.path;
        }
        mCropImageBean = bean;
        mCropImageSuccess = success;
        mCropImageFailure = fail;

        Intent intent = new Intent("com.calverex.action.CROP");
        Uri uri = Uri.parse(bean.path);
        intent.setData(uri);
        intent.putExtra("outputX", bean.width);
        intent.putExtra("outputY", bean.height);
        intent.setClass(getActivity(), CropActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Opens the router gallery_preview page on the given URLs starting at index current, with the
     * indicator shown. Success is sent as soon as the page is launched, not when it closes.
     */
    public void previewImage(PreviewImageBean bean,
                             ITUNIChannelCallback<ThingPluginResult> success,
                             ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // An empty URL list is reported as INCORRECT_PARAM and no page opens.
        if (bean.urls.size() == 0) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        Bundle extras = new Bundle();
        ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
        for (String url : bean.urls) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setOriginalUrl(url);
            photoInfos.add(photoInfo);
        }
        extras.putParcelableArrayList("picture_content", photoInfos);
        extras.putInt("position", bean.current);
        extras.putBoolean("isShowIndicator", true);
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "gallery_preview", extras));
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Answers every pending flow from one callback by matching the request code. The checks run in
     * order and several return early, so a guard for a code must stay ahead of that code's success
     * branch. Codes this class does not know fall through every check with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a choose result, missing data or a result code other than OK or CANCELED is an
        // error; a cancel that still carries data is not reported here.
        if (REQUEST_CODE_CHOOSE == requestCode &&
                (data == null || (Activity.RESULT_OK != resultCode &&
                        Activity.RESULT_CANCELED != resultCode))) {
            TUNIResultUtil.sendPluginError(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }

        // Handled before the choose success branch and always returns; an empty imagePath or no
        // stored success callback is reported through takePhotoFail when that is set.
        if (REQUEST_CODE_TAKE_PHOTO == requestCode && Activity.RESULT_OK == resultCode) {
            String imagePath = data.getStringExtra("imagePath");
            if (!TextUtils.isEmpty(imagePath) && takePhotoSuccess != null) {
                TakePhotoCB tempFile = new TakePhotoCB();
                tempFile.imagePath = imagePath;
                TUNIResultUtil.sendSuccessData(takePhotoSuccess, tempFile);
            } else {
                if (takePhotoFail != null) {
                    TUNIResultUtil.sendPluginError(takePhotoFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                }
            }
            return;
        }

        if (REQUEST_CODE_CHOOSE == requestCode && Activity.RESULT_OK == resultCode) {
            try {
                List<Uri> imageUriList = new ArrayList<>();
                // The result shape depends on which picker openGallery started: the router
                // gallery's pickImgs string list below Android 13, the system picker's intent
                // parsed by ActionPickUtil from 13 on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    ArrayList<String> chooseImages = data.getStringArrayListExtra("pickImgs");
                    for (String selectImage : chooseImages) { imageUriList.add(Uri.parse(selectImage)); }
                }else {
                    ActionPickResultBean actionPickResultBean = ActionPickUtil.parsePickResult(getActivity(), data);
                    imageUriList.addAll(actionPickResultBean.imageUriList);
                }

                List<String> tempFilePaths = new ArrayList<>();
                List<TempFileCB> tempFiles = new ArrayList<>();
                // Each chosen URI is copied into the cache under its source name, and the path
                // list and the path-with-size list are filled in the same order.
                for (Uri imageUri : imageUriList) {
                    File sourceFile = ThingUriUtils.getFileFromUri(imageUri);
                    File targetFile = new File(getUniContext().getExtraEnv().getCachePath(), sourceFile.getName());
                    FileUtilKt.copyUriToFile(imageUri, getActivity(), targetFile, 8 * 1024);
                    tempFilePaths.add(targetFile.getAbsolutePath());

                    TempFileCB tempFile = new TempFileCB();
                    tempFile.path = targetFile.getAbsolutePath();
                    tempFile.size = targetFile.length();

                    tempFiles.add(tempFile);
                }

                ChooseImageCB chooseImageCB = new ChooseImageCB();
                chooseImageCB.tempFilePaths = tempFilePaths;
                chooseImageCB.tempFiles = tempFiles;
                // One failed copy aborts the whole selection: the catch reports INTERNAL_ERROR and
                // no partial list is sent.
                TUNIResultUtil.sendSuccessData(mChooseSuccess, chooseImageCB);
            } catch (Exception e) {
                TUNIResultUtil.sendPluginErrorWithMsg(mChooseFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }

        // Same guard as for choose results, applied to the two crop codes of chooseCropImage and
        // reported through its failure callback.
        if (REQUEST_CODE_CROP == requestCode &&
                (data == null || (Activity.RESULT_OK != resultCode &&
                        Activity.RESULT_CANCELED != resultCode))) {
            TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }

        if (REQUEST_CODE_CROP_BITMAP == requestCode &&
                (data == null || (Activity.RESULT_OK != resultCode &&
                        Activity.RESULT_CANCELED != resultCode))) {
            TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }

        // The public cropImage result; its failure cases are handled inside callbackCropImagePath.
        if (REQUEST_CODE_CROP_IMAGE == requestCode && Activity.RESULT_OK == resultCode) {
            callbackCropImagePath(data);
            return;
        }

        // The cropped image arrives as a URI in the intent data and is copied into the cache under
        // its source name.
        if (REQUEST_CODE_CROP == requestCode && Activity.RESULT_OK == resultCode) {
            try {
                Uri imageUri = data.getData();
                File sourceFile = ThingUriUtils.getFileFromUri(imageUri);
                File targetFile = new File(getUniContext().getExtraEnv().getCachePath(), sourceFile.getName());
                FileUtilKt.copyUriToFile(imageUri, getActivity(), targetFile, 8 * 1024);

                ChooseCropImageCB chooseCropImageCB = new ChooseCropImageCB();
                chooseCropImageCB.path = targetFile.getAbsolutePath();
                TUNIResultUtil.sendSuccessData(mChooseCropImageSuccess, chooseCropImageCB);
            } catch (Exception e) {
                TUNIResultUtil.sendPluginError(mChooseFailure, TUNIPluginError.INTERNAL_ERROR);
            }
        }

        // The cropped image arrives as a bitmap: first from the data extra, and when that is
        // absent from the BitmapBinder inside the binderData bundle. A missing extras bundle
        // throws inside the try, leaving photo null and leading to INTERNAL_ERROR.
        if (REQUEST_CODE_CROP_BITMAP == requestCode && Activity.RESULT_OK == resultCode) {
            Bitmap photo = null;
            try {
                Bundle extra = data.getExtras();
                photo = (Bitmap) extra.get("data");
                if (photo == null) {
                    Bundle bundle = data.getBundleExtra("binderData");

                    if (bundle != null) {

                        IBinder binder = bundle.getBinder("binderData");

                        if (binder instanceof BitmapBinder) {
                            photo = ((BitmapBinder) binder).getBitmap();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (photo == null) {
                TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                return;
            }
            // Compresses to about IMAGE_SIZE kilobytes; compression may scale and recycle photo,
            // so photo must not be used after this line.
            byte[] bytes = compressImageOnByteArray(photo, IMAGE_SIZE);
            // A random integer becomes the file name, so it may be negative, giving a name such as
            // -1234.png.
            String name = "" + new SecureRandom().nextInt();
            // saveBytes gets the path joined with File.separator, and the File on the next line
            // names the same file through its parent and child form.
            if (FileUtil.saveBytes(bytes, getUniContext().getExtraEnv().getCachePath() + File.separator + name + ".png")) {//存储文件
                File vertifySaveFile = new File(getUniContext().getExtraEnv().getCachePath(), name + ".png");
                if (vertifySaveFile.exists()) {
                    LogUtil.error("currentpic", vertifySaveFile.getPath());
                }

                ChooseCropImageCB chooseCropImageCB = new ChooseCropImageCB();
                chooseCropImageCB.path = vertifySaveFile.getAbsolutePath();
                TUNIResultUtil.sendSuccessData(mChooseCropImageSuccess, chooseCropImageCB);
            } else {
                TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
            }
        }

        if (10001 == requestCode &&
                (data == null || (Activity.RESULT_OK != resultCode &&
                        Activity.RESULT_CANCELED != resultCode))) {
            TUNIResultUtil.sendPluginError(mChooseMediaFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }

        if ((10001 == requestCode || 10002 == requestCode) && Activity.RESULT_OK == resultCode) {
            // Results under 10002 come from videoCutter and skip the interceptor. For 10001 on
            // Android 13 and later the interceptor parses the system picker result itself and
            // always returns true, so the extras below are read only below Android 13 or for
            // 10002.
            if (10002 != requestCode && interceptorGalleryPickLogic(data)) {
                return;
            }

            // Images come back as URI strings in pickImgs; each is copied into the cache and
            // reported with its byte size and pixel dimensions, while duration stays 0 and the
            // thumbnail path empty.
            ArrayList<String> pickImgs = data.getStringArrayListExtra("pickImgs");

            if (pickImgs != null && pickImgs.size() > 0) {
                try {
                    List<String> imagePaths = new ArrayList<>();
                    List<TempMediaFileCB> tempFiles = new ArrayList<>();

                    for (String imagePath : pickImgs) {
                        Uri imageUri = Uri.parse(imagePath);
                        File sourceFile = ThingUriUtils.getFileFromUri(imageUri);
                        File targetFile = new File(getUniContext().getExtraEnv().getCachePath(), sourceFile.getName());
                        // FilesKt.copyTo with overwrite true replaces an earlier cache file of the
                        // same name; it reads the source as a plain file, unlike the
                        // content-resolver copy used in the other branches.
                        FilesKt.copyTo(sourceFile, targetFile, true, 8 * 1024);
                        imagePaths.add(targetFile.getAbsolutePath());

                        int[] imageSize = ImageUtil.getImageSize(targetFile);

                        TempMediaFileCB tempFile = new TempMediaFileCB();
                        tempFile.tempFilePath = targetFile.getAbsolutePath();
                        tempFile.size = targetFile.length();
                        tempFile.fileType = "image";
                        tempFile.width = imageSize[0];
                        tempFile.height = imageSize[1];
                        tempFile.duration = 0;
                        tempFile.thumbTempFilePath = "";

                        tempFiles.add(tempFile);
                    }

                    ChooseMediaCB chooseMediaCB = new ChooseMediaCB();
                    chooseMediaCB.type = "image";
                    chooseMediaCB.tempFiles = tempFiles;
                    TUNIResultUtil.sendSuccessData(mChooseMediaSuccess, chooseMediaCB);
                } catch (Exception e) {
                    TUNIResultUtil.sendPluginErrorWithMsg(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }
            }
            // Videos come back as a JSON array in videoListJson, and only the first entry is
            // reported. A null parse result or an empty array ends the method without a further
            // answer.
            String videoJsonStr = data.getStringExtra("videoListJson");
            try {
                com.alibaba.fastjson.JSONArray videos = JSON.parseArray(videoJsonStr);
                if (videos == null) {
                    return;
                }

                if (videos.size() <= 0) {
                    return;
                }

                com.alibaba.fastjson.JSONObject videoObj = videos.getJSONObject(0);
                ChooseMediaCB chooseMediaCB = new ChooseMediaCB();
                chooseMediaCB.type = "video";

                TempMediaFileCB tempFile = new TempMediaFileCB();
                tempFile.fileType = "video";

                String thumbPath = videoObj.getString("path");

                try {
                    if (!TextUtils.isEmpty(thumbPath) && !new File(thumbPath).exists()) {
                        File sourceFile = new File(new URI(thumbPath));
                        File targetFile = new File(getUniContext().getExtraEnv().getCachePath(), sourceFile.getName());
                        FilesKt.copyTo(sourceFile, targetFile, true, 8 * 1024);
                        thumbPath = targetFile.getAbsolutePath();
                    }
                } catch (URISyntaxException | IllegalArgumentException e) {
                    // not a file URI, keep the path as given
                }
                tempFile.thumbTempFilePath = thumbPath;

                String originVideoPath = videoObj.getString("videoUri");

                try {
                    if (!TextUtils.isEmpty(originVideoPath) && !new File(originVideoPath).exists()) {
                        originVideoPath = new File(new URI(originVideoPath)).getAbsolutePath();
                    }
                } catch (URISyntaxException | IllegalArgumentException e) {
                    // not a file URI, keep the path as given
                }
                tempFile.tempFilePath = originVideoPath;
                tempFile.originalVideoPath = "thingotherfile://" + originVideoPath;
                tempFile.width = 0;
                tempFile.height = 0;
                // size and duration fall back to 0 when the entry lacks them.
                tempFile.size = videoObj.getInteger("size") == null ? 0 : videoObj.getInteger("size");
                tempFile.duration = videoObj.getInteger("duration") == null ? 0 : videoObj.getInteger("duration");

                chooseMediaCB.tempFiles = Collections.singletonList(tempFile);
                TUNIResultUtil.sendSuccessData(mChooseMediaSuccess, chooseMediaCB);
            } catch (Exception e) {
                TUNIResultUtil.sendPluginErrorWithMsg(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    /**
     * 通过拦截器去获取图片
     */
    private boolean interceptorGalleryPickLogic(@Nullable Intent data) {
        // Below Android 13 no system picker result is expected, so false lets onActivityResult
        // read the router extras instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }

        // Images take precedence: when the parsed result holds any image URIs, videos in it are
        // ignored.
        ActionPickResultBean actionPickResultBean = ActionPickUtil.parsePickResult(getActivity(), data);
        if (actionPickResultBean.imageUriList.size() > 0) {
            List<TempMediaFileCB> tempMediaFileCBS = new ArrayList<>();
            // Each image is copied into the cache under its source name and reported with byte
            // size and pixel dimensions.
            for (Uri imageUri : actionPickResultBean.imageUriList) {
                File sourceFile = ThingUriUtils.getFileFromUri(imageUri);
                File targetFile = new File(getUniContext().getExtraEnv().getCachePath(), sourceFile.getName());
                FileUtilKt.copyUriToFile(imageUri, getActivity(), targetFile, 8 * 1024);

                int[] imageSize = ImageUtil.getImageSize(targetFile);
                TempMediaFileCB tempFile = new TempMediaFileCB();
                tempFile.tempFilePath = targetFile.getAbsolutePath();
                tempFile.size = targetFile.length();
                tempFile.fileType = "image";
                tempFile.width = imageSize[0];
                tempFile.height = imageSize[1];
                tempFile.duration = 0;
                tempFile.thumbTempFilePath = "";

                tempMediaFileCBS.add(tempFile);
            }

            ChooseMediaCB chooseMediaCB = new ChooseMediaCB();
            chooseMediaCB.type = "image";
            chooseMediaCB.tempFiles = tempMediaFileCBS;
            TUNIResultUtil.sendSuccessData(mChooseMediaSuccess, chooseMediaCB);
        } else if (actionPickResultBean.videoUriList.size() > 0) {
            try {
                // Only the first picked video is used.
                Uri videoUri = actionPickResultBean.videoUriList.get(0);

                ChooseMediaCB chooseMediaCB = new ChooseMediaCB();
                chooseMediaCB.type = "video";

                TempMediaFileCB tempFile = new TempMediaFileCB();
                tempFile.fileType = "video";

                // Duration and the first frame are read from the video's metadata; the retriever
                // is released in finally even if reading throws.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                String duration;
                Bitmap bitmap;
                try {
                    media.setDataSource(getActivity(), videoUri);
                    duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    bitmap = media.getFrameAtTime(0);
                } finally {
                    media.release();
                }

                // The first frame is saved by ImageUtil and then copied into the cache path, so
                // the reported thumbnail sits beside the copied video.
                File thumbFile = ImageUtil.saveBitmap(getActivity(), bitmap);
                File targetThumbFile = new File(getUniContext().getExtraEnv().getCachePath(), thumbFile.getName());
                FilesKt.copyTo(thumbFile, targetThumbFile, true, 8 * 1024);
                tempFile.thumbTempFilePath = targetThumbFile.getAbsolutePath();

                File sourceFile = ThingUriUtils.getFileFromUri(videoUri);
                File targetFile = new File(getUniContext().getExtraEnv().getCachePath(), sourceFile.getName());
                FileUtilKt.copyUriToFile(videoUri, getActivity(), targetFile, 8 * 1024);

                tempFile.tempFilePath = targetFile.getAbsolutePath();
                tempFile.originalVideoPath = tempFile.tempFilePath;
                // Size comes from VideoUtil on the original URI rather than from the cached copy.
                tempFile.size = VideoUtil.getVideoSize(getActivity(), videoUri);
                tempFile.width = 0;
                tempFile.height = 0;

                // Duration metadata is in milliseconds and becomes whole seconds: 16500 becomes
                // 16, 15999 becomes 15; missing metadata gives 0.
                tempFile.duration = !TextUtils.isEmpty(duration) ? Long.parseLong(duration) / 1000 : 0;

                chooseMediaCB.tempFiles = Collections.singletonList(tempFile);
                // Videos over 15 seconds go to the video cutter page, whose result returns under
                // request 10002, instead of being answered here; a JSONException from building its
                // request is caught below as INTERNAL_ERROR.
                if (tempFile.duration > 15) {
                    videoCutter(tempFile);
                } else {
                    TUNIResultUtil.sendSuccessData(mChooseMediaSuccess, chooseMediaCB);
                }
            } catch (Exception e) {
                TUNIResultUtil.sendPluginErrorWithMsg(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }

        // 如果没有回调结果且要求会自己的拦截器了,不管是图片还是视频都不等继续执行后续代码
        return true;
    }

    /**
     * Launches the router videocutter page for one video with request code 10002. The JSON it
     * passes mirrors the videoListJson shape that onActivityResult reads back: path is the
     * thumbnail, videoUri the video, plus size and duration in seconds. maxClipDuration comes from
     * the last chooseMedia request and is 60 when that request or its value is missing.
     */
    private void videoCutter(TempMediaFileCB imageUrl) throws JSONException {
        JSONArray tempArr = new JSONArray();
        JSONObject tempObj = new JSONObject();
        tempObj.put("path", imageUrl.thumbTempFilePath);
        tempObj.put("videoUri", imageUrl.tempFilePath);
        tempObj.put("size", imageUrl.size);
        tempObj.put("duration", imageUrl.duration);
        tempObj.put("maxClipDuration", mChooseMediaBean != null && mChooseMediaBean.maxClipDuration != null ? mChooseMediaBean.maxClipDuration : 60);

        tempArr.put(tempObj);
        UrlBuilder urlBuilder = new UrlBuilder(getActivity(), "videocutter");
        urlBuilder.setRequestCode(10002);

        Bundle bundle = new Bundle();
        bundle.putString("videoListJson", tempArr.toString());
        urlBuilder.params = bundle;
        UrlRouter.execute(urlBuilder);
    }

    /**
     * sizeKB is the target size in kilobytes, passed straight to compressImageOptimized.
     */
    private byte[] compressImageOnByteArray(Bitmap bmp, int sizeKB) {
        return compressImageOptimized(bmp, sizeKB);
    }

    /**
     * Returns JPEG bytes of at most targetSizeKB kilobytes, or an empty array when that can't be
     * reached. An image that fits at quality 100 is returned as is; otherwise it is first scaled
     * so its full-quality size is at most twice the target, then the binary search picks the
     * highest quality that fits. A null image or a target of zero or less gives an empty array.
     */
    private byte[] compressImageOptimized(Bitmap image, int targetSizeKB) {
        if (image == null || targetSizeKB <= 0) {
            return new byte[0];
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Sizes use integer division, so 2048 KB plus 1023 bytes still counts as 2048 and passes a
        // 2048 target.
        int originalSize = baos.toByteArray().length / 1024;

        if (originalSize <= targetSizeKB) {
            byte[] result = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        try {
            baos.close();
        } catch (IOException e) {
            LogUtil.errorWithCause(TAG, "compressImageOptimized close quickCheck error", e);
        }

        // Scaling may recycle image, so the caller's bitmap can be unusable after this call.
        Bitmap scaledBitmap = scaleImageIfNecessary(image, targetSizeKB * 2);
        byte[] result = compressWithBinarySearch(scaledBitmap, targetSizeKB);
        if (result.length == 0){
            LogUtil.error(TAG, "compressImageOptimized result is empty, targetSizeKB=" + targetSizeKB);
        }
        return result;
    }

    /**
     * Binary search over JPEG quality 10 to 100 for the highest quality whose output is within
     * targetSizeKB, relying on size growing with quality. With a 2048 KB target: mid 55 fits, so
     * left becomes 56 and mid 78; if 78 is too big right becomes 77, and so on until left passes
     * right, leaving the last fitting output. If even quality 10 is too big, nothing is kept and
     * an empty array is returned.
     */
    private byte[] compressWithBinarySearch(Bitmap image, int targetSizeKB) {
        final int minQuality = 10;
        final int maxQuality = 100;

        int left = minQuality;
        int right = maxQuality;
        byte[] bestResult = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        while (left <= right) {
            int midQuality = (left + right) / 2;

            // One stream is reused for every attempt; reset clears it, and toByteArray copies the
            // bytes out, so bestResult stays valid after later resets.
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, midQuality, baos);
            byte[] compressedData = baos.toByteArray();
            int compressedSizeKB = compressedData.length / 1024;

            if (compressedSizeKB <= targetSizeKB) {
                bestResult = compressedData;
                left = midQuality + 1;
            } else {
                right = midQuality - 1;
            }
        }

        try {
            baos.close();
        }catch (IOException e){
            LogUtil.errorWithCause(TAG, "compressWithBinarySearch close baos error", e);
        }

        if (bestResult == null) {
            LogUtil.error(TAG, "compressWithBinarySearch failed, cannot reach targetSizeKB=" + targetSizeKB);
            return new byte[0];
        }

        return bestResult;
    }

    /**
     * Returns image unchanged when its quality-100 JPEG is within maxSizeKB, else a smaller copy.
     * Scaling each side by the square root of maxSizeKB over the current size scales the pixel
     * count by that ratio: 8000 KB against 4096 gives about 0.716, turning 4000 by 3000 into 2862
     * by 2146. Each side is kept at least 1 pixel.
     */
    private Bitmap scaleImageIfNecessary(Bitmap image, int maxSizeKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int originalSizeKB = baos.toByteArray().length / 1024;

        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (originalSizeKB <= maxSizeKB) {
            return image;
        }

        float scaleRatio = (float) Math.sqrt((double) maxSizeKB / originalSizeKB);
        int newWidth = Math.max(1, (int) (image.getWidth() * scaleRatio));
        int newHeight = Math.max(1, (int) (image.getHeight() * scaleRatio));

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
        // The original is recycled once a new bitmap exists, so callers must use only the returned
        // one; when createScaledBitmap hands back the same object it is kept.
        if (scaledBitmap != image && !image.isRecycled()) {
            image.recycle();
        }

        return scaledBitmap;
    }

    /**
     * Picks one image through the picker service for chooseCropImage, straightens it from its EXIF
     * orientation when needed, and opens the crop page with REQUEST_CODE_CROP_BITMAP and
     * return-data set, so the result comes back as a bitmap.
     */
    private void openCropGallery() {
        if (mImagePickerService == null) {
            mImagePickerService =
                    MicroServiceManager.getInstance().findService(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        mImagePickerService.pickImage(getActivity(), new HashMap<String, Object>(), new ImagePickerCallback() {
            @Override
            public void onResult(@NonNull HashMap<String, Object> result) {
                String imagePath = null;
                if (result.containsKey("uri") && result.get("uri") != null) {
                    imagePath = (String) result.get("uri");
                }
                if (imagePath == null) {
                    TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                    return;
                }

                Uri imageUri = Uri.parse(imagePath);
                File sourceFile = ThingUriUtils.getFileFromUri(imageUri);
                Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());

                byte[] source = FilesKt.readBytes(sourceFile);
                // The file is read in full to test for orientation data, and again inside each
                // getOrientation call; a zero angle crops the source file directly.
                if (OrientationUtils.hasOrientation(source) && getOrientation(sourceFile.getAbsolutePath()) != 0) {
                    Bitmap rotateBpm = rotatingImage(bitmap, getOrientation(sourceFile.getAbsolutePath()));
                    // The rotated copy is written as a timestamped JPEG in the cache so the crop
                    // page gets a file URI for the upright image.
                    File temFile = new File(getUniContext().getExtraEnv().getCachePath(), System.currentTimeMillis() + ".jpg");
                    try {
                        saveBitmapToJPG(rotateBpm, temFile);
                        cropImage(temFile, REQUEST_CODE_CROP_BITMAP, true);
                    } catch (IOException e) {
                        TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                    }
                } else {
                    cropImage(sourceFile, REQUEST_CODE_CROP_BITMAP, true);
                }
            }
        });
    }

    /**
     * Same as openCropGallery but starts from a new photo, after a camera permission check that
     * reports a denial instead of asking.
     */
    private void openCropCamera() {
        if (PackageManager.PERMISSION_DENIED
                == getContext().checkSelfPermission(Manifest.permission.CAMERA)) {
            TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        if (mImagePickerService == null) {
            mImagePickerService =
                    MicroServiceManager.getInstance().findService(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        mImagePickerService.takePhoto(getActivity(), new HashMap<String, Object>(), new ImagePickerCallback() {
            @Override
            public void onResult(@NonNull HashMap<String, Object> result) {
                String imagePath = null;
                if (result.containsKey("uri") && result.get("uri") != null) {
                    imagePath = (String) result.get("uri");
                }
                if (imagePath == null) {
                    TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                    return;
                }

                Uri imageUri = Uri.parse(imagePath);
                File sourceFile = ThingUriUtils.getFileFromUri(imageUri);
                Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());

                byte[] source = FilesKt.readBytes(sourceFile);
                if (OrientationUtils.hasOrientation(source) && getOrientation(sourceFile.getAbsolutePath()) != 0) {
                    Bitmap rotateBpm = rotatingImage(bitmap, getOrientation(sourceFile.getAbsolutePath()));
                    File temFile = new File(getUniContext().getExtraEnv().getCachePath(), System.currentTimeMillis() + ".jpg");
                    try {
                        saveBitmapToJPG(rotateBpm, temFile);
                        cropImage(temFile, REQUEST_CODE_CROP_BITMAP, true);
                    } catch (IOException e) {
                        TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                    }
                } else {
                    cropImage(sourceFile, REQUEST_CODE_CROP_BITMAP, true);
                }
            }
        });
    }

    /**
     * Starts CropActivity for file with a fixed SQUARE by SQUARE output; requestCode decides which
     * onActivityResult branch receives the result, and returnData asks for the bitmap itself. A
     * null file leaves the intent without data.
     */
    private void cropImage(File file, int requestCode, boolean returnData) {
        // below Android 13 the crop page needs storage write permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && PackageManager.PERMISSION_DENIED
                == getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }
        Intent intent = new Intent("com.calverex.action.CROP");
        if (file != null) {
            intent.setData(Uri.fromFile(file));
        }
        intent.putExtra("return-data", returnData);
        intent.putExtra("outputX", SQUARE);
        intent.putExtra("outputY", SQUARE);
        intent.putExtra("maxBitmapInIntent", 5000000);
        intent.setClass(getContext(), CropActivity.class);
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Camera or album choice for chooseCropImage; index 0 opens the crop camera, any other index
     * the crop album, and cancelling reports BASEKIT_IMAGE_PICKER_ERROR.
     */
    private void showCropSheet() {
        List<String> options = Arrays.asList(getContext().getString(R.string.take_photo),
                getContext().getString(R.string.choose_from_album)
        );
        new ThingCommonActionSheet.Builder(getActivity())
                .setItems(options, (sheet, index, option) -> {
                    if (index == 0) {
                        openCropCamera();
                    } else {
                        openCropGallery();
                    }
                })
                .setCancelText(getContext().getString(R.string.cancel))
                .setOnCancelListener(sheet -> TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR))
                .build().show();
    }

    /**
     * Stores the crop callbacks, then on a background executor picks the route by source type: one
     * album entry opens the crop album, one other entry the crop camera, and any other list shows
     * the sheet on the UI thread.
     */
    public void chooseCropImage(@NonNull ChooseCropImageBean bean,
                                ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> mChooseCropImageSuccess,
                                ITUNIChannelCallback<ThingPluginResult> mChooseCropImageFail) {
        this.mChooseCropImageSuccess = mChooseCropImageSuccess;
        this.mChooseCropImageFail = mChooseCropImageFail;
        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(mChooseCropImageFail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        ThreadEnv.backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<String> types = bean.sourceType;
                if (types != null && types.size() == 1) {
                    if ("album".equals(types.get(0))) {
                        openCropGallery();
                    } else {
                        openCropCamera();
                    }
                } else {
                    getActivity().runOnUiThread(() -> showCropSheet());
                }
            }
        });
    }

    /**
     * Writes the cropped image from the result URI into a new cache file and answers the public
     * cropImage. A missing URI or failed write is reported as METHOD_UNKNOWN; with no activity
     * nothing is sent and the stored callbacks stay.
     */
    private void callbackCropImagePath(@NonNull Intent result) {
        if (getActivity() == null) {
            return;
        }
        Uri destUri = result.getData();
        if (destUri == null) {
            L.i(TAG, "callbackCropImagePath destUri is null");
            TUNIResultUtil.sendPluginError(mCropImageFailure, TUNIPluginError.METHOD_UNKNOWN);
            mCropImageSuccess = null;
            mCropImageFailure = null;
            mCropImageBean = null;
            return;
        }
        L.i(TAG, "callbackCropImagePath destUri:" + destUri);

        // Type 1 selects PNG output; any other type, or no stored request, selects JPEG.
        int imageType = mCropImageBean != null ? mCropImageBean.type : 0;
        String tempPath = getCropFilePath(imageType);
        boolean ret = copyFileAndCompress(destUri, tempPath, imageType);
        L.i(TAG, "callbackCropImagePath copyResult:" + ret);
        if (ret) {
            CropImageResult cropImageResult = new CropImageResult();
            cropImageResult.cropPath = tempPath;
            TUNIResultUtil.sendSuccessData(mCropImageSuccess, cropImageResult);
        } else {
            TUNIResultUtil.sendPluginError(mCropImageFailure, TUNIPluginError.METHOD_UNKNOWN);
        }
        mCropImageSuccess = null;
        mCropImageFailure = null;
        mCropImageBean = null;
    }

    /**
     * Builds a timestamped name under the cache path, joined with no separator added: type 1 gives
     * temp<millis>crop_img.png, others temp<millis>crop_img.jpg.
     */
    private String getCropFilePath(int imageType) {
        String fileName = 1 == imageType ? ("temp" + System.currentTimeMillis() + "crop_img.png") :
                ("temp" + System.currentTimeMillis() + "crop_img.jpg");
        return getUniContext().getExtraEnv().getCachePath() + fileName;
    }

    /**
     * Decodes the whole image from destUri and re-encodes it at quality 100 into targetPath, as
     * PNG for type 1 and JPEG otherwise. An undecodable stream makes decodeStream return null and
     * the compress call throw, which, like any other failure, is caught and returns false. The
     * input stream is closed by try-with-resources before the output is opened.
     */
    private boolean copyFileAndCompress(@NonNull Uri destUri, @NonNull String targetPath, int imageType) {
        OutputStream os = null;
        try {
            Bitmap bitmap;
            try (InputStream is = getActivity().getContentResolver().openInputStream(destUri)) {
                bitmap = BitmapFactory.decodeStream(is);
            }
            os = new FileOutputStream(targetPath);
            if (imageType == 1) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
            os.flush();
        } catch (Exception err) {
            err.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Delegates to the Kotlin helper; each lambda returns null to satisfy the helper's
     * Unit-returning function types.
     */
    public void getVideoInfo(
            @NonNull GetVideoInfoParams param,
            ITUNIChannelCallback<ThingPluginResult<VideoInfoCB>> success,
            ITUNIChannelCallback<ThingPluginResult> fail) {

        mImagePickerManagerKT.getVideoInfo(param, successCB -> {
            TUNIResultUtil.sendSuccessData(success, successCB);
            return null;
        }, (e, s) -> {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, e, s);
            return null;
        });
    }

    /**
     * The success callback goes to the helper as is; only failures are wrapped so the error and
     * message reach fail.
     */
    public void getImageInfo(
            @NonNull GetImageInfoParams param,
            ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>> success,
            ITUNIChannelCallback<ThingPluginResult> fail) {

        mImagePickerManagerKT.getImageInfo(param, success, (e, s) -> {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, e, s);
            return null;
        });
    }

    /**
     * Images are saved through the same helper call as videos by copying filePath and
     * modifyCreationDate into a SaveVideoParams; the string the helper returns on success is
     * dropped.
     */
    public void saveImageToPhotosAlbum(
            @NonNull SaveImageParams param,
            ITUNIChannelCallback<ThingPluginResult> success,
            ITUNIChannelCallback<ThingPluginResult> fail) {
        SaveVideoParams saveVideoParams = new SaveVideoParams();
        saveVideoParams.filePath = param.filePath;
        saveVideoParams.modifyCreationDate = param.modifyCreationDate;

        mImagePickerManagerKT.saveToPhotosAlbum(saveVideoParams, s -> {
            TUNIResultUtil.sendSuccess(success);
            return null;
        }, (e, s) -> {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, e, s);
            return null;
        });
    }

    /**
     * The string the helper returns on success is reported as localIdentifier.
     */
    public void saveVideoToPhotosAlbum(
            @NonNull SaveVideoParams param,
            ITUNIChannelCallback<ThingPluginResult<VideoSaveAlbumResponse>> success,
            ITUNIChannelCallback<ThingPluginResult> fail) {
        VideoSaveAlbumResponse response = new VideoSaveAlbumResponse();
        mImagePickerManagerKT.saveToPhotosAlbum(param, s -> {
            response.localIdentifier = s;
            TUNIResultUtil.sendSuccessData(success, response);
            return null;
        }, (e, s) -> {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, e, s);
            return null;
        });
    }

    /**
     * Derives a file name from originPath and asks the thumbnail helper to write a JPEG under the
     * temp path's thumbnails folder. For /a/b/photo.jpg the text after the last slash and before
     * the last dot is photo, giving thumbnails/photo_pic_thumb.jpg; a name with no dot is used
     * whole. An empty name, as for a path ending in a slash, is reported as LACK_OF_PARAM.
     */
    public void fetchImageThumbnail(
            @NonNull ImageThumbnailBean bean,
            ITUNIChannelCallback<ThingPluginResult<ImageThumbnailResult>> success,
            ITUNIChannelCallback<ThingPluginResult> fail) {

        String originPath = bean.originPath;
        int lastIndex = originPath.lastIndexOf("/");
        int dotIndex = originPath.lastIndexOf(".");
        String fileName = originPath.substring(lastIndex + 1);
        if (dotIndex != -1) {
            fileName = originPath.substring(lastIndex + 1, dotIndex);
        }
        if (TextUtils.isEmpty(fileName)) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        // 创建回调函数
        Function2<String, Integer, Unit> onSuccess = (thumbnailPath, code) -> {
            LogUtil.info(TAG, "fetchImageThumbnail success, thumbnailPath=" + thumbnailPath + ",code=" + code + "," + success);
            ImageThumbnailResult result = new ImageThumbnailResult();
            result.thumbnailPath = thumbnailPath;
            TUNIResultUtil.sendSuccessData(success, result);
            return Unit.INSTANCE;
        };

        // Helper failures become INTERNAL_ERROR carrying its message; the helper's code is only
        // logged.
        Function2<String, Integer, Unit> onFailure = (msg, code) -> {
            LogUtil.info(TAG, "fetchImageThumbnail fail, msg=" + msg + ",code=" + code);
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, msg);
            return Unit.INSTANCE;
        };

        HashMap<String, Object> fetchThumbMap = new HashMap<>();
        // Options for the helper; width and height come from the request.
        fetchThumbMap.put("mediaType", 1);
        fetchThumbMap.put("width", bean.thumbWidth);
        fetchThumbMap.put("height", bean.thumbHeight);

        String tempPath = context.getExtraEnv().getTempPath();
        String thumbDir = tempPath + "thumbnails/";
        // Files with the same base name share one target path, for example /x/a.jpg and /y/a.png
        // both map to a_pic_thumb.jpg.
        new File(thumbDir).mkdirs();

        String targetPath = thumbDir + fileName + "_pic_thumb" + ".jpg";

        imageGalleryFetchThumbnail.createThumbnail(bean.originPath, targetPath, fetchThumbMap, onSuccess, onFailure);
    }

    /**
     * Reads the whole file into memory and returns the angle OrientationUtils finds in its bytes,
     * which rotatingImage uses as degrees.
     */
    private int getOrientation(String path) {
        File file = new File(path);
        byte[] source = FilesKt.readBytes(file);
        return OrientationUtils.readOrientation(source);
    }

    /**
     * Writes bitmap as a quality-100 JPEG into photo, first drawing it over white on an ARGB_8888
     * canvas so transparent areas come out white, since JPEG keeps no alpha. Missing parent
     * folders and the file are created first.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!photo.exists()) {
            photo.getParentFile().mkdirs();
            photo.createNewFile();
        }
        FileOutputStream fos = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
    }

    /**
     * Returns a rotated copy by angle degrees; createBitmap with the matrix sizes the result to
     * the rotated bounds, so 90 degrees swaps width and height, and filtering smooths the
     * resampled pixels.
     */
    private Bitmap rotatingImage(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
