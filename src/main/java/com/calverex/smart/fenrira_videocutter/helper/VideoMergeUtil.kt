/*
 * Cuts a clip out of a video. clipVideo opens the file once per track and takes the first video
 * and the first audio track by MIME prefix. It adds both formats to an MP4 muxer and copies each
 * track's samples from a shared key-frame start up to endMs, shifting their times to begin at
 * zero. Failures reach the listener as 1 (no video track), 2 (no audio track) or 3 (any
 * exception), and the finally block releases the muxer and both extractors.
 */
package com.calverex.smart.fenrira_videocutter.helper

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.calverex.smart.fenrira_videocutter.listener.MergeVideoListener
import java.nio.ByteBuffer

/** Copies the samples of a video's video and audio tracks between two times into a new MP4. */
class VideoMergeUtil {

    /**
     * Start of the clip in microseconds. The first copy sets it to the key frame it seeks to, and
     * the second copy reuses it so both tracks shift by the same amount; -1 means not yet set.
     */
    private var clipBaseUs = -1L

    fun clipVideo(
        inPath: String,
        outPath: String,
        startMs: Long,
        endMs: Long,
        listener: MergeVideoListener
    ) {
        var muxer: MediaMuxer? = null
        val videoExtractor = MediaExtractor()
        val audioExtractor = MediaExtractor()
        try {
            videoExtractor.setDataSource(inPath)
            audioExtractor.setDataSource(inPath)
            val videoTrack = findTrack(videoExtractor, "video/")
            if (videoTrack < 0) {
                listener.onFailure(1)
                return
            }
            val audioTrack = findTrack(audioExtractor, "audio/")
            if (audioTrack < 0) {
                listener.onFailure(2)
                return
            }
            muxer = MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val videoFormat = videoExtractor.getTrackFormat(videoTrack)
            val outVideo = muxer.addTrack(videoFormat)
            val outAudio = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack))
            // Both tracks must be added before start, because the muxer takes no new tracks once
            // started.
            muxer.start()
            // Reset on each call so a reused instance does not keep the last clip's start; video
            // is copied first and so picks the start.
            clipBaseUs = -1L
            copy(videoExtractor, videoTrack, muxer, outVideo, startMs, endMs)
            copy(audioExtractor, audioTrack, muxer, outAudio, startMs, endMs)
            muxer.stop()
            muxer.release()
            // Cleared so the finally block does not release it a second time.
            muxer = null
            listener.onSuccess()
        } catch (e: Exception) {
            listener.onFailure(3)
        } finally {
            try {
                muxer?.release()
            } catch (ignored: Exception) {
            }
            videoExtractor.release()
            audioExtractor.release()
        }
    }

    private fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int {
        for (i in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME) ?: continue
            if (mime.startsWith(mimePrefix)) return i
        }
        return -1
    }

    private fun copy(
        extractor: MediaExtractor,
        track: Int,
        muxer: MediaMuxer,
        outTrack: Int,
        startMs: Long,
        endMs: Long
    ) {
        extractor.selectTrack(track)
        val format = extractor.getTrackFormat(track)
        // Sizes the buffer to the track's largest sample when the format gives one, and to 1 MiB
        // otherwise.
        val size = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
        } else {
            1024 * 1024
        }
        val buffer = ByteBuffer.allocate(size)
        val info = MediaCodec.BufferInfo()
        val startUs = startMs * 1000
        val endUs = endMs * 1000
        // the clip begins at the key frame at or before the start, so that it decodes, and every track shares its time
        extractor.seekTo(if (clipBaseUs < 0) startUs else clipBaseUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        // Example: startMs 5000 with the key frame before it at 4.2 s gives clipBaseUs 4,200,000;
        // with endMs 8000, video samples are then written at 0 to 3.8 s.
        if (clipBaseUs < 0) clipBaseUs = extractor.sampleTime.coerceAtLeast(0)
        val baseUs = clipBaseUs
        while (true) {
            info.size = extractor.readSampleData(buffer, 0)
            if (info.size < 0) break
            val time = extractor.sampleTime
            // A sample past endMs ends the track, just as a negative readSampleData marks the end
            // of the stream.
            if (time > endUs) break
            // Audio seeked to the base may land on an earlier sample; those samples are skipped so
            // no written time goes below zero.
            if (time < baseUs) {
                extractor.advance()
                continue
            }
            info.offset = 0
            info.presentationTimeUs = time - baseUs
            info.flags = extractor.sampleFlags
            muxer.writeSampleData(outTrack, buffer, info)
            extractor.advance()
        }
        extractor.unselectTrack(track)
    }
}
