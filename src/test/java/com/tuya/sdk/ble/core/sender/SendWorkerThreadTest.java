package com.tuya.sdk.ble.core.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.sdk.ble.service.exception.BleWriteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A v2 command goes through the write worker: it is packed with the connection's first sequence
 * number, encrypted and cut into 20-byte frames; with no device connected the write fails and the
 * caller hears a write error.
 */
@RunWith(RobolectricTestRunner.class)
public class SendWorkerThreadTest {

    @Test
    public void requestFailsWhenNoDeviceTakesTheFrame() throws Exception {
        final List<byte[]> tried = new ArrayList<>();
        SendWorkerThread worker = new SendWorkerThread(new IWriter() {
            @Override
            public void checkStateLock() {
            }

            @Override
            public boolean writeFrame(UUID service, UUID character, byte[] frame) {
                tried.add(frame);
                return false;
            }

            @Override
            public boolean writeFrameNoResponse(UUID service, UUID character, byte[] frame) {
                return false;
            }
        });
        final Exception[] error = new Exception[1];
        X2Request request = new X2Request.Builder()
                .setCode(0)
                .setInput(new byte[]{1, 2, 3})
                .setInputLength(3)
                .setSecretKey(new byte[16])
                .setSecurityFlag(4)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        error[0] = e;
                    }
                })
                .builder();
        worker.start();
        assertTrue(worker.addRequest(request));
        for (int i = 0; i < 100 && error[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        worker.quit();
        assertNotNull(error[0]);
        assertTrue(error[0] instanceof BleWriteException);
        assertEquals(1, tried.size());
        // 1 type byte, the 16-byte iv and 32 bytes of ciphertext (17 bytes of command, padded)
        byte[][] frames = request.getCommand();
        assertEquals(20, frames[0].length);
        assertSame(frames[0], tried.get(0));
    }
}
