/*
 * Uploads a local file over OkHttp, either as a raw PUT body or as a multipart POST, and reports
 * the result through channel callbacks. Each upload is recorded in mAllRecord under its requestId
 * together with its own client, and the request is tagged with that id, so abort and container
 * teardown can cancel it. The on/off methods only flip flags on records that already exist, so
 * they affect an upload only between uploadFile and the end of that upload. Progress and response
 * headers are posted on the event bus keyed by requestId.
 */
package com.calverex.smart.plugin.tuniuploadfilemanager;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.TUNISecurityManager;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.ProgressUpdate;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.RequestBean;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.RequestRecord;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.ResponseHeader;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.UpLoadBean;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.UpLoadResult;
import com.calverex.smart.plugin.tunidownloadfilemanager.client.OKHttpClientProvider;
import com.calverex.smart.plugin.tunidownloadfilemanager.client.OkHttpCallUtil;
import com.calverex.smart.plugin.tunidownloadfilemanager.progress.ProgressListener;
import com.calverex.smart.plugin.tuniuploadfilemanager.progress.ProgressRequestBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TUNIUploadFileManager extends ThingBaseUniPlugin
    implements ITUNIUploadFileManagerSpec {

  /**
   * 100 ms expressed in nanoseconds: 100 × 1000 × 1000 = 100,000,000.
   */
  private static final long CHUNK_TIMEOUT_NS = 100L * 1000 * 1000; // 100ms

  /**
   * This is a strict comparison. With last = 0, current = 100,000,000 gives false and 100,000,001
   * gives true.
   */
  private static boolean shouldDispatch(long currentTime, long lastDispatchTime) {
    return lastDispatchTime + CHUNK_TIMEOUT_NS < currentTime;
  }

  /**
   * The list is copy-on-write, so the loops here can iterate while OkHttp callback threads add or
   * remove records without a ConcurrentModificationException.
   */
  private final List<RequestRecord> mAllRecord = new CopyOnWriteArrayList<>();

  public TUNIUploadFileManager(TUNIContext uniContext) {
    super(uniContext);
  }

  @WorkerThread
  @Override
  public void abort(
      RequestBean requestBean,
      ITUNIChannelCallback<ThingPluginResult> invoker,
      ITUNIChannelCallback<ThingPluginResult> errorInvoker) {
    // If no record matches, this stays null, and remove(null) leaves the list unchanged; success
    // is still reported.
    RequestRecord removeRecord = null;
    for (RequestRecord record : mAllRecord) {
      if (record.requestId.equals(requestBean.requestId)) {
        // The tag passed here matches the requestId that uploadFile set with builder.tag, and each
        // record carries the client that ran its call.
        OkHttpCallUtil.cancelByTag(record.client, record.requestId);
        removeRecord = record;
        break;
      }
    }
    mAllRecord.remove(removeRecord);
    TUNIResultUtil.sendSuccess(invoker);
  }

  @WorkerThread
  @Override
  public void headersReceived(ResponseHeader headerEntity) {
    if (getUniContext() != null) {
      TUNIEventBus.postTaskData(
          getUniContext(),
          "TUNIUploadFileManager.headersReceived",
          headerEntity.requestId,
          headerEntity);
    }
  }

  @WorkerThread
  @Override
  public void offHeadersReceived(
      RequestBean requestIdBean,
      ITUNIChannelCallback<ThingPluginResult> invoker,
      ITUNIChannelCallback<ThingPluginResult> errorInvoker) {
    // There is no break, so every record sharing this requestId is updated. An unknown id changes
    // nothing but still reports success.
    for (RequestRecord record : mAllRecord) {
      if (record.requestId.equals(requestIdBean.requestId)) {
        record.isHeadersReceived = false;
      }
    }
    TUNIResultUtil.sendSuccess(invoker);
  }

  @WorkerThread
  @Override
  public void offProgressUpdate(
      RequestBean requestIdBean,
      ITUNIChannelCallback<ThingPluginResult> invoker,
      ITUNIChannelCallback<ThingPluginResult> errorInvoker) {
    for (RequestRecord record : mAllRecord) {
      if (record.requestId.equals(requestIdBean.requestId)) {
        record.isProgress = false;
      }
    }
    TUNIResultUtil.sendSuccess(invoker);
  }

  @Override
  public void onContainerDestroy() {
    super.onContainerDestroy();
    // Every in-flight upload is cancelled before the list is emptied, so no record outlives the
    // container.
    for (RequestRecord record : mAllRecord) {
      OkHttpCallUtil.cancelByTag(record.client, record.requestId);
    }
    mAllRecord.clear();
  }

  @WorkerThread
  @Override
  public void onHeadersReceived(
      RequestBean requestIdBean,
      ITUNIChannelCallback<ThingPluginResult> invoker,
      ITUNIChannelCallback<ThingPluginResult> errorInvoker) {
    // This flag is read in onResponse, so it must be set before the response arrives to get a
    // headers event.
    for (RequestRecord record : mAllRecord) {
      if (record.requestId.equals(requestIdBean.requestId)) {
        record.isHeadersReceived = true;
      }
    }
    TUNIResultUtil.sendSuccess(invoker);
  }

  @WorkerThread
  @Override
  public void onProgressUpdate(
      RequestBean requestIdBean,
      ITUNIChannelCallback<ThingPluginResult> invoker,
      ITUNIChannelCallback<ThingPluginResult> errorInvoker) {
    for (RequestRecord record : mAllRecord) {
      if (record.requestId.equals(requestIdBean.requestId)) {
        record.isProgress = true;
      }
    }
    TUNIResultUtil.sendSuccess(invoker);
  }

  @WorkerThread
  @Override
  public void progressUpdate(ProgressUpdate progressBean) {
    // If there is no context, the event is dropped without notice.
    if (getUniContext() != null) {
      TUNIEventBus.postTaskData(
          getUniContext(),
          "TUNIUploadFileManager.progressUpdate",
          progressBean.requestId,
          progressBean);
    }
  }

  /**
   * 上传文件
   *
   * @param upLoadBean 上传的对象
   */
  @WorkerThread
  @Override
  public void uploadFile(
      UpLoadBean upLoadBean,
      ITUNIChannelCallback<ThingPluginResult<UpLoadResult>> invoker,
      ITUNIChannelCallback<ThingPluginResult> errorInvoker) {

    // Path screening only applies to the MiniAppWeb channel. When the security manager reports
    // hasPermission true for the path, secure mode rejects the upload with FILE_PATH_IS_ILLEGAL,
    // and otherwise it logs a security event and continues.
    if (TUNIChannelType.MiniAppWeb.equals(getUniContext().getChannelType())) {
      String filePath = upLoadBean.filePath;
      TUNISecurityManager securityManager = getUniContext().getSecurityManager();
      if (securityManager != null
          && filePath != null
          && securityManager.hasPermission(filePath)) {
        if (securityManager.isSecure()) {
          TUNIResultUtil.sendPluginError(errorInvoker, TUNIPluginError.FILE_PATH_IS_ILLEGAL);
          return;
        } else {
          securityManager.reportSecurityEvent("TUNIUploadFileManager", "uploadFile", filePath);
        }
      }
    }

    // A null filePath makes the File constructor throw here, instead of being reported through
    // errorInvoker.
    File file = new File(upLoadBean.filePath);
    if (!file.exists() || !file.isFile()) {
      TUNIResultUtil.sendPluginError(errorInvoker, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
      return;
    }

    // Each upload gets its own client built with that upload's timeout.
    OkHttpClient client = OKHttpClientProvider.buildClient(upLoadBean.timeout);

    Request.Builder builder = new Request.Builder().url(upLoadBean.url);
    // The tag and the record are both set up before the call is enqueued, so an abort that arrives
    // mid-upload can find and cancel it. The early-return paths above never create a record.
    builder.tag(upLoadBean.requestId);
    RequestRecord record = new RequestRecord();
    record.requestId = upLoadBean.requestId;
    record.client = client;
    mAllRecord.add(record);

    // Caller headers are copied into a new map, because createPutRequestBody removes Content-Type
    // from the map it is given.
    Map<String, String> header = new HashMap<>();
    if (upLoadBean.header != null) {
      header.putAll(upLoadBean.header);
    }

    // The match is exact and case-sensitive. "put", null or any other value leads to a multipart
    // POST.
    boolean isPut = Objects.equals(upLoadBean.method, "PUT");
    RequestBody requestBody =
        isPut ? createPutRequestBody(header, file) : createPostRequestBody(upLoadBean, file);

    ProgressRequestBody body =
        new ProgressRequestBody(requestBody, new ProgressListener() {
          // This starts when the listener is created, so the first event waits more than 100 ms
          // unless the upload is already done.
          long lastDispatchTime = System.nanoTime();

          @Override
          public void onProgress(long current, long count, boolean done) {
            long currentTime = System.nanoTime();
            // Events are throttled to at most one per 100 ms. The done event always passes, so the
            // final count is always delivered.
            if (done || TUNIUploadFileManager.shouldDispatch(currentTime, lastDispatchTime)) {
              ProgressUpdate progressBean = new ProgressUpdate();
              // If count is zero, progress keeps its default value. Otherwise, for example,
              // current = 512 and count = 2048 gives 25.0.
              if (count != 0) {
                progressBean.progress = (current * 100.f) / count;
              }
              progressBean.requestId = upLoadBean.requestId;
              progressBean.totalBytesSent = current;
              progressBean.totalBytesExpectedToSend = count;
              progressUpdate(progressBean);

              lastDispatchTime = currentTime;
            }
          }
        });

    if (isPut) {
      builder.put(body);
    } else {
      builder.post(body);
    }

    Headers.Builder headersBuilder = new Headers.Builder();
    // The Referer from the context extras is added first. Because addAll appends rather than
    // replaces, a caller-supplied Referer results in both values being sent.
    String innerReferer = getUniContext()
        .getExtras()
        .getString("miniapp_inner_referer", "");
    if (!TextUtils.isEmpty(innerReferer)) {
      headersBuilder.add("Referer", innerReferer);
    }
    if (!header.isEmpty()) {
      // For PUT, Content-Type has already been removed from this map, so it is sent as the body's
      // media type rather than as a header.
      headersBuilder.addAll(Headers.of(header));
    }

    // headers() replaces every header on the builder, so the "name" header has to be added after
    // this call or it would be lost.
    builder.headers(headersBuilder.build());
    if (upLoadBean.name != null) {
      builder.addHeader("name", upLoadBean.name);
    }

    client
        .newCall(builder.build())
        .enqueue(
            new Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                // The record is removed after the error is sent, which frees the requestId for
                // abort lookups.
                TUNIResultUtil.sendPluginErrorWithMsg(errorInvoker,
                                 TUNIPluginError.BASEKIT_UPLOAD_FILE_ERROR, e.getMessage());
                mAllRecord.remove(record);
              }

              @Override
              public void onResponse(Call call, Response response) {
                if (record.isHeadersReceived) {
                  ResponseHeader responseHeader = new ResponseHeader();
                  Map<String, String> resHeader = new HashMap<>();
                  Headers headers = response.headers();
                  // Only one value is kept per header name. Headers.get returns the last value
                  // when a name repeats.
                  for (String name : headers.names()) {
                    resHeader.put(name, headers.get(name));
                  }
                  responseHeader.header = resHeader;
                  responseHeader.requestId = record.requestId;
                  headersReceived(responseHeader);
                }
                // The record is removed before the body is read, so an abort after this point
                // finds nothing to cancel.
                mAllRecord.remove(record);
                UpLoadResult upLoadResult = new UpLoadResult();
                // Every status code, including 4xx and 5xx, goes to invoker as success, with the
                // code in statusCode for the caller to check.
                upLoadResult.statusCode = response.code();
                try {
                  // The whole body is read as a string. An IOException here goes to errorInvoker
                  // instead.
                  upLoadResult.data = response.body().string();
                  TUNIResultUtil.sendSuccessData(invoker, upLoadResult);
                } catch (IOException e) {
                  e.printStackTrace();
                  TUNIResultUtil.sendPluginErrorWithMsg(errorInvoker,
                                   TUNIPluginError.BASEKIT_UPLOAD_FILE_ERROR, e.getMessage());
                }
              }
            });
  }

  /**
   * Form fields are added first, then the file part, which is named by upLoadBean.name or "file"
   * when that is empty and uses the file's own name as its filename.
   */
  private static RequestBody createPostRequestBody(UpLoadBean upLoadBean, File file) {
    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    Map<String, String> formData = upLoadBean.formData;
    if (formData != null && !formData.isEmpty()) {
      for (Map.Entry<String, String> entry : formData.entrySet()) {
        multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
      }
    }
    multipartBuilder.addFormDataPart(
        TextUtils.isEmpty(upLoadBean.name) ? "file" : upLoadBean.name,
        file.getName(),
        RequestBody.create(MediaType.parse("multipart/form-data"), file));
    return multipartBuilder.build();
  }

  /**
   * The Content-Type key is removed by exact-case match and used as the body's media type, with
   * application/octet-stream as the default. For example, {"Content-Type":"image/png"} gives an
   * image/png body and no such header, while a lowercase "content-type" is left in the map and
   * sent as a header.
   */
  private static RequestBody createPutRequestBody(Map<String, String> headMap, File file) {
    String contentType = headMap.remove("Content-Type");
    if (TextUtils.isEmpty(contentType)) {
      contentType = "application/octet-stream";
    }

    return RequestBody.create(MediaType.parse(contentType), file);
  }
}
