/*
 * Uploads a task's files in encrypted form. The constructor starts loadConfig, and only that
 * request's success sets config and calls startUpload, so every method that reads config runs
 * after it. For each file, startUpload resolves a local path, sizes it, and sends it either whole
 * or as fragments through submitUpload. submitUpload signs a URL, uploadEncrypted encrypts and
 * PUTs the bytes, and saveUpload records the object. Results go to IUploadFileCallback, and
 * onComplete fires when the synchronized uploaded and failed path lists together reach fileCount.
 * Fragment results build up in each parent FileBean's success and fail lists, under the instance
 * lock of the two synchronized fragment methods.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Config;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FragInfoBean;
import com.tuya.sdk.device.bean.StorageSign;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.EncryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFile {
    /**
     * Maximum piece size in bytes, which is 10 MiB by default. startUpload replaces it with the
     * config's maxFs when that is non-zero. Because it is static, a value set by one instance is
     * seen by every other instance.
     */
    private static int chunkSize = 10485760;
    /**
     * In-flight PUT calls. uploadEncrypted adds each call before enqueueing it and removes it in
     * both callbacks, and cancelTask cancels whatever is left. Iterating a synchronizedList needs
     * its lock held, which cancelTask does.
     */
    List<Call> calls = Collections.synchronizedList(new ArrayList());
    Config config;
    private boolean cancelled;
    private TUNIContext context;
    protected String deviceId;
    private String encryptDir;
    private String fragDir;
    /**
     * imagePath of each finished file. The sum of this list's size and failedPaths' size is the
     * completion test in notifyProgress.
     */
    private List<String> uploadedPaths = Collections.synchronizedList(new ArrayList(9));
    private List<String> failedPaths = Collections.synchronizedList(new ArrayList(9));
    /**
     * Passed unchanged to signUploadUrl. Nothing in this class changes it from 1.
     */
    int uploadIndex = 1;
    /**
     * Number of whole files expected to finish. Fragments are not counted, only their parents.
     */
    private int fileCount;
    private List<FileBean> files;
    private byte[] key;
    private Object extData;
    private IUploadFileCallback callback;
    protected UploadFileBusiness business;
    private String sid;
    private String taskId;

    /**
     * Builds uploadImage/frag and uploadImage/encrypt under the context's base directory, adding
     * no separator before uploadImage, and creates both directories first. With a null file list
     * it returns before callback, key and files are set and before loadConfig runs, so no request
     * is made and no event is ever sent.
     */
    public UploadFile(TUNIContext context, String taskId, UploadFileBean uploadFileBean, List<FileBean> files, byte[] key, IUploadFileCallback callback) {
        this.context = context;
        this.taskId = taskId;
        this.sid = uploadFileBean.sid;
        this.deviceId = uploadFileBean.deviceId;
        this.business = new UploadFileBusiness();
        String appDir = context.f().b() + "uploadImage";
        fragDir = appDir + "/frag";
        encryptDir = appDir + "/encrypt";
        new File(fragDir).mkdirs();
        new File(encryptDir).mkdirs();
        if (files == null) return;
        this.fileCount = files.size();
        this.callback = callback;
        this.files = files;
        this.key = key;
        this.extData = uploadFileBean.extData;
        // Runs last because its callbacks read files, callback, key and extData, which must
        // already be assigned.
        loadConfig(uploadFileBean.type);
    }

    /**
     * Records an uploaded object with the backend after its PUT succeeds. homeId stays -1 when the
     * family service lookup returns null. picType defaults to 0 and an empty businessType becomes
     * default. The callback receives (null, null) only when the backend answers true. A failure,
     * or a false answer, passes on the response's error code and message.
     */
    final void saveUpload(FileBean fileBean, SaveUploadCallback callback) {
        AbsFamilyService service = (AbsFamilyService) MicroServiceManager.b().a(AbsFamilyService.class.getName());
        long homeId = -1;
        if (service != null) homeId = service.r2();
        String cloudFileName = fileBean.cloudFileName;
        String credentials = JSON.toJSON(config.getCredentials()).toString();
        // Taken from the imagePath extension, so a content Uri with no extension gives kind 0. For
        // example, photo.JPG gives 1.
        int fileKind = getFileKind(fileBean.imagePath);
        Integer tmp = fileBean.picType;
        int picType = tmp != null ? tmp : 0;
        String businessType = fileBean.businessType;
        if (TextUtils.isEmpty(businessType)) businessType = "default";
        business.saveUploadUrl(sid, businessType, "application/octet-stream", credentials, cloudFileName, deviceId, homeId, fileKind, picType, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                callback.onResult(businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean saved, String apiName) {
                // A successful call whose result is false is still reported as an error to the
                // caller.
                if (saved) callback.onResult(null, null);
                else callback.onResult(businessResponse.errorCode, businessResponse.errorMsg);
            }
        });
    }

    /**
     * Sends one per-file progress event and then tests for task completion. Fragment details are
     * attached only for files split into more than one piece. Because the path lists only grow,
     * the completion test first passes when the last file is recorded. Once cancelled is set,
     * every later call also sends onComplete with the lists as they stand.
     */
    private void notifyProgress(FileBean imageFile, BusinessResponse businessResponse, String fileUrl) {
        UploadProgressEvent uploadProgressEvent = new UploadProgressEvent();
        uploadProgressEvent.taskId = this.taskId;
        uploadProgressEvent.filePath = imageFile.imagePath;
        uploadProgressEvent.sid = this.sid;
        uploadProgressEvent.cloudUrl = fileUrl;
        uploadProgressEvent.prefix = this.config.getPrefix();
        uploadProgressEvent.fileSize = imageFile.fileSize;
        uploadProgressEvent.extData = this.extData;
        uploadProgressEvent.name = imageFile.cloudFileName;
        // For a single-piece file frags stays unset. The list follows fragmentFiles order, which
        // is fragment index order.
        if (imageFile.totalFragments > 1) {
            uploadProgressEvent.frags = new ArrayList(imageFile.totalFragments);
            for (FileBean tmpImageFile : imageFile.fragmentFiles) {
                FragInfoBean fragInfoBean = new FragInfoBean();
                fragInfoBean.fragCloudUrl = tmpImageFile.cloudUrl;
                fragInfoBean.fragName = tmpImageFile.cloudFileName;
                fragInfoBean.fragPath = tmpImageFile.realPath;
                fragInfoBean.code = tmpImageFile.code;
                fragInfoBean.error = tmpImageFile.error;
                uploadProgressEvent.frags.add(fragInfoBean);
            }
        }
        if (businessResponse != null) {
            uploadProgressEvent.code = businessResponse.getErrorCode();
            uploadProgressEvent.error = businessResponse.getErrorMsg();
        }
        if (this.callback != null) {
            L.i("UploadFile", "[" + Thread.currentThread().getId() + "]notify uploadProgress" + ",path=" + imageFile.imagePath + ",taskId=" + this.taskId);
            this.callback.onProgress(uploadProgressEvent);
        }
        // For example, with fileCount 3, two uploaded paths and one failed path give 3 and trigger
        // completion. The event holds the same list objects, not copies.
        if ((this.uploadedPaths.size() + this.failedPaths.size() == this.fileCount) || this.cancelled) {
            UploadCompleteEvent uploadCompleteEvent = new UploadCompleteEvent();
            uploadCompleteEvent.taskId = this.taskId;
            uploadCompleteEvent.uploaded = this.uploadedPaths;
            uploadCompleteEvent.failed = this.failedPaths;
            uploadCompleteEvent.sid = this.sid;
            uploadCompleteEvent.prefix = this.config.getPrefix();
            uploadCompleteEvent.extData = this.extData;
            L.i("UploadFile", "[" + Thread.currentThread().getId() + "]notify uploadComplete,taskId=" + this.taskId);
            IUploadFileCallback iUploadFileCallback = this.callback;
            if (iUploadFileCallback != null) iUploadFileCallback.onComplete(uploadCompleteEvent);
        }
    }

    /**
     * Sends one per-fragment event. The code and error stored on the fragment are used unless a
     * non-null response overrides them. fileSize and fragCount come from the parent, and fragPos
     * is the stream position after the fragment was written, which is its end offset.
     */
    private void notifyFragProgress(FileBean fragImage, FileBean originImage, BusinessResponse businessResponse, String fileUrl) {
        UploadFragProgressEvent fragProgressEvent = new UploadFragProgressEvent();
        fragProgressEvent.taskId = this.taskId;
        fragProgressEvent.filePath = fragImage.imagePath;
        fragProgressEvent.sid = this.sid;
        fragProgressEvent.fragCloudUrl = fileUrl;
        fragProgressEvent.prefix = this.config.getPrefix();
        fragProgressEvent.extData = this.extData;
        fragProgressEvent.fragName = fragImage.cloudFileName;
        fragProgressEvent.code = fragImage.code;
        fragProgressEvent.error = fragImage.error;
        fragProgressEvent.fileSize = originImage.fileSize;
        fragProgressEvent.fragCount = originImage.totalFragments;
        fragProgressEvent.fragIndex = fragImage.fragmentIndex;
        fragProgressEvent.fragSize = fragImage.fragmentSize;
        fragProgressEvent.fragPos = fragImage.fragmentOffset;
        L.i("UploadFile", "sendFragEvent,filePath=" + fragProgressEvent.filePath + ",fileSize=" + fragProgressEvent.fileSize + ",fragName=" + fragProgressEvent.fragName + ",fragPos=" + fragProgressEvent.fragPos + ",fragSize=" + fragProgressEvent.fragSize + ",fragIndex=" + fragProgressEvent.fragIndex + ",fragCount=" + fragProgressEvent.fragCount);
        if (businessResponse != null) {
            fragProgressEvent.code = businessResponse.getErrorCode();
            fragProgressEvent.error = businessResponse.getErrorMsg();
        }
        if (this.callback != null) {
            L.i("UploadFile", "[" + Thread.currentThread().getId() + "]notify uploadFragProgress" + ",path=" + fragImage.imagePath + ",taskId=" + this.taskId);
            this.callback.onFragProgress(fragProgressEvent);
        }
    }

    /**
     * Copies the source into numbered part files under fragDir/<name without extension>, then
     * builds a fragment FileBean for each part and submits it. For example, a 25 MiB file with 10
     * MiB chunks gives ceil(2.5) = 3 parts of 10, 10 and 5 MiB, with end offsets 10485760,
     * 20971520 and 26214400. It returns true on every path.
     */
    private boolean splitFile(int chunkSize, FileBean fileBean) {
        File originalFile = new File(localPath(fileBean));
        // A zero-length or missing file yields 0 chunks. In that case nothing is uploaded and the
        // file is reported as failed.
        int totalChunks = (int) Math.ceil((double) originalFile.length() / chunkSize);
        int bytesRead;
        // Reads in 1024-byte steps until a part holds at least chunkSize bytes or the input ends.
        byte[] buffer = new byte[1024];
        fileBean.fragmentFiles = new ArrayList<>();
        fileBean.fileSize = originalFile.length();
        fileBean.totalFragments = totalChunks;
        try (FileInputStream fis = new FileInputStream(originalFile)) {
            String fileName = originalFile.getName();
            // Only the text after the last dot is removed, so a.b.jpg becomes a.b.
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex != -1) {
                fileName = fileName.substring(0, dotIndex);
            }
            File fragDirPath = new File(fragDir + "/" + fileName);
            fragDirPath.mkdirs();
            for (int i = 0; i < totalChunks; i++) {
                File fragFile = new File(fragDirPath.toString(), fileName + "-part-" + i);
                try (FileOutputStream fos = new FileOutputStream(fragFile)) {
                    long bytesWritten = 0;
                    while (bytesWritten < chunkSize && (bytesRead = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                        bytesWritten += bytesRead;
                    }
                    // Taken after the part is written, so it marks where the part ends, not where
                    // it starts.
                    long offset = fis.getChannel().position();
                    L.i("UploadFile", "splitFileIntoChunks,name=" + fragFile.getName() + ",pos=" + offset + ",fragSize=" + bytesWritten);
                    FileBean fragImageFile = new FileBean();
                    fragImageFile.imagePath = fileBean.imagePath;
                    fragImageFile.fileSize = fileBean.fileSize;
                    fragImageFile.realPath = fragFile.getAbsolutePath();
                    fragImageFile.totalFragments = fileBean.totalFragments;
                    fragImageFile.fragmentSize = bytesWritten;
                    fragImageFile.fragmentOffset = offset;
                    fragImageFile.fragmentIndex = i;
                    // For example, parent index 3 gives 3-frag-0, 3-frag-1 and so on. submitUpload
                    // turns this into the cloud name prefix_3-frag-0.
                    fragImageFile.uploadFileIndex = fileBean.uploadFileIndex + "-frag-" + i;
                    // Routes sign, PUT and save results to the fragment handlers instead of the
                    // whole-file ones.
                    fragImageFile.isFrag = true;
                    fileBean.fragmentFiles.add(fragImageFile);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileBean.fragmentFiles.isEmpty()) {
            // The parent is not a fragment, so this goes through notifyFail and the file still
            // counts toward completion.
            notifyUploadFail(fileBean, null, "originFile no exist");
            return true;
        }
        // Fragments written before a read error are still uploaded.
        for (FileBean tmp : fileBean.fragmentFiles) submitUpload(tmp, fileBean);
        return true;
    }

    /**
     * Runs once, from the config success callback. It sends onStart, with the bucket in configInfo
     * when credentials exist, and then dispatches every file. Files needing no split are submitted
     * directly, while files that need splitting are split on a background thread first.
     */
    private void startUpload() {
        UploadStartEvent uploadStartEvent = new UploadStartEvent();
        uploadStartEvent.taskId = this.taskId;
        uploadStartEvent.sid = this.sid;
        uploadStartEvent.prefix = this.config.getPrefix();
        uploadStartEvent.fileCount = this.files.size();
        uploadStartEvent.extData = this.extData;
        HashMap map = new HashMap();
        if (this.config.getCredentials() != null) map.put("bucket", this.config.getCredentials().getBucket());
        uploadStartEvent.configInfo = map;
        if (this.callback != null) {
            L.i("UploadFile", "[" + Thread.currentThread().getId() + "]notify uploadStart" + ",prefix=" + uploadStartEvent.prefix + ",taskId=" + this.taskId);
            this.callback.onStart(uploadStartEvent);
        }
        for (final FileBean fileBean : this.files) {
            if (!TextUtils.isEmpty(fileBean.imagePath) && fileBean.imagePath.startsWith("file://")) {
                fileBean.realPath = fileBean.imagePath.replace("file://", "");
            } else if (!TextUtils.isEmpty(fileBean.imagePath) && !fileBean.imagePath.startsWith("file://")) {
                // Any other non-empty string is parsed as a Uri and looked up through the content
                // resolver. The lookup yields null when no _data value is found.
                fileBean.realPath = getRealPathFromUri(Uri.parse(fileBean.imagePath));
            }
            // When the Uri lookup yields nothing, the original string is used as the path.
            if (!TextUtils.isEmpty(fileBean.imagePath) && TextUtils.isEmpty(fileBean.realPath))
                fileBean.realPath = fileBean.imagePath;
            // Checked for each file, but the value comes from the same config every time. A
            // missing skill or a maxFs of 0 keeps the current size.
            if (this.config.getSkill() != null && this.config.getSkill().getMaxFs() != 0)
                chunkSize = this.config.getSkill().getMaxFs();
            // Size and split decisions use the resolved realPath, so a file-scheme path or a
            // content Uri is measured by its local file.
            fileBean.fileSize = new File(localPath(fileBean)).length();
            // With length 0, ceil gives 0 chunks. needSplit only treats exactly 1 chunk as "no
            // split", so the file takes the split path with no fragments and is reported failed.
            if (needSplit(chunkSize, fileBean)) {
                // Splitting copies the whole file, so it runs on a background thread and the loop
                // can move on to the next file.
                ThreadEnv.background().execute(new Runnable() {
                    @Override
                    public void run() {
                        splitFile(chunkSize, fileBean);
                    }
                });
            } else submitUpload(fileBean, null);
        }
    }

    /**
     * Any failure to delete is ignored.
     */
    private void deleteFile(File origin) {
        if (origin != null) if (origin.exists()) {
            origin.delete();
        }
    }

    /**
     * Deletes direct children only. A non-empty subdirectory stays because File.delete does not
     * remove non-empty directories.
     */
    private void clearDir(File dir) {
        if (dir != null) if (dir.exists()) {
            File[] fileArray = dir.listFiles();
            if (fileArray != null && fileArray.length > 0) {
                for (File file : fileArray) {
                    deleteFile(file);
                }
            }
        }
    }

    /**
     * Returns the text after the last dot, or an empty string when there is no dot or the only dot
     * leads the name. For example, a.tar.gz gives gz and .nomedia gives an empty string.
     */
    private static String getExtension(File file) {
        String extension = "";
        String fileName = file.getName();
        if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
            extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        return extension;
    }

    /**
     * The first argument is the bean actually uploaded, either a whole file or one fragment. The
     * second is that fragment's whole-file parent, or null for a whole file. The work runs on a
     * background thread: check the file, request a signed URL, then hand off to uploadEncrypted.
     */
    private void submitUpload(FileBean originImage, FileBean fragImage) {
        ThreadEnv.background().execute(new Runnable() {
            @Override
            public void run() {
                // For a fragment this is its part file, and for a whole file it is the resolved
                // path.
                File fileItem = new File(originImage.realPath);
                // A missing source is reported as failed, so the file is still counted for
                // completion.
                if (!fileItem.exists() || !fileItem.isFile()) {
                    L.e("UploadFile", "[" + Thread.currentThread().getId() + "]originFile no exist");
                    notifyUploadFail(originImage, fragImage, "originFile no exist");
                    return;
                }
                String cloudInfo = JSON.toJSONString(config.getCredentials());
                // For example, prefix p and index 2-frag-0 give p_2-frag-0. It is stored on the
                // bean so saveUpload and the events reuse the same name.
                final String cloudFileName = config.getPrefix() + "_" + originImage.uploadFileIndex;
                originImage.cloudFileName = cloudFileName;
                L.i("UploadFile", "[" + Thread.currentThread().getId() + "]cloudFileName=" + cloudFileName);
                business.signUploadUrl(deviceId, uploadIndex, cloudInfo, cloudFileName, new Business.ResultListener<StorageSign>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, StorageSign storageSign, String apiName) {
                        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]getFileUrlSign fail,code=" + businessResponse.getErrorCode() + ",cloudFileName" + cloudFileName);
                        // A fragment failure updates its parent's counts, while a whole-file
                        // failure is counted directly.
                        if (originImage.isFrag) {
                            notifyFragFail(originImage, fragImage, businessResponse);
                        } else {
                            notifyFail(originImage, businessResponse);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, final StorageSign storageSign, String apiName) {
                        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]getFileUrlSign success, cloudFileName=" + cloudFileName);
                        // Encryption and the PUT are posted as a new background task instead of
                        // running on the listener's thread.
                        ThreadEnv.background().execute(new Runnable() {
                            @Override
                            public void run() {
                                uploadEncrypted(originImage, fragImage, fileItem, storageSign);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reads the _data column of the first row. It returns null when the query gives no cursor, no
     * rows or no such column, and it closes any cursor it gets.
     */
    private String getRealPathFromUri(Uri contentUri) {
        String realPath = null;
        Cursor cursor = context.getContext().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex("_data");
                if (idx != -1) realPath = cursor.getString(idx);
            }
            cursor.close();
        }
        return realPath;
    }

    /**
     * Returns false only for exactly one chunk. For example, 10485760 bytes with the default size
     * gives 1 chunk, so no split, while 10485761 bytes gives 2 chunks and a split.
     */
    private boolean needSplit(int chunkSize, FileBean fileBean) {
        File originalFile = new File(localPath(fileBean));
        int totalChunks = (int) Math.ceil((double) originalFile.length() / chunkSize);
        L.i("UploadFile", "is need split file,totalChunks=" + totalChunks + ",chunkSize=" + chunkSize + ",fileSize=" + originalFile.length());
        if (totalChunks == 1) return false;
        return true;
    }

    /**
     * Prefers the resolved realPath and falls back to the raw imagePath.
     */
    private static String localPath(FileBean fileBean) {
        return fileBean.realPath != null ? fileBean.realPath : fileBean.imagePath;
    }

    /**
     * Wraps a local failure in a response with an empty code, then routes it like a server
     * failure. parentBean must be the fragment's parent whenever bean is a fragment.
     */
    private void notifyUploadFail(FileBean bean, FileBean parentBean, String message) {
        BusinessResponse response = new BusinessResponse();
        response.setErrorCode("");
        response.setErrorMsg(message);
        if (bean.isFrag) notifyFragFail(bean, parentBean, response);
        else notifyFail(bean, response);
    }

    /**
     * Encrypts the file to encrypt-<unique id>-<name> in encryptDir and PUTs it to the signed URL
     * with the signed Content-Type. If the sign or the encryption result is null, the file is
     * reported as failed.
     */
    final void uploadEncrypted(final FileBean bean, final FileBean parentBean, File file, final StorageSign sign) {
        if (sign == null) {
            notifyUploadFail(bean, parentBean, "sign is null");
            return;
        }
        // A missing Content-Type becomes an empty string, both in the body type and in the header.
        final String contentType = (String) sign.getHeaders().get("Content-Type");
        // The random UUID keeps each attempt's encrypted copy under its own name, even for sources
        // with the same file name.
        final String encryptPath = this.encryptDir + File.separator + "encrypt-" + UUID.randomUUID() + "-" + file.getName();
        final File encryptFile = EncryptUtils.encryptFile(this.key, file, encryptPath);
        if (encryptFile == null) {
            notifyUploadFail(bean, parentBean, "encrypt file fail");
            return;
        }
        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]encrypt file path=" + encryptPath);
        Request request = new Request.Builder()
                .url(sign.getUrl())
                .put(RequestBody.create(MediaType.parse(contentType == null ? "" : contentType), encryptFile))
                .addHeader("Content-Type", contentType == null ? "" : contentType)
                .build();
        // Derives a client from the shared one with 60-second connect, read and write timeouts for
        // this request. OkHttp's newBuilder keeps the shared client's connection pool and
        // dispatcher.
        OkHttpClient okHttpClient = FenriRaNetWork.getOkHttpClient();
        OkHttpClient client = okHttpClient.newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        // Registered before enqueue so that cancelTask can reach the call while it is in flight.
        this.calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call failedCall, final IOException e) {
                // Handling moves off OkHttp's callback thread. A call cancelled by cancelTask also
                // ends here, and is then reported as failed.
                ThreadEnv.background().execute(new Runnable() {
                    @Override
                    public void run() {
                        UploadFile.this.calls.remove(failedCall);
                        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]upload oss file fail=" + e.getMessage());
                        BusinessResponse response = new BusinessResponse();
                        response.setErrorCode("");
                        response.setErrorMsg(e.getMessage());
                        if (bean.isFrag) {
                            UploadFile.this.notifyFragFail(bean, parentBean, response);
                        } else {
                            UploadFile.this.notifyFail(bean, response);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call responseCall, final Response uploadResponse) {
                ThreadEnv.background().execute(new Runnable() {
                    @Override
                    public void run() {
                        UploadFile.this.calls.remove(responseCall);
                        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]upload oss file success=" + uploadResponse.isSuccessful() + ",message=" + uploadResponse.message() + ",code=" + uploadResponse.code());
                        // The status line is still readable after close, so the checks below work.
                        // Closing here releases the connection on every path.
                        uploadResponse.close();
                        if (uploadResponse.isSuccessful()) {
                            // Only set after a successful PUT, so only then do the success
                            // handlers delete the encrypted copy. After a failure the copy stays
                            // in encryptDir until cancelTask clears that directory.
                            bean.encryptPath = encryptFile.getAbsolutePath();
                            // Success is reported only when both the PUT and the save succeed. The
                            // signed URL is reported as the cloud address.
                            saveUpload(bean, new SaveUploadCallback() {
                                @Override
                                public void onResult(String errorCode, String errorMessage) {
                                    if (errorCode == null) {
                                        if (bean.isFrag) {
                                            UploadFile.this.notifyFragSuccess(bean, parentBean, sign.getUrl());
                                        } else {
                                            UploadFile.this.notifySuccess(bean, sign.getUrl());
                                        }
                                    } else {
                                        BusinessResponse businessResponse = new BusinessResponse();
                                        businessResponse.setErrorCode(errorCode);
                                        businessResponse.setErrorMsg(errorMessage);
                                        if (bean.isFrag) {
                                            UploadFile.this.notifyFragFail(bean, parentBean, businessResponse);
                                        } else {
                                            UploadFile.this.notifyFail(bean, businessResponse);
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        BusinessResponse response = new BusinessResponse();
                        // The HTTP status becomes the error code, so for example 403 gives the
                        // code "403".
                        response.setErrorCode("" + uploadResponse.code());
                        response.setErrorMsg(uploadResponse.message());
                        if (bean.isFrag) {
                            UploadFile.this.notifyFragFail(bean, parentBean, response);
                        } else {
                            UploadFile.this.notifyFail(bean, response);
                        }
                    }
                });
            }
        });
    }

    /**
     * Records the failure before calling notifyProgress, so the completion test counts this file.
     */
    protected void notifyFail(FileBean imageFile, BusinessResponse businessResponse) {
        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]notify uploadFail,path=" + imageFile.imagePath);
        this.failedPaths.add(imageFile.imagePath);
        notifyProgress(imageFile, businessResponse, null);
    }

    /**
     * Synchronized together with notifyFragSuccess, so a parent's counts are updated and compared
     * as one step. When the last outstanding fragment is a failure, the parent is reported failed
     * once. For example, with 3 fragments where 2 succeeded, this third result makes 2 + 1 = 3 and
     * fails the parent.
     */
    protected synchronized void notifyFragFail(FileBean fragImage, FileBean originImage, BusinessResponse businessResponse) {
        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]notify uploadFragFail,path=" + fragImage.imagePath);
        if (originImage.sendFailFrags == null) originImage.sendFailFrags = new ArrayList<>();
        originImage.sendFailFrags.add(fragImage.realPath);
        if (businessResponse != null) {
            fragImage.code = businessResponse.getErrorCode();
            fragImage.error = businessResponse.getErrorMsg();
        }
        notifyFragProgress(fragImage, originImage, businessResponse, "");
        int successCount = originImage.sendSuccessFrags != null ? originImage.sendSuccessFrags.size() : 0;
        int failCount = originImage.sendFailFrags.size();
        if (successCount + failCount == originImage.totalFragments) {
            BusinessResponse tmpBusinessResponse = new BusinessResponse();
            tmpBusinessResponse.setErrorCode("");
            tmpBusinessResponse.setErrorMsg("frag upload fail");
            notifyFail(originImage, tmpBusinessResponse);
        }
    }

    /**
     * Deletes the fragment's encrypted copy and its part file, but only when encryptPath was set
     * by a successful PUT. The parent succeeds only when every fragment succeeded, and it is
     * reported with an empty URL. For example, 3 of 3 succeeding gives parent success, while 2
     * successes and 1 failure give parent failure.
     */
    protected synchronized void notifyFragSuccess(FileBean fragImage, FileBean originImage, String fileUrl) {
        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]notify uploadFragSuccess,path=" + fragImage.imagePath);
        if (originImage.sendSuccessFrags == null) originImage.sendSuccessFrags = new ArrayList<>();
        originImage.sendSuccessFrags.add(fragImage.realPath);
        if (fragImage.encryptPath != null) deleteFile(new File(fragImage.encryptPath));
        if (fragImage.encryptPath != null) deleteFile(new File(fragImage.realPath));
        fragImage.code = "0";
        fragImage.error = "success";
        fragImage.cloudUrl = fileUrl;
        notifyFragProgress(fragImage, originImage, null, fileUrl);
        int successCount = originImage.sendSuccessFrags.size();
        int failCount = originImage.sendFailFrags != null ? originImage.sendFailFrags.size() : 0;
        if (successCount + failCount == originImage.totalFragments) {
            if (successCount == originImage.totalFragments) {
                notifySuccess(originImage, "");
            } else {
                BusinessResponse tmpBusinessResponse = new BusinessResponse();
                tmpBusinessResponse.setErrorCode("");
                tmpBusinessResponse.setErrorMsg("frag upload fail");
                notifyFail(originImage, tmpBusinessResponse);
            }
        }
    }

    /**
     * Deletes only the encrypted copy, never the source file, and reports code "0".
     */
    protected void notifySuccess(FileBean imageFile, String fileUrl) {
        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]notify uploadSuccess,path=" + imageFile.imagePath);
        this.uploadedPaths.add(imageFile.imagePath);
        if (imageFile.encryptPath != null) deleteFile(new File(imageFile.encryptPath));
        BusinessResponse businessResponse = new BusinessResponse();
        businessResponse.setErrorCode("0");
        businessResponse.setErrorMsg("success");
        notifyProgress(imageFile, businessResponse, fileUrl);
    }

    /**
     * Acts only when tid matches this task. It sets cancelled before cancelling, so the failure
     * callbacks of cancelled calls reach notifyProgress and send onComplete. Part files under
     * fragDir are left in place, and only the encrypt directory's direct children are removed.
     */
    public void cancelTask(String tid) {
        if (tid.equals(this.taskId)) {
            L.i("UploadFile", "[" + Thread.currentThread().getId() + "]cancelTask");
            this.cancelled = true;
            synchronized (this.calls) {
                for (Call call : this.calls) {
                    if (call != null) {
                        call.cancel();
                    }
                }
            }
            this.calls.clear();
            Business business = this.business;
            if (business != null) business.onDestroy();
            clearDir(new File(this.encryptDir));
        }
    }

    /**
     * Runs the config request on a background thread. On failure it marks every file failed and
     * sends onComplete directly, with no onStart and no prefix, because config was never set. On
     * success it stores the config and starts the upload.
     */
    public void loadConfig(String type) {
        ThreadEnv.background().execute(new Runnable() {
            @Override
            public void run() {
                business.requestConfig(deviceId, type, new Business.ResultListener<Config>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Config loadedConfig, String apiName) {
                        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]getConfig fail,code=" + businessResponse.getErrorCode() + ",error=" + businessResponse.getErrorMsg());
                        UploadCompleteEvent uploadCompleteEvent = new UploadCompleteEvent();
                        uploadCompleteEvent.taskId = taskId;
                        for (FileBean fileBean : files) failedPaths.add(fileBean.imagePath);
                        uploadCompleteEvent.failed = failedPaths;
                        uploadCompleteEvent.sid = sid;
                        uploadCompleteEvent.extData = extData;
                        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]notify uploadComplete,taskId=" + taskId);
                        if (callback != null) callback.onComplete(uploadCompleteEvent);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Config loadedConfig, String apiName) {
                        config = loadedConfig;
                        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]getConfig success, config=" + loadedConfig);
                        startUpload();
                    }
                });
            }
        });

    }

    /**
     * Matches the extension case-insensitively. jpg, jpeg and png give 1, mp4, avi and mov give 2,
     * and anything else or an empty path gives 0.
     */
    public int getFileKind(String path) {
        if (TextUtils.isEmpty(path)) return 0;
        File originalFile = new File(path);
        String lowerCase = getExtension(originalFile).toLowerCase();
        if (lowerCase.equals("jpg") || lowerCase.equals("jpeg") || lowerCase.equals("png")) {
            return 1;
        }
        if (lowerCase.equals("mp4") || lowerCase.equals("avi") || lowerCase.equals("mov")) {
            return 2;
        }
        return 0;
    }

    /**
     * onStart comes first, from startUpload. Each fragment result reaches onFragProgress, each
     * finished file reaches onProgress, and onComplete follows once all files are counted or the
     * task is cancelled.
     */
    public interface IUploadFileCallback {
        void onFragProgress(UploadFragProgressEvent fragProgressEvent);

        void onProgress(UploadProgressEvent progressEvent);

        void onComplete(UploadCompleteEvent completeEvent);

        void onStart(UploadStartEvent startEvent);
    }

    /**
     * A null code means the backend saved the record. Otherwise the code and error come from the
     * backend response.
     */
    public interface SaveUploadCallback {
        void onResult(String code, String error);
    }

}
