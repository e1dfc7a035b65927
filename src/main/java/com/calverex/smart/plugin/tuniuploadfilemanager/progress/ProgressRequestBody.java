/*
 * Wraps another body so that writeTo sends every chunk through a counting sink before it reaches
 * the real sink. The listener is called after each chunk, synchronously on the writing thread.
 */
package com.calverex.smart.plugin.tuniuploadfilemanager.progress;

import com.calverex.smart.plugin.tunidownloadfilemanager.progress.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that hands on another and tells the listener the bytes written so far, the
 * length and whether all of it is written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing. If the wrapped body reports -1 (unknown length), the done flag
        // is never true.
        long length = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Counts only after the delegate's write returns, so a failing write is not
                // reported. For example, chunks of 4096 and 904 bytes in a 5000-byte body report
                // 4096/5000 false, then 5000/5000 true.
                written += byteCount;
                listener.onProgress(written, length, written == length);
            }
        });
        body.writeTo(counting);
        // The flush pushes the counting buffer's last bytes into the real sink. Without it they
        // would stay buffered and the final, done report would not be made.
        counting.flush();
    }
}
