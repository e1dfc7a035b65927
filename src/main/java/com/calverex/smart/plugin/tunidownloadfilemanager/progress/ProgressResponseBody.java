/*
 * Wraps an OkHttp response body so that each read reports cumulative progress to a
 * ProgressListener. Length and content type come straight from the wrapped body. source() wraps
 * the raw source once in a counting ForwardingSource and buffers it, and every read adds to the
 * shared total before notifying the listener.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.progress;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private @Nullable BufferedSource bufferedSource;
    /**
     * Holds the running byte total across all reads; an end-of-stream result of -1 adds nothing.
     */
    private long bytesRead;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
        this.bytesRead = 0;
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    @Override public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is built lazily and cached, so repeated source() calls share one buffer and
        // one counter instead of wrapping the stream again.
        if (bufferedSource == null) bufferedSource = Okio.buffer(source(responseBody.source()));
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            @Override public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                ProgressResponseBody.this.bytesRead += bytesRead != -1 ? bytesRead : 0;
                // Reads that return 8192, then 100, then -1 produce onProgress(8192, len, false),
                // then (8292, len, false), then (8292, len, true); len is -1 when the length is
                // unknown.
                progressListener.onProgress(ProgressResponseBody.this.bytesRead, responseBody.contentLength(),  bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
