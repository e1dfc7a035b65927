package com.calverex.smart.camera.middleware

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio

/**
 * Wraps a body so that the bytes written pass through ProgressSink for progress reporting.
 * contentLength throws if body is null.
 */
class ProgressRequestBody2(private val body: RequestBody?, private val progressListener: ProgressListener2) :
    RequestBody() {

    override fun contentLength(): Long {
        return body!!.contentLength()
    }

    override fun contentType(): MediaType? {
        return body?.contentType()
    }
    private var bufferedSink: BufferedSink? = null

    override fun writeTo(sink: BufferedSink) {
        // A new progress sink wraps each sink that OkHttp passes, so a retry or redirect writes
        // its bytes to its own request.
        bufferedSink = Okio.buffer(ProgressSink(this, sink))

        body!!.writeTo(bufferedSink!!)
        // The flush pushes the buffered bytes through ProgressSink into the real sink before
        // returning.
        bufferedSink!!.flush()
    }
}
