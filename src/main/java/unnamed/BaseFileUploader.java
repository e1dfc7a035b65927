/*
 * Runs the whole upload on a worker thread, so the blocking sign, PUT and poll requests never run
 * on the caller's thread. The only state shared with other threads is the canceled flag, which is
 * checked before every poll round and every callback. The delay and poll count are read by the
 * worker while it runs, so set them before startUpload.
 */
package unnamed;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.tuya.smart.file.uploader.bean.FileUploadResult;
import com.tuya.smart.file.uploader.bean.StorageSign;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file to the cloud's storage, on its own thread: asks the cloud for a signed target
 * (thing.m.storage.upload.sign: the business, the content type and the file's name), sends the file
 * there (PUT, with the signed headers), then asks for the stored file
 * (thing.m.storage.upload.result.get, with the sign's token) until the cloud says it is done,
 * waiting delayTime seconds before each ask, at most pollMaxCount times.
 */
public abstract class BaseFileUploader {

    private final String bizType;
    private final File file;
    private float delayTime = 1f;
    private int pollMaxCount = 10;
    /**
     * Volatile so that a cancel from another thread is seen by the worker between steps.
     */
    private volatile boolean canceled;

    public BaseFileUploader(String bizType, File file) {
        this.bizType = bizType;
        this.file = file;
    }

    /** The kind of file, as the storage files it ("image", "video"). */
    public abstract String getContentType();

    public void setDelayTime(float delayTime) {
        this.delayTime = delayTime;
    }

    public void setPollMaxCount(int pollMaxCount) {
        this.pollMaxCount = pollMaxCount;
    }

    /** Stops the upload: its callback hears nothing more. */
    public void cancel() {
        canceled = true;
    }

    public void startUpload(IThingResultCallback<FileUploadResult> callback) {
        // Each call starts a new thread and a new upload of the same file; nothing stops two
        // uploads from running at once.
        new Thread(() -> upload(callback), "file-uploader").start();
    }

    private void upload(IThingResultCallback<FileUploadResult> callback) {
        // A missing path or a directory fails here, before any request is sent.
        if (!file.isFile()) {
            fail(callback, "FILE_NOT_EXIST", "no file " + file.getPath());
            return;
        }
        Business business = new Business();
        ThingApiParams signParams = new ThingApiParams("thing.m.storage.upload.sign", "1.0");
        signParams.putPostData("bizType", bizType);
        signParams.putPostData("contentType", getContentType());
        signParams.putPostData("fileName", file.getName());
        BusinessResult<StorageSign> signed = business.syncRequest(signParams, StorageSign.class);
        StorageSign sign = signed.getBizResult();
        // A null result means the sign request failed, so its error code and message are passed on
        // by the BusinessResult overload of fail.
        if (sign == null) {
            fail(callback, signed);
            return;
        }
        Request.Builder put = new Request.Builder().url(sign.getAction())
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file));
        for (Map.Entry<String, String> header : sign.getHeaders().entrySet()) {
            put.header(header.getKey(), header.getValue());
        }
        // The try-with-resources closes the storage response. Any exception, such as a network
        // error, is reported as UPLOAD_FAILED, with the text "null" when the exception has no
        // message.
        try (Response sent = FenriRaNetWork.getOkHttpClient().newCall(put.build()).execute()) {
            if (!sent.isSuccessful()) {
                fail(callback, "UPLOAD_FAILED", "storage answered " + sent.code());
                return;
            }
        } catch (Exception e) {
            fail(callback, "UPLOAD_FAILED", String.valueOf(e.getMessage()));
            return;
        }
        // With the defaults (1 s delay, 10 polls), the worker waits about 10 s plus request time
        // before UPLOAD_TIMEOUT. When the loop ends because of a cancel, the timeout below is
        // silenced by fail.
        for (int polls = 0; polls < pollMaxCount && !canceled; polls++) {
            try {
                // Fractional seconds become milliseconds and are truncated; for example, 0.25
                // gives 250 ms.
                Thread.sleep((long) (delayTime * 1000));
            } catch (InterruptedException e) {
                // Restores the interrupt flag and ends the upload without any callback.
                Thread.currentThread().interrupt();
                return;
            }
            ThingApiParams pollParams = new ThingApiParams("thing.m.storage.upload.result.get", "1.0");
            pollParams.putPostData("token", sign.getToken());
            BusinessResult<FileUploadResult> polled = business.syncRequest(pollParams, FileUploadResult.class);
            FileUploadResult result = polled.getBizResult();
            if (result == null) {
                fail(callback, polled);
                return;
            }
            // If the result is not yet at its end, another round is polled.
            if (result.getEnd()) {
                if (!canceled) {
                    callback.onSuccess(result);
                }
                return;
            }
        }
        fail(callback, "UPLOAD_TIMEOUT", "the storage did not finish the file in " + pollMaxCount + " polls");
    }

    private void fail(IThingResultCallback<FileUploadResult> callback, BusinessResult<?> result) {
        // When the response is null there is no cloud error to report, so a fixed code and message
        // stand in.
        fail(callback, result.getBizResponse() == null ? "UPLOAD_FAILED" : result.getBizResponse().getErrorCode(),
                result.getBizResponse() == null ? "no answer" : result.getBizResponse().getErrorMsg());
    }

    private void fail(IThingResultCallback<FileUploadResult> callback, String code, String message) {
        // Every error path ends here, so a cancelled upload reports no error.
        if (!canceled) {
            callback.onError(code, message);
        }
    }
}
