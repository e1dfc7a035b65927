/*
 * Performs HTTP requests for the mini-app through OkHttp and lets the caller cancel them, or watch
 * their response headers, by task id. request builds a new client per call from the options,
 * stores a record pairing the task id with that client, and tags the call with the task id; abort
 * and onContainerDestroy cancel by that tag. onHeadersReceived and offHeadersReceived flip a
 * per-record flag that onResponse reads to decide whether headers are also posted on the event
 * bus. A record leaves the list when its call fails or completes, when it is aborted, or when the
 * container is destroyed.
 */
package com.calverex.smart.plugin.tuninetworkmanager;

import android.text.TextUtils;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuninetworkmanager.bean.HTTPRequest;
import com.calverex.smart.plugin.tuninetworkmanager.bean.Profile;
import com.calverex.smart.plugin.tuninetworkmanager.bean.RequestContext;
import com.calverex.smart.plugin.tuninetworkmanager.bean.RequestRecord;
import com.calverex.smart.plugin.tuninetworkmanager.bean.ResponseHeader;
import com.calverex.smart.plugin.tuninetworkmanager.bean.SuccessResult;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import com.calverex.smart.plugin.tunidownloadfilemanager.client.OkHttpCallUtil;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The record list is per instance, so abort and the header toggles only see requests started
 * through this plugin.
 */
public class TUNINetworkManager extends ThingBaseUniPlugin implements ITUNINetworkManagerSpec {

    /**
     * A thread-safe list, because it is changed from OkHttp callback threads as well as from the
     * plugin's calling thread.
     */
    private List<RequestRecord> mRequestRecords = new CopyOnWriteArrayList<>();

    /**
     * Shared by every instance in the process; getSharedCache creates it lazily under the class
     * lock so concurrent first requests build only one.
     */
    private static Cache sCache;

    /**
     * The dir argument matters only on the first call; later calls return the existing cache
     * whatever directory they pass.
     */
    private static synchronized Cache getSharedCache(File dir) {
        if (sCache == null) {
            sCache = new Cache(dir, 20 * 1024 * 1024);
        }
        return sCache;
    }

    public TUNINetworkManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void abort(RequestContext options, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        RequestRecord record = null;
        // Every record with a matching task id is cancelled, but only the last match is kept in
        // record and removed below.
        for (RequestRecord requestRecord : mRequestRecords) {
            if (requestRecord.taskId.equals(options.taskId)) {
                OkHttpCallUtil.cancelByTag(requestRecord.client, requestRecord.taskId);
                record = requestRecord;
            }
        }
        // When nothing matches, record stays null and the remove does nothing; success is
        // reported either way.
        mRequestRecords.remove(record);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void headersReceived(ResponseHeader responseHeader) {
        // Without a context the headers are dropped and nothing is posted.
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNINetworkManager.headersReceived", responseHeader);
        }
    }

