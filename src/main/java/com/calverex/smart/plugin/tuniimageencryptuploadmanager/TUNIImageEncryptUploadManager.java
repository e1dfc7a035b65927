/*
 * Links a plugin channel to file upload to a device and to local image compression and cropping.
 * initializeUploadFile must succeed first: its key callback stores the Base64-decoded key in
 * mTcKey and sets mGetKey, and uploadFileToDevice checks that flag before it builds an UploadFile
 * task that receives the key. Each task is kept in mUploadTask under a random UUID until it
 * completes or is cancelled. Its start, progress, fragment progress and completion callbacks are
 * reposted on TUNIEventBus. compressImage and cropImages run on the ThreadEnv executor, write into
 * folders under the app home path and answer with the output paths in input order.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.bouncycastle.util.encoders.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.gif.crop.GifProcessorUtilsKt;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CancelUploadBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressVideoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageItemBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.InitBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Key;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.UploadFile;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.UploadFileBusiness;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIImageEncryptUploadManager extends ThingBaseUniPlugin implements ITUNIImageEncryptUploadManagerSpec {

    private static final String TAG = "TUNIImageEncryptUploadManager";
    /**
     * Created in the constructor and used for both key requests, fetchKey and fetchInitKey.
     */
    protected UploadFileBusiness mUploadBusiness;
    /**
     * Decoded key bytes, set by either initialization branch and handed to every UploadFile built
     * afterwards. The field stays null until a key request succeeds.
     */
    private byte[] mTcKey;
    /**
     * The key text exactly as received. It is set only by the typed branch, and invokeInitKey
     * returns it undecoded.
     */
    private String mUnDecodeKey;
    @Nullable
    private Key.Skill mSkill;
    /**
     * Maps a taskId to its running task. It is written by uploadFileToDevice and
     * cancelUploadFileToDevice and also by the task's completion callback, hence the concurrent
     * map.
     */
    private Map<String, UploadFile> mUploadTask = new ConcurrentHashMap<>();
    /**
     * Volatile so that the write inside the key callback is seen by uploadFileToDevice on the
     * calling thread. This class only ever sets it to true, so a later failed initialization still
     * leaves uploads allowed.
     */
    private volatile boolean mGetKey = false;

    /**
     * Kept in fields so the asynchronous key listeners can reach them. A second
     * initializeUploadFile call replaces them, so a fetch still pending from the first call then
     * reports to the newer callbacks.
     */
    private ITUNIChannelCallback<ThingPluginResult> initializeUploadFileSuccess;
    private ITUNIChannelCallback<ThingPluginResult> initializeUploadFileFail;


    /**
     * Running counter shared by every upload on this instance and never reset. For example,
     * uploads of 2 files and then 3 files get the indexes "1","2" and then "3","4","5".
     */
    private long uploadFileCount = 0;


    public TUNIImageEncryptUploadManager(TUNIContext context) {
        super(context);
        mUploadBusiness = new UploadFileBusiness();

    }


    @Override
    public void initializeUploadFile(@NonNull InitBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        initializeUploadFileSuccess = success;
        initializeUploadFileFail = fail;
        final String type = bean.type;
        final String deviceId = bean.deviceId;
        final Object extData = bean.extData;
        // The key request starts from the executor, so this method returns before any result
        // arrives. The reply comes only through the stored callbacks.
        ThreadEnv.executor().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty type takes the fetchKey path, which also yields the skill. Any
                // other value uses fetchInitKey with extData.
                if (TextUtils.isEmpty(type)) {
                    mUploadBusiness.fetchKey(deviceId, new Business.ResultListener<Key>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, Key key, String errorMessage) {
                            L.i(TAG, "upload,getKey fail=" + bizResponse.getErrorMsg() + bizResponse.getErrorCode());
                            // The error goes to the fail callback with INTERNAL_ERROR and the
                            // server message. mTcKey and mGetKey keep their earlier values.
                            TUNIResultUtil.sendPluginErrorWithMsg(initializeUploadFileFail, TUNIPluginError.INTERNAL_ERROR, bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, Key key, String errorMessage) {
                            L.i(TAG, "upload,getKey success");
                            String tcKeyS = key.getTckey();
                            mSkill = key.getSkill();
                            // The key is decoded before mGetKey is set, so an upload that sees the
                            // flag also finds mTcKey filled in.
                            mTcKey = Base64.decode(tcKeyS);
                            mGetKey = true;
                            invokeGetKey();
                        }
                    });
                } else {
                    mUploadBusiness.fetchInitKey(deviceId, extData, new Business.ResultListener<Key>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, Key key, String errorMessage) {
                            L.i(TAG, "upload,initKey fail=" + bizResponse.getErrorMsg() + bizResponse.getErrorCode());
                            TUNIResultUtil.sendPluginErrorWithMsg(initializeUploadFileFail, TUNIPluginError.INTERNAL_ERROR, bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, Key key, String errorMessage) {
                            L.i(TAG, "upload,initKey success");
                            // Both forms are kept: the raw text for the reply and the decoded
                            // bytes for upload tasks.
                            mUnDecodeKey = key.getTckey();
                            mTcKey = Base64.decode(mUnDecodeKey);
                            mGetKey = true;
                            invokeInitKey();
                        }
                    });
                }
            }
        });
    }

    private void invokeInitKey() {
        Map<String, Object> ret = new HashMap<>();
        // In this reply tckey is the original Base64 string; invokeGetKey puts the decoded byte
        // array instead.
        ret.put("tckey", mUnDecodeKey);
        ThingPluginResult result = new ThingPluginResult();
        result.data = ret;
        result.errorCode = 0;
        result.errorMsg = "success";
        // The reply is serialized to a JSON string. If no success callback was given, it is
        // dropped.
        if (initializeUploadFileSuccess != null) {
            initializeUploadFileSuccess.onResult(JSON.toJSONString(result));
        }
    }

    private void invokeGetKey() {
        Map<String, Object> ret = new HashMap<>();
        ret.put("tckey", mTcKey);
        // The skill entry appears only when the fetchKey response carried one.
        if (mSkill != null) {
            Map<String, Object> skillMap = new HashMap<>();
            skillMap.put("sdkVer", mSkill.getSdkVer());
            skillMap.put("resolution", mSkill.getResolution());
            skillMap.put("maxFs", mSkill.getMaxFs());
            skillMap.put("maxFc", mSkill.getMaxFc());
            skillMap.put("checksumAlg", mSkill.getChecksumAlg());
            skillMap.put("allowFormats", mSkill.getAllowFormats());
            ret.put("skill", mSkill);
        }
        ThingPluginResult result = new ThingPluginResult();
        result.data = ret;
        result.errorCode = 0;
        result.errorMsg = "success";
        if (initializeUploadFileSuccess != null) {
            initializeUploadFileSuccess.onResult(JSON.toJSONString(result));
        }
    }


    @Override
    public void uploadFileToDevice(@NonNull UploadFileBean bean, ITUNIChannelCallback<ThingPluginResult<UploadFileCb>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "uploadFileToDevice");
        // A key is needed to build any task, so the call is refused until a key request has
        // succeeded.
        if (!mGetKey) {
            L.w(TAG, "uploadFileToDevice, not call initializeUploadFile");
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "not call initializeUploadFile");
            return;
        }

        if (TextUtils.isEmpty(bean.deviceId)) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        // A null or empty fileList is rejected here.
        if (bean.fileList == null || bean.fileList.size() <= 0) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // The taskId reaches the caller only through success, so a null success callback is
        // rejected before any task exists.
        if (success == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        ArrayList<FileBean> fileBeanList = new ArrayList<>();
        for (int i = 0; i < bean.fileList.size(); i++) {
            FileBean fileBean = new FileBean();
            fileBean.businessType = bean.businessType;
            fileBean.imagePath = bean.fileList.get(i);
            // picType is looked up with the file's own path as the key. A path missing from
            // fileTypeList, or a null fileTypeList, leaves picType null.
            if (bean.fileTypeList != null) {
                fileBean.picType = bean.fileTypeList.get(fileBean.imagePath);
            }
            // The counter is increased before it is used, so the first file ever gets index "1".
            ++uploadFileCount;
            fileBean.uploadFileIndex = uploadFileCount + "";
            fileBeanList.add(fileBean);
        }
        String taskId = UUID.randomUUID().toString();
        UploadFile uploadFileTask = new UploadFile(getUniContext(), taskId, bean, fileBeanList, mTcKey, new UploadFile.IUploadFileCallback() {
            @Override
            public void onFragProgress(UploadFragProgressEvent event) {
                onUploadFileFragToDeviceProgress(event);
            }

            @Override
            public void onProgress(UploadProgressEvent event) {
                onUploadFileToDeviceProgress(event);
            }

            @Override
            public void onComplete(UploadCompleteEvent event) {
                // Removing the task on completion means a later cancel with the same taskId fails
                // with INCORRECT_PARAM.
                if (mUploadTask.containsKey(event.taskId)) {
                    mUploadTask.remove(event.taskId);
                }
                onUploadFileToDeviceComplete(event);
            }

            @Override
            public void onStart(UploadStartEvent event) {
                onUploadFileToDeviceStart(event);
            }
        });
        mUploadTask.put(taskId, uploadFileTask);
        UploadFileCb cb = new UploadFileCb();
        cb.taskId = taskId;
        // The answer holds only the taskId and is sent at once. Start, progress and completion
        // arrive later as bus events.
        TUNIResultUtil.sendSuccessData(success, cb);

    }

    @Override
    public void cancelUploadFileToDevice(@NonNull CancelUploadBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The entry is removed before cancelTask runs. A second cancel, or one sent after
        // completion, finds nothing and gets INCORRECT_PARAM.
        UploadFile remove = mUploadTask.remove(bean.taskId);
        if (remove != null) {
            remove.cancelTask(bean.taskId);
            TUNIResultUtil.sendSuccess(success);
        } else {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
        }
    }

    @Override
    public void compressImage(@NonNull CompressImageBean bean, ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (bean.fileList == null || bean.fileList.size() <= 0) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (success == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        ThreadEnv.executor().execute(new Runnable() {
            @Override
            public void run() {
                // The folder name is appended directly to the app home path, with no separator
                // added between them.
                String appHomePath = context.getExtraEnv().getAppHomePath();
                String dirName = appHomePath + "compress_image";
                new File(dirName).mkdirs();
                CompressImageCb cb = new CompressImageCb();
                cb.fileList = new ArrayList<>(bean.fileList.size());
                String outPutPath = "";
                for (String srcPath : bean.fileList) {
                    // Empty entries are skipped, so the output list can be shorter than fileList
                    // and its positions may not line up with it.
                    if (TextUtils.isEmpty(srcPath)) {
                        continue;
                    }
                    // The output name is the bare file name plus an extension. For example,
                    // "/a/b/photo.jpeg" with format 1 becomes dirName + "/photo.png". Two sources
                    // with the same bare name map to the same output path.
                    outPutPath = dirName + "/" + getFileName(srcPath);
                    // 1 表示输出 png
                    if (bean.format != null && 1 == bean.format) {
                        outPutPath += ".png";
                    } else {
                        outPutPath += ".jpg";
                    }
                    ImageUtil.compressImage(srcPath, outPutPath, bean);
                    // Each non-empty source adds its output path, in input order.
                    cb.fileList.add(outPutPath);
                }
                TUNIResultUtil.sendSuccessData(success, cb);
            }
        });
    }

    /**
     * Removes the directory part and then the last extension. For example, "/x/y/a.b.jpg" gives
     * "a.b", "noext" stays as it is, and "/x/.hidden" gives an empty string because the dot is at
     * index 0.
     */
    private String getFileName(String srcPath) {
        int preIndex = srcPath.lastIndexOf('/');
        if (preIndex != -1) {
            srcPath = srcPath.substring(preIndex + 1);
        }
        int lastIndex = srcPath.lastIndexOf('.');
        if (lastIndex != -1) {
            srcPath = srcPath.substring(0, lastIndex);
        }
        return srcPath;
    }

    /**
     * Turns the helper's result into a boolean and maps any exception to false. cropImages then
     * reports a failure instead of letting the exception escape the executor task.
     */
    private boolean cropGif(@NonNull String imagePath, String outImagePath, Rect rect, int rotate, int outWidth, int outHeight) {
        try {
            return GifProcessorUtilsKt.cropGif(imagePath, outImagePath, rect, rotate, outWidth, outHeight).isSuccess();
        } catch (Exception ex) {
            L.e(TAG, "cropGif with Glide error", ex);
            return false;
        }
    }


    /**
     * Nothing is compressed: the source list itself, or a new empty list when it is null, is sent
     * back at once on the calling thread.
     */
    @Override
    public void compressVideo(@NonNull CompressVideoBean compressVideoBean, ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        List<String> srcList = compressVideoBean.fileList;
        List<String> dstList = srcList != null ? srcList : new ArrayList<>();
        CompressImageCb cb = new CompressImageCb();
        cb.fileList = dstList;
        TUNIResultUtil.sendSuccessData(success, cb);
    }

    @Override
    public void cropImages(@NonNull CropImageBean bean, ITUNIChannelCallback<ThingPluginResult<CropImageCb>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null or empty list is rejected.
        if (bean.cropFileList == null || bean.cropFileList.isEmpty()) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (success == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Runs on the executor; results arrive only through success or fail after this method has
        // returned.
        ThreadEnv.executor().execute(() -> {
            String appHomePath = context.getExtraEnv().getAppHomePath();
            String dirName = appHomePath + "crop_image";
            new File(dirName).mkdirs();
            CropImageCb cb = new CropImageCb();
            cb.fileList = new ArrayList<>(bean.cropFileList.size());
            String outPutPath = "";
            for (CropImageItemBean srcBean : bean.cropFileList) {
                if (TextUtils.isEmpty(srcBean.filePath)) {
                    continue;
                }
                // Only the bare name is kept here; the folder and extension are added below,
                // depending on the GIF check and format.
                outPutPath = getFileName(srcBean.filePath);

                // GIFs are detected by a case-insensitive ".gif" suffix. They keep ".gif", ignore
                // format and go to cropGif.
                boolean isGif = srcBean.filePath.toLowerCase().endsWith(".gif");
                if (isGif) {
                    outPutPath = dirName + "/" + outPutPath + ".gif";
                } else {
                    // A null format is written back into the item as 0, which later selects ".jpg"
                    // and is passed on to ImageUtil.cropImage.
                    if (srcBean.format == null) {
                        srcBean.format = 0;
                    }
                    // 1 表示输出 png
                    if (srcBean.format == 1) {
                        outPutPath = dirName + "/" + outPutPath + ".png";
                    } else {
                        outPutPath = dirName + "/" + outPutPath + ".jpg";
                    }
                }
                // The rect is built from the two corners. For example, (10,20) to (110,70) gives
                // width 100 and height 50, which become the default output size when none is
                // given.
                Rect rect = new Rect();
                rect.left = srcBean.topLeftX;
                rect.top = srcBean.topLeftY;
                rect.right = srcBean.bottomRightX;
                rect.bottom = srcBean.bottomRightY;
                if (srcBean.outputImageWidth == null) {
                    srcBean.outputImageWidth = rect.width();
                }
                if (srcBean.outputImageHeight == null) {
                    srcBean.outputImageHeight = rect.height();
                }
                // A missing rotation defaults to 0.
                if (srcBean.rotate == null) {
                    srcBean.rotate = 0;
                }
                boolean ret;
                if (isGif) {
                    ret = cropGif(srcBean.filePath, outPutPath, rect, srcBean.rotate, srcBean.outputImageWidth, srcBean.outputImageHeight);
                } else {
                    ret = ImageUtil.cropImage(srcBean.filePath, outPutPath, rect, srcBean.format, srcBean.rotate, srcBean.outputImageWidth, srcBean.outputImageHeight);
                }
                L.i(TAG, "crop ret=" + ret + " crop rect=" + rect + ",dstPath=" + outPutPath + ",srcPath=" + srcBean.filePath);
                // The first failed item sends INCORRECT_PARAM and ends the task. Files written for
                // earlier items stay in the folder, and success is never called.
                if (!ret) {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM);
                    return;
                }
                cb.fileList.add(outPutPath);
            }
            // Reached only when every non-empty item was cropped; the list follows input order.
            TUNIResultUtil.sendSuccessData(success, cb);
        });
    }

    /**
     * These four methods repost task callbacks on the event bus under the class name plus the
     * method name, and listeners subscribe by those exact strings.
     */
    @Override
    public void onUploadFileToDeviceStart(UploadStartEvent event) {
        TUNIEventBus.postData(getUniContext(), "TUNIImageEncryptUploadManager.onUploadFileToDeviceStart", event);
    }

    @Override
    public void onUploadFileToDeviceProgress(UploadProgressEvent event) {
        TUNIEventBus.postData(getUniContext(), "TUNIImageEncryptUploadManager.onUploadFileToDeviceProgress", event);
    }

    @Override
    public void onUploadFileToDeviceComplete(UploadCompleteEvent event) {
        TUNIEventBus.postData(getUniContext(), "TUNIImageEncryptUploadManager.onUploadFileToDeviceComplete", event);
    }

    @Override
    public void onUploadFileFragToDeviceProgress(UploadFragProgressEvent event) {
        TUNIEventBus.postData(getUniContext(), "TUNIImageEncryptUploadManager.onUploadFileFragToDeviceProgress", event);
    }
}
