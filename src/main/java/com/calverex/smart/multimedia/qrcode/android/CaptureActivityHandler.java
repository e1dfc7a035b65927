/*
 * Splits scanning across two threads. This handler runs on the main looper, keeps the state and
 * talks to the screen and the camera, while DecodeThread runs its own looper and does the
 * decoding. Each frame request sends DECODE to the decode thread, and each decode answers here
 * with DECODE_SUCCEEDED or DECODE_FAILED, so only one frame request is outstanding at a time. The
 * constructor starts the thread and asks for the first frame. Only stop sends QUIT, which ends the
 * thread.
 */
package com.calverex.smart.multimedia.qrcode.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calverex.smart.multimedia.R;
import com.calverex.smart.multimedia.qrcode.camera.CameraManager;
import com.calverex.smart.multimedia.qrcode.decode.DecodeFormatManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The scan screen's decoding loop: a decode thread reads the preview frames that the camera hands
 * it with zxing's MultiFormatReader, one at a time, until a code is found; the result goes to the
 * screen, and decoding pauses until the screen asks for it again (R.id.decode_again).
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE and QUIT go to the decode thread; DECODE carries the frame bytes in obj and the
     * frame's width and height in arg1 and arg2. The other two codes come back to this handler.
     */
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    static final int QUIT = 4;

    /**
     * PREVIEW means a frame has been asked for. SUCCESS means decoding is paused on a result. DONE
     * means stop has run and nothing restarts.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        // The caller's hints are copied into a new map, so adding the formats and the character
        // set leaves the caller's map unchanged.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Null or empty formats fall back to the default set.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = DecodeFormatManager.INSTANCE.getDefaultFormats();
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(hints);
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode pass its guard and request the first
        // frame.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        if (cameraManager != null) {
            cameraManager.startPreview();
        }
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // decode_again only restarts from SUCCESS. While a frame is pending, or after stop, it
        // does nothing, so no second request is queued.
        if (message.what == R.id.decode_again) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE_SUCCEEDED) {
            // No frame is requested here, which pauses decoding until decode_again arrives.
            state = State.SUCCESS;
            activity.handleDecodeWithBitmap((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"), 1f);
        } else if (message.what == DECODE_FAILED) {
            // Nothing found in this frame: ask for the next one.
            state = State.PREVIEW;
            if (cameraManager != null) {
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
            }
        }
    }

    /** Stops the preview and the decode thread; no message reaches the screen afterwards. */
    public void stop() {
        // Set first, so a decode_again arriving later cannot request frames.
        state = State.DONE;
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waiting for the thread before removing messages means results it posts while
            // finishing are removed too. The wait is capped at 500 ms.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            if (cameraManager != null) {
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
            }
            activity.drawViewfinder();
        }
    }

    /** The thread that decodes the preview frames. */
    private final class DecodeThread extends Thread {
        private final Map<DecodeHintType, Object> hints;
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(Map<DecodeHintType, Object> hints) {
            this.hints = hints;
        }

        /**
         * Blocks until run has created the handler, because the constructor asks for it right
         * after start.
         */
        Handler getHandler() {
            try {
                handlerInitLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            handler = new Handler(Looper.myLooper()) {
                // Guards against messages handled after QUIT; any decode request after that point
                // does nothing.
                private boolean running = true;

                @Override
                public void handleMessage(Message message) {
                    if (!running) {
                        return;
                    }
                    if (message.what == DECODE) {
                        decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == QUIT) {
                        running = false;
                        Looper.myLooper().quit();
                    }
                }
            };
            // Counted down only after the handler has been assigned, which releases any getHandler
            // call waiting on the latch.
            handlerInitLatch.countDown();
            Looper.loop();
        }

        private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
            Result rawResult = null;
            // Without a camera manager or a luminance source the frame counts as failed, and
            // DECODE_FAILED leads to a new frame request.
            PlanarYUVLuminanceSource source = cameraManager == null ? null
                    : cameraManager.buildLuminanceSource(data, width, height);
            if (source != null) {
                try {
                    rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException re) {
                    // no code in this frame
                } finally {
                    // The reader is reset after every frame, whether a code was found or not, so
                    // state from one frame does not carry into the next.
                    reader.reset();
                }
            }
            if (rawResult != null) {
                Message message = Message.obtain(CaptureActivityHandler.this, DECODE_SUCCEEDED, rawResult);
                android.os.Bundle bundle = new android.os.Bundle();
                // source is non-null here, because a result is only set inside the branch that has
                // a source.
                int[] pixels = source.renderThumbnail();
                // The thumbnail's pixels are laid out with a stride equal to its width.
                bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(),
                        source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
                message.setData(bundle);
                message.sendToTarget();
            } else {
                Message.obtain(CaptureActivityHandler.this, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
