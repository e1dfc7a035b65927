/*
 * Wraps another RequestBody to report upload progress. writeTo puts a counting ForwardingSink in
 * front of the sink it is given, and each write passes the fraction of contentLength sent so far
 * to progressListener. Length and type are read from the wrapped body. The wrapped body must be
 * non-null before contentLength or writeTo is called, since both dereference it with !!.
 */
package com.calverex.smart.ipc.localphotovideo.business

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class PanoramaUploadBody : RequestBody {

    var progressListener: (Float) -> Unit = {}

    private var requestBody: RequestBody? = null
    private var bufferedSink: BufferedSink? = null

    constructor(requestBody: RequestBody?) : super() {
        this.requestBody = requestBody
    }

    /**
     * 重新封装BufferedSink，将实际上传的字节数告知使用者
     */
    private fun wrapSink(sink: okio.Sink): Sink {
        return object : ForwardingSink(sink) {
            private var contentLength = 0L
            /**
             * Read once per wrap; if the length is unknown (-1) the check below never passes and
             * no progress is reported.
             */
            private var ccontentLength = this@PanoramaUploadBody.contentLength()
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // Bytes are counted only until the total reaches the length, e.g. 1000 of 4000
                // bytes gives 0.25 and the last write gives 1.0.
                if (contentLength < ccontentLength) {
                    contentLength += byteCount
                    //通过progressListener监听，将回调下去
                    val progress = contentLength.toFloat() / ccontentLength
                    progressListener.invoke(progress)
                }
            }
        }
    }

    override fun contentLength(): Long {
        return requestBody!!.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody?.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // The sink is wrapped anew on each call, so a retry or redirect writes its bytes to the
        // sink it passes.
        bufferedSink = wrapSink(sink).buffer()
        requestBody!!.writeTo(bufferedSink!!)
        // Flushing pushes bytes still held in the buffer through the counting sink, so the last
        // progress value is reported.
        bufferedSink!!.flush()
    }
}
