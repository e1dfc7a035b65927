/*
 * Wraps an Android MediaCodec decoder for a native caller, which is identified by the
 * nativeDecoder handle. initDecoder configures and starts the codec from SPS/PPS data and a mime
 * type, then starts a VideoDecodeThread that keeps pulling decoded frames. decode only queues
 * input and leaves output to that thread, while decode0 queues input and drains output itself.
 * Each output buffer goes to the native onReceivedDecodeBuffer with its crop, stride, slice height
 * and color format and is then released. deInitDecoder stops the thread before releasing the
 * codec. isFrameSizeSupported is a separate static capability check.
 */
package com.tuya.smart.videocodec.bean;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;
import java.util.Arrays;

import unnamed.CodecToolkit;

/**
 * 封装 Android native MediaCodec，以适应 C 代码使用，包括视频帧的解码，编解码格式的支持判断以及流媒体参数。
 * 是视频播放解码的重要组件之一。
 *
 */
@Keep
public class TuyaMediaCodecDecoder {
    /**
     * 日志TAG
     */
    private String TAG = "TuyaMediaCodecDecoder";

    /**
     * native MediaCodec 引用
     */
    private MediaCodec decoder = null;

    /**
     * 解码器输入缓冲区
     */
    public ByteBuffer decoderInputBuffers = null;

    /**
     * 解码器输出缓冲区
     */
    public ByteBuffer[] decoderOutputBuffers = null;

    /**
     * 流媒体的 MIME 类型
     */
    private String mimeType;

    /**
     * 解码线程
     */
    private VideoDecodeThread videoDecodeThread = null;

    /**
     * Native 中的解码器实例引用
     */
    private final long nativeDecoder;

    /**
     * 构建 TuyaMediaCodecDecoder 实例
     *
     * @param nativeDecoder 指向 Native 中的解码器实例的引用
     */
    public TuyaMediaCodecDecoder(long nativeDecoder) {
        // Set once, and handed back to native code with every output frame.
        this.nativeDecoder = nativeDecoder;
    }

    /**
     * 取出解码完成的视频帧数据，并交给 Native 用于渲染显示
     *
     * @param ulTimestamp 时间戳
     */
    @SuppressLint("WrongConstant")
    private void getOutputFrame(long ulTimestamp) {
        // Drains every output buffer that is ready. Each dequeue waits up to 10000 microseconds,
        // and the loop ends at the first negative result, which covers try-again-later as well as
        // format-change and buffer-change notices.
        ByteBuffer outputBuffer;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        int ret;
        do {
            ret = decoder.dequeueOutputBuffer(info, 10000);
            if (ret >= 0) {
                try {
                // The output format is read again for every buffer. getInteger throws when a key
                // such as crop-top is absent; that exception leaves this method, but only after
                // the finally block has released the buffer.
                MediaFormat format = decoder.getOutputFormat();
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                int stride = format.getInteger(MediaFormat.KEY_STRIDE);
                int sliceHeight = format.getInteger(MediaFormat.KEY_SLICE_HEIGHT);
                int colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                int top = format.getInteger("crop-top");
                int bottom = format.getInteger("crop-bottom");
                int left = format.getInteger("crop-left");
                int right = format.getInteger("crop-right");

                outputBuffer = decoder.getOutputBuffer(ret);

                if (outputBuffer != null) {
                    // info.offset marks where frame data starts in the buffer. Stride and slice
                    // height go into the native width and height slots.
                    onReceivedDecodeBuffer(outputBuffer, info.offset, colorFormat, top, bottom, left, right, stride, sliceHeight, ulTimestamp, nativeDecoder);
                } else {
                    CodecToolkit.getLog().d(TAG, "getOutputFrame failed outputBuffer is null..");
                }

                } finally {
                // The buffer is released without rendering because the codec has no output
                // surface. Releasing in finally returns the buffer to the codec even when reading
                // the format or the native call fails, so output buffers are not used up.
                decoder.releaseOutputBuffer(ret, false);
                }
            }
        } while (ret >= 0);
    }