    @Override
    public void offHeadersReceived(RequestContext options, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only requests still in the list can be toggled; a record whose response has already been
        // handled is gone and the call just reports success.
        for (RequestRecord requestRecord : mRequestRecords) {
            if (requestRecord.taskId.equals(options.taskId)) {
                requestRecord.isHeadersReceived = false;
            }
        }
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Each cancel is guarded so one failing record does not stop cancellation of the rest.
        for (RequestRecord requestRecord : mRequestRecords) {
            try {
                OkHttpCallUtil.cancelByTag(requestRecord.client, requestRecord.taskId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mRequestRecords.clear();
    }

    @Override
    public void onHeadersReceived(RequestContext options, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The flag is read once in onResponse, so it must be set after request() adds the record
        // and before the response arrives, or no event is posted.
        for (RequestRecord requestRecord : mRequestRecords) {
            if (requestRecord.taskId.equals(options.taskId)) {
                requestRecord.isHeadersReceived = true;
            }
        }
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void request(HTTPRequest options, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // One value in milliseconds sets all four timeouts; for example 5000 gives 5 s to connect,
        // read, write and complete the whole call.
        if (options.timeout != null) {
            builder.connectTimeout(options.timeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(options.timeout, TimeUnit.MILLISECONDS);
            builder.writeTimeout(options.timeout, TimeUnit.MILLISECONDS);
            builder.callTimeout(options.timeout, TimeUnit.MILLISECONDS);
        }
        if (options.enableHttp2) {
            // OkHttp requires HTTP/1.1 in the protocol list alongside HTTP/2.
            builder.protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)));
        }
        // Skipped without a context, since the cache directory comes from it.
        if (options.enableCache && getContext() != null) {
            // Cache capped at 20 MiB (20 × 1024 × 1024 = 20,971,520 bytes) in the app cache
            // directory, created once and shared by every request that asks for it.
            Cache cache = getSharedCache(getContext().getCacheDir());
            builder.cache(cache);
        }
        Request.Builder builder2 = new Request.Builder().url(options.url);
        Headers.Builder headerBuilder = new Headers.Builder();
        // The empty default means no Referer is added when the extra is missing.
        String referer = getUniContext().getExtras().getString("miniapp_inner_referer", "");
        if (!TextUtils.isEmpty(referer)) {
            headerBuilder.add("Referer", referer);
        }
        if (options.header != null) {
            // Caller headers are added rather than set, so a caller's Referer appears as a second
            // value next to the one above.
            headerBuilder.addAll(Headers.of(options.header));
        }
        builder2.headers(headerBuilder.build());
        OkHttpClient client = builder.build();
        // The record is stored before the call is enqueued so abort can find it at once.
        RequestRecord record = new RequestRecord(options.taskId, client);
        mRequestRecords.add(record);

        // Any method other than exactly "GET" gets a body: the data, or an empty byte array when
        // data is null; an unparsable dataType gives a null media type and so no Content-Type.
        if (!options.method.equals("GET")) {
            MediaType mediaType = MediaType.parse(options.dataType);
            RequestBody body = options.data != null ? RequestBody.create(mediaType, options.data) : RequestBody.create(mediaType, new byte[0]);
            builder2.method(options.method, body);
        } else {
            builder2.get();
        }

        // The task id tags the call so it can be cancelled later
        builder2.tag(options.taskId);

        client.newCall(builder2.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR, TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR.getMsg(), e.getMessage());
                // A cancelled call also ends up here in OkHttp, so aborted requests report an
                // error and drop their record.
                mRequestRecords.remove(record);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Headers are published before the success result, and only when
                    // onHeadersReceived enabled this record.
                    if (record.isHeadersReceived) {
                        ResponseHeader responseHeader = new ResponseHeader();
                        Map<String, String> respHeaderMap = new HashMap<>();
                        for (String name : response.headers().names()) {
                            // header(name) returns the last value, so a repeated header keeps one
                            // entry here, while cookies below keep every Set-Cookie value.
                            respHeaderMap.put(name, response.header(name));
                        }
                        responseHeader.header = respHeaderMap;
                        headersReceived(responseHeader);
                    }
                    SuccessResult successResult = new SuccessResult();
                    // Reads the whole body into memory as a string and closes it; a read failure
                    // goes to the error callback below.
                    successResult.data = response.body().string();
                    successResult.statusCode = response.code();
                    Map<String, String> respHeaderMap = new HashMap<>();
                    for (String name : response.headers().names()) {
                        respHeaderMap.put(name, response.header(name));
                    }
                    successResult.header = respHeaderMap;
                    successResult.cookies = response.headers().values("Set-Cookie");
                    // The profile is sent empty.
                    successResult.profile = new Profile();
                    TUNIResultUtil.sendSuccessData(successCallback, successResult);
                } catch (IOException e) {
                    e.printStackTrace();
                    TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR, TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR.getMsg(), e.getMessage());
                } finally {
                    // Runs after both success and read failure, so a handled response never leaves
                    // its record in the list.
                    mRequestRecords.remove(record);
                }
            }
        });
    }

}
