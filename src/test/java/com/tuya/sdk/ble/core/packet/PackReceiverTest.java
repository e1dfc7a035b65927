package com.tuya.sdk.ble.core.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.ble.core.packet.bean.PairRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A device's v2 pair reply, framed and encrypted the way the write path frames a command, is
 * joined, decrypted and parsed by the connect controllers' receiver; read with another key it
 * fails its CRC and nothing is handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class PackReceiverTest {

    private static final byte[] KEY = "0123456789abcdef".getBytes();

    @Test
    public void pairReplyIsJoinedDecryptedAndParsed() {
        byte[] command = TuyaDataPacket.commandGenerate(7, 1, 1, new byte[]{0}, 1);
        byte[] packet = TuyaDataPacket.packetData(KEY, 4, null, command);
        byte[][] frames = Packer.packet(2, packet, packet.length);
        assertTrue(frames.length > 1);

        PackReceiver receiver = new PackReceiver(secretType -> secretType == 4 ? KEY : null);
        Ret ret = null;
        for (int i = 0; i < frames.length; i++) {
            ret = receiver.parseDataReceived(frames[i]);
            if (i < frames.length - 1) {
                assertNull(ret);
            }
        }
        assertEquals(7, ret.sn);
        assertEquals(1, ret.code);
        assertTrue(ret.reps.success());
        assertTrue(((PairRep) ret.reps).bindStatus);

        PackReceiver wrongKey = new PackReceiver(secretType -> "fedcba9876543210".getBytes());
        Ret none = null;
        for (byte[] frame : frames) {
            none = wrongKey.parseDataReceived(frame);
        }
        assertNull(none);
    }
}