    /**
     * 传入的图片像素是否在当前硬解支持的范围
     * <p>
     * 使用 Android 原生 MediaCodec 能力集来判断是否支持 Native 中解码器支持的视频像素格式
     * </p>
     *
     * @param newWidth       宽度
     * @param newHeight      高度
     * @param decoderMineStr 视频像素格式的 mineType
     * @return 当前码流的宽高内，硬解是否支持
     */
    public static boolean isFrameSizeSupported(int newWidth, int newHeight, String decoderMineStr) {
        // Accepts the size when some hardware decoder for the mime type has an upper width times
        // upper height at least as large as the frame area. Only areas are compared, not each
        // side. Example: 1920x1080 is 2,073,600 pixels, and a decoder with upper limits 4096 and
        // 2304 gives 9,437,184, so the method returns true.
        try {
            int pixels = newHeight * newWidth;
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                // Encoders are skipped, and the mime type is matched ignoring case.
                if (info.isEncoder()) {
                    continue;
                }

                String[] supportedTypes = info.getSupportedTypes();
                for (String supportedType : supportedTypes) {
                    if (supportedType.equalsIgnoreCase(decoderMineStr)) {
                        MediaCodecInfo.CodecCapabilities codecCapabilities = info.getCapabilitiesForType(decoderMineStr);
                        MediaCodecInfo.VideoCapabilities videoCaps = codecCapabilities.getVideoCapabilities();

                        // The three checks below skip decoders by name alone, so a skipped decoder
                        // never makes the result true even when its limits would fit.
                        if (info.getName().contains("OMX.google")) {
                            //软件解码不支持
                            continue;
                        }

                        if (info.getName().contains("OMX.ffmpeg")) {
                            //ffmpeg解码不支持
                            continue;
                        }

                        if (info.getName().contains("OMX.SEC") && info.getName().contains(".sw.")) {
                            //三星软件解码不支持
                            continue;
                        }

                        int suppportedWidth = videoCaps.getSupportedWidths().getUpper();
                        int suppportedHeight = videoCaps.getSupportedHeights().getUpper();

                        CodecToolkit.getLog().i("getPixelSuppoet", "decoder=\"" + info.getName() + "\" supported-width="
                                + suppportedWidth + " supported-height=" + suppportedHeight
                                + " color-formats=" + Arrays.toString(codecCapabilities.colorFormats));


                        int maxSize = videoCaps.getSupportedWidths().getUpper() * videoCaps.getSupportedHeights().getUpper();

                        // The first decoder whose area fits returns true at once, and later
                        // entries are not examined.
                        if (maxSize >= pixels) {
                            return true;
                        }
                    }
                }
            }
            CodecToolkit.getLog().i("TuyaMediaCodecDecoder", "picture size is out of limit...");
            return false;
        } catch (Exception e) {
            // Any exception while querying the codec list is logged and treated as unsupported.
            CodecToolkit.getLog().e("TuyaMediaCodecDecoder", "======" + e.getMessage());
            CodecToolkit.getLog().d("TuyaMediaCodecDecoder", "getPixelSuppoet failed..");
            return false;
        }
    }

    /**
     * 反初始化并销毁解码器
     *
     * @return 销毁是否成功
     */
    public int deInitDecoder() {
        CodecToolkit.getLog().d(TAG, "TuyaMediaCodecDecoder::deInitDecoder enter..");

        // The output thread is stopped first so it no longer calls getOutputFrame on a codec that
        // is about to be released. Both fields are nulled, so a second call only logs and returns.
        if (videoDecodeThread != null) {
            videoDecodeThread.joinThread();
            videoDecodeThread = null;
        }

        if (decoder != null) {
            decoder.release();
            decoder = null;
        }

        // Always returns 0; no failure is reported.
        return 0;
    }

    /**
     * 将一帧送入解码器，不在此方法中读取输出帧
     *
     * @param framedata  数据帧
     * @param iframe     是否为 I 帧
     * @param pbSPS      sps 头数据缓存
     * @param pbPPS      pps 头数据缓存
     * @param ulTimestamp 时间戳
     * @return 解码是否成功
     */
    @SuppressLint("WrongConstant")
    public int decode(byte[] framedata, int iframe, byte[] pbSPS, byte[] pbPPS, long ulTimestamp) {
        // Queues one frame without reading output, leaving the thread started by initDecoder to
        // drain it. Before initDecoder, decoder is null and the catch returns -1. Below Lollipop
        // nothing is queued and 0 is returned. ulTimestamp is not used, and every buffer is queued
        // with presentation time 0.
        ByteBuffer inputBuffer;
        int index = 0;
        long start_time = System.currentTimeMillis();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Waits in 5000-microsecond steps for a free input buffer. Only try-again-later
                // repeats; any other negative code breaks out, the buffer access that follows then
                // fails, and the catch returns -1.
                do {
                    index = decoder.dequeueInputBuffer(5000);
                    if (index >= 0) {
                        break;
                    }

                    if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        break;
                    }
                } while (true);

                inputBuffer = decoder.getInputBuffer(index);

                // For a key frame, the parameter sets go first in their own input buffer, flagged
                // as codec config, and then a second buffer is dequeued for the frame. HEVC sends
                // pbSPS alone, while other types send pbSPS followed by pbPPS.
                if (iframe == 1) {
                    if (mimeType.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                        if (inputBuffer.capacity() > pbSPS.length) {
                            inputBuffer.put(pbSPS);
                        } else {
                            CodecToolkit.getLog().e(TAG, "TuyaMediaCodecDecoder::decode failed, stream size out of limit iframe==1..");
                            return -1;
                        }

                        decoder.queueInputBuffer(index, 0, pbSPS.length, 0,
                                MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    } else {
                        if (inputBuffer.capacity() > pbSPS.length + pbPPS.length) {
                            inputBuffer.put(pbSPS);
                            inputBuffer.put(pbPPS);
                        } else {
                            CodecToolkit.getLog().e(TAG, "TuyaMediaCodecDecoder::decode failed, stream size out of limit iframe==1..");
                            return -1;
                        }
                        decoder.queueInputBuffer(index, 0, pbSPS.length + pbPPS.length,
                                0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    }

                    do {
                        index = decoder.dequeueInputBuffer(5000);

                        if (index >= 0) {
                            break;
                        }

                        if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            break;
                        }
                    } while (true);

                    inputBuffer = decoder.getInputBuffer(index);
                }

                // The strict comparison rejects data that exactly fills the buffer: a capacity of
                // 100 with 100 bytes of data returns -1.
                if (inputBuffer.capacity() > framedata.length) {
                    inputBuffer.put(framedata);
                } else {
                    CodecToolkit.getLog().d(TAG, "TuyaMediaCodecDecoder::decode failed, stream size out of limit..");
                    return -1;
                }

                // Offset 0, the frame length, presentation time 0 and no flags.
                decoder.queueInputBuffer(index, 0, framedata.length, 0, 0);

            }
        } catch (Exception e) {
            CodecToolkit.getLog().e(TAG, "======xxx" + e.getMessage());
            return -1;
        }

        return 0;
    }

    /**
     * 解码一帧
     *
     * @param framedata  数据帧
     * @param iframe     是否为 I 帧
     * @param pbSPS      sps 头数据缓存
     * @param pbPPS      pps 头数据缓存
     * @param ulTimestamp 时间戳
     * @return 解码是否成功
     */
    @SuppressLint("WrongConstant")
    public int decode0(byte[] framedata, int iframe, byte[] pbSPS, byte[] pbPPS, long ulTimestamp) {
        // Follows the same input steps as decode but also drains output itself, after each failed
        // dequeue attempt, on each size failure, and after queuing. It passes the caller's
        // ulTimestamp to getOutputFrame, so frames drained here reach native code with that
        // timestamp instead of the 0 the thread uses.
        ByteBuffer inputBuffer;
        int index = 0;
        long start_time = System.currentTimeMillis();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                do {
                    index = decoder.dequeueInputBuffer(5000);

                    if (index >= 0) {
                        break;
                    }

                    // Draining output here lets the codec progress while no input buffer is free.
                    getOutputFrame(ulTimestamp);

                    if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        break;
                    }
                } while (true);

                inputBuffer = decoder.getInputBuffer(index);

                if (iframe == 1) {
                    if (mimeType.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                        if (inputBuffer.capacity() > pbSPS.length) {
                            inputBuffer.put(pbSPS);
                        } else {
                            CodecToolkit.getLog().e(TAG, "TuyaMediaCodecDecoder::decode failed, stream size out of limit iframe==1..");
                            // Even on failure, pending output is drained before -1 is returned.
                            getOutputFrame(ulTimestamp);
                            return -1;
                        }

                        decoder.queueInputBuffer(index, 0, pbSPS.length, 0,
                                MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    } else {
                        if (inputBuffer.capacity() > pbSPS.length + pbPPS.length) {
                            inputBuffer.put(pbSPS);
                            inputBuffer.put(pbPPS);
                        } else {
                            CodecToolkit.getLog().e(TAG, "TuyaMediaCodecDecoder::decode failed, stream size out of limit iframe==1..");
                            getOutputFrame(ulTimestamp);
                            return -1;
                        }
                        decoder.queueInputBuffer(index, 0, pbSPS.length + pbPPS.length,
                                0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    }

                    do {
                        index = decoder.dequeueInputBuffer(5000);

                        if (index >= 0) {
                            break;
                        }

                        getOutputFrame(ulTimestamp);

                        if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            break;
                        }
                    } while (true);

                    inputBuffer = decoder.getInputBuffer(index);
                }

                if (inputBuffer.capacity() > framedata.length) {
                    inputBuffer.put(framedata);
                } else {
                    CodecToolkit.getLog().d(TAG, "TuyaMediaCodecDecoder::decode failed, stream size out of limit..");
                    getOutputFrame(ulTimestamp);
                    return -1;
                }

                decoder.queueInputBuffer(index, 0, framedata.length, 0, 0);
                getOutputFrame(ulTimestamp);
            }
        } catch (Exception e) {
            CodecToolkit.getLog().e(TAG, "======xxx" + e.getMessage());
            return -1;
        }

        return 0;
    }

    /**
     * 初始化视频解码器
     *
     * @param width    宽
     * @param height   高
     * @param sps      sps 头数据缓存
     * @param pps      pps 头数据缓存
     * @param mimeType 视频解码格式
     * @return 初始化是否成功
     */
    public int initDecoder(int width, int height, byte[] sps, byte[] pps, String mimeType) {
        CodecToolkit.getLog().d(TAG, "TuyaMediaCodecDecoder::initDecoder enter width:" + width + " height:" + height + "mime type" + mimeType);
        // Saved for decode and decode0, which choose the HEVC or SPS-plus-PPS config layout from
        // it.
        this.mimeType = mimeType;

        try {
            MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
            // HEVC gets only csd-0 from sps; other types get sps as csd-0 and pps as csd-1.
            // ByteBuffer.wrap shares the arrays instead of copying them.
            if (mimeType.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
            } else {
                format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
            }
            // Requests semi-planar YUV 420 output. The format actually produced is read back per
            // frame in getOutputFrame.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            decoder = MediaCodec.createDecoderByType(mimeType);
            // No output surface is given, so decoded frames come back as ByteBuffers for
            // getOutputFrame.
            decoder.configure(format, null, null, 0);
            decoder.start();

            // The thread name is this object's toString plus a fixed suffix.
            String threadName = this + "xxx";
            videoDecodeThread = new VideoDecodeThread(threadName);
            videoDecodeThread.startThread();
        } catch (Exception e) {
            CodecToolkit.getLog().e(TAG, "======" + e.getMessage());
            CodecToolkit.getLog().d(TAG, "TuyaMediaCodecDecoder::initDecoder failed..");
            return -1;
        }
        CodecToolkit.getLog().d(TAG, "TuyaMediaCodecDecoder::initDecoder succeeded..");
        return 0;
    }

    /**
     * 解码完成后将解码数据抛给 Native 渲染显示
     * @param buffer        解码完成后的视频帧数据
     * @param offset        偏移量
     * @param colorFormat   颜色格式
     * @param top           顶部
     * @param button        底部
     * @param left          左边
     * @param right         右边
     * @param width         行跨度（stride）
     * @param height        切片高度（slice-height）
     * @param ulTimestamp   时间戳，即 Pts
     * @param nativeDecoder Native 中的解码器实例引用
     */
    public native void onReceivedDecodeBuffer(ByteBuffer buffer, int offset, int colorFormat, int top, int button, int left, int right,
                                              int width, int height, long ulTimestamp, long nativeDecoder);

    /**
     * Being a non-static inner class, the thread calls the enclosing decoder's getOutputFrame with
     * timestamp 0 until keepAlive is cleared.
     */
    @Keep
    public class VideoDecodeThread extends Thread {
        /**
         * Marked volatile so that run sees the change when joinThread clears it from another
         * thread.
         */
        private volatile boolean keepAlive = true;

        public VideoDecodeThread(String threadName) {
            super(threadName);
        }

        /**
         * Clears the flag, then waits for run to finish its current getOutputFrame call, which can
         * block about 10 ms per dequeue. An interrupt does not end the wait; the join is simply
         * retried.
         */
        public void joinThread() {
            keepAlive = false;
            while (this.isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    continue;
                }
            }
        }

        /**
         * An exception from one drain is logged, and the loop keeps going while keepAlive holds.
         */
        public void run() {
            while (keepAlive) {
                try {
                    getOutputFrame(0);
                } catch (Exception e) {
                    CodecToolkit.getLog().e(TAG, "======" + e.getMessage());
                }
            }
        }

        /**
         * The flag is set before start so that run does not exit at once. A Thread can be started
         * only once, so initDecoder builds a new VideoDecodeThread each time.
         */
        public void startThread() {
            keepAlive = true;
            this.start();
        }
    }
}
