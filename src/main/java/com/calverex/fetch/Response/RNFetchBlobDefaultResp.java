/*
 * Wraps an OkHttp response body so that reading it sends download progress to JavaScript. Length
 * and media type come straight from the wrapped body, while source() returns a buffered reader
 * over an inner source that counts the bytes it reads. On each read it looks up the task's
 * progress config and, when that config approves the current fraction, emits an
 * "RNFetchBlobProgress" event through the React device event emitter. The task id ties each event
 * to its request.
 */
package com.calverex.fetch.Response;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.fetch.RNFetchBlobProgressConfig;
import com.calverex.fetch.RNFetchBlobReq;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

public class RNFetchBlobDefaultResp extends ResponseBody {

    ReactApplicationContext reactContext;
    String taskId;
    ResponseBody responseBody;
    boolean includeChunk;

    public RNFetchBlobDefaultResp(ReactApplicationContext reactContext, String taskId, ResponseBody body, boolean includeChunk) {
        this.reactContext = reactContext;
        this.taskId = taskId;
        this.responseBody = body;
        this.includeChunk = includeChunk;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(new ProgressReportingSource(responseBody.source()));
    }

    private class ProgressReportingSource implements Source {

        /**
         * Running total of bytes passed to callers; the -1 returned at end of stream is not added,
         * so it stops at the full size.
         */
        long bytesWritten = 0;
        BufferedSource source;

        ProgressReportingSource(BufferedSource source) {
            this.source = source;
        }


        @Override
        public void close() throws IOException {
        }

        @Override
        public long read(Buffer sink, long bytesWrite) throws IOException {
            long bytesRead = source.read(sink, bytesWrite);
            bytesWritten += bytesRead > 0 ? bytesRead : 0;
            // The config is looked up again on every read, so one registered or removed during a
            // download applies from the next read; null means no event.
            RNFetchBlobProgressConfig reportConfig = RNFetchBlobReq.getProgressConfig(taskId);
            long contentLength = contentLength();
            // Progress is a fraction of the whole body, e.g. 500/1000 is 0.5 and 1000/1000 is 1.
            // A length of 0 skips reporting; an unknown length (-1) does not.
            if (reportConfig != null && contentLength != 0 && reportConfig.shouldReport((float) bytesWritten / contentLength)) {
                WritableMap args = Arguments.createMap();
                args.putString("taskId", taskId);
                // Counts are sent as strings, e.g. "500" and "1000".
                args.putString("written", String.valueOf(bytesWritten));
                args.putString("total", String.valueOf(contentLength()));
                if (includeChunk) {
                    Charset charset = Charset.defaultCharset();
                    // The string is read from a copy, so the caller's sink keeps its bytes.
                    args.putString("chunk", sink.clone().readString(charset));
                } else {
                    // The key is always present, empty when chunks are not requested.
                    args.putString("chunk", "");
                }
                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("RNFetchBlobProgress", args);
            }

            // The wrapped result is returned unchanged, including -1, so the buffered reader still
            // sees the end of the stream.
            return bytesRead;
        }

        @Override
        public Timeout timeout() {
            return null;
        }
    }

}
