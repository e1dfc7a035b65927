/*
 * Reassembles a payload that arrives split over several numbered packets and builds the status
 * reply for each one. parseRep passes each packet to unpack, which reads a variable-length index;
 * index 0 starts a new payload and also carries its total length, while later indices must keep
 * rising. The growing SubcontractCacheData is stored in SubcontractCacheManager under keyCode, so
 * the state outlives this object and is found again for the next index. When the collected length
 * reaches the declared total, the subclass's receiveOver validates the result, and
 * getReplyFrameByte encodes the outcome.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.packet.SubcontractCacheManager;
import com.tuya.sdk.bluetooth.ByteUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class AbsSubcontractReps extends Reps {
    public static final String TAG = "MultiPackReps";

    /**
     * Results of unpack kept in receiveStatus; getReplyFrameByte maps them to reply codes in its
     * own order: completed 0, continue 1, length fail 2, parse fail 3.
     */
    public static final int RECEIVE_COMPLETED = 0;
    public static final int RECEIVE_CONTINUE = 1;
    public static final int RECEIVE_FAIL = 2;
    public static final int RECEIVE_LENGTH_FAIL = 3;

    /**
     * Not Object.hashCode; together with recordId it forms keyCode.
     */
    public int hashCode;
    /**
     * Cache key, e.g. hashCode 17 and recordId 3 give "17-3"; fixed for the object's lifetime.
     */
    public final String keyCode;

    /**
     * Index of the last accepted packet; a nonzero index must be greater than it, and every
     * index-0 packet resets it to 0.
     */
    public int lastIndex = 0;
    public int receiveStatus;
    /**
     * Data slices collected by this object since the last index-0 packet.
     */
    public final List<byte[]> packageData = new ArrayList<>();

    /**
     * Reassembly state shared through SubcontractCacheManager; it is reloaded from the cache on
     * every nonzero index.
     */
    public SubcontractCacheData subcontractCacheData;

    public AbsSubcontractReps(int hashCode, int recordId) {
        this.hashCode = hashCode;
        keyCode = hashCode + "-" + recordId;
    }

    /**
     * Example: the packet 00 0A 00 followed by 8 data bytes has index 0 and declared length 10, so
     * the offset becomes 8 and the result is RECEIVE_CONTINUE; a following packet 01 plus 2 bytes
     * has index 1 > lastIndex 0, brings the offset to 10 and ends in receiveOver.
     */
    private int unpack(byte[] packet) {
        // Null or empty input fails before any cached state is touched.
        if (null == packet || packet.length == 0) {
            return RECEIVE_FAIL;
        }
        // position of the last byte of the index
        int indexEnd = 0;
        int index = 0;
        int packageLength;
        int packageOffset;

        for (; indexEnd < 4 && indexEnd < packet.length; indexEnd++) {
            // Obtain values between 0-127
            int value = packet[indexEnd] & 0x7F;
            // Little-endian base 128: byte k adds 7 bits shifted by 7*k, so 0x81 0x01 decodes to 1
            // + (1 << 7) = 129.
            index |= value << (7 * indexEnd);
            // When the high bit is 0, this is the last byte of the index.
            int nextByte = (packet[indexEnd] >> 7) & 0x01;
            if (nextByte == 0) {
                break;
            }
        }
        if (indexEnd == 4) {
            // The index did not end within four bytes
            return RECEIVE_FAIL;
        }
        // First byte after the index: the total length for index 0, the data otherwise.
        int readPosition = indexEnd + 1;
        // First of all, judge whether it is the first index
        if (index == 0) {
            int innerIndex = 0;
            // Ends with readPosition on the last length byte once a byte with a clear high bit
            // appears, or at indexEnd + 5 after four continuation bytes.
            for (; readPosition <= indexEnd + 4 && readPosition < packet.length; readPosition++) {
                // The total length follows the index and is encoded the same way
                int value = packet[readPosition] & 0x7F;
                // Shift 0 for the first length byte at indexEnd + 1, then 7, 14 and 21.
                int shiftBit = (readPosition - 1 - indexEnd) * 7;
                innerIndex |= (value << shiftBit);
                int nextByte = (packet[readPosition] >> 7) & 0x01;
                if (nextByte == 0) {
                    break;
                }
            }
            // Any first packet restarts the sequence, even one that then fails the checks below.
            lastIndex = 0;
            if (readPosition == indexEnd + 5) {
                // indicates that the length has not been resolved. Return returns an error
                return RECEIVE_FAIL;
            }

            // The byte after the length must exist: with readPosition on the last length byte,
            // readPosition + 1 must lie inside the packet, though the data after it may be empty.
            if (packet.length < readPosition + 2) {
                return RECEIVE_FAIL;
            }

            // Drops any earlier partial payload for this key, both locally and in the shared
            // cache, before a fresh one is registered.
            packageData.clear();
            if (null != subcontractCacheData) {
                subcontractCacheData.clearDataBytes();
                SubcontractCacheManager.INSTANCE.removeSubcontractCacheData(keyCode);
            }
            subcontractCacheData = new SubcontractCacheData();
            SubcontractCacheManager.INSTANCE.putSubcontractCacheData(keyCode, subcontractCacheData);

            // Declared total from the index-0 packet; the data of every later packet counts
            // against it.
            subcontractCacheData.packageLength = innerIndex;
            subcontractCacheData.packageOffset = 0;

            // Steps from the last length byte to the unused byte; the second step below lands on
            // the first data byte.
            readPosition += 1;
            // the byte after the length is read but not used
            byte skippedByte = packet[readPosition];
            readPosition += 1;
        }

        if (index != 0) {
            // Later packets find the payload through the shared cache, not through this object's
            // field.
            subcontractCacheData = SubcontractCacheManager.INSTANCE.getSubcontractCacheData(keyCode);
            // Fails on a repeated or lower index, e.g. index 2 after lastIndex 2, or when no
            // payload is cached for this key, e.g. after it was removed on completion.
            if (index <= lastIndex || null == subcontractCacheData) {
                L.e(TAG, "unpack:  something wrong lastIndex = " + lastIndex + ", index = " + index);
                return RECEIVE_FAIL;
            }
        }
        // Everything after the header is data; for an index-0 packet it may be empty.
        byte[] dataBytes = ByteUtils.subBytes(packet, readPosition, packet.length - readPosition);
        subcontractCacheData.packageOffset += dataBytes.length;
        // Set before the length check, so a packet that overshoots still advances lastIndex.
        lastIndex = index;
        packageData.add(dataBytes);
        packageOffset = subcontractCacheData.packageOffset;
        packageLength = subcontractCacheData.packageLength;
        // Below the declared length it keeps waiting, equal hands over to receiveOver, above
        // discards what was collected.
        if (packageOffset < packageLength) {
            subcontractCacheData.appendDataBytes(packageData);
            return RECEIVE_CONTINUE;
        } else if (packageOffset == packageLength) {
            subcontractCacheData.appendDataBytes(packageData);
            // The entry leaves the cache once complete, but this object keeps its reference for
            // the reply frame.
            SubcontractCacheManager.INSTANCE.removeSubcontractCacheData(keyCode);
            return receiveOver() ? RECEIVE_COMPLETED : RECEIVE_LENGTH_FAIL;
        } else {
            // Overshoot, e.g. 12 bytes received against a declared 10: the payload is dropped and
            // RECEIVE_LENGTH_FAIL returned.
            SubcontractCacheManager.INSTANCE.removeSubcontractCacheData(keyCode);
            subcontractCacheData.clearDataBytes();
        }
        return RECEIVE_LENGTH_FAIL;
    }

    /**
     * When the packet is complete, you can check whether there are any errors in the packet.
     *
     * @return true packet receiving success.
     */
    public abstract boolean receiveOver();

    /**
     * Sums the slices collected since the last index-0 packet; 0 when there are none.
     */
    public int getPackageDataLength() {
        int length = 0;
        if (packageData.size() > 0) {
            for (byte[] bytes : packageData) {
                length += bytes.length;
            }
        }
        return length;
    }

    /**
     * Reply layout: a status byte, then lastIndex and getPackageDataLength through
     * ByteUtils.intToVarBytes, then the cached received and total lengths through
     * ByteUtils.intToBytes, both 0 when no payload exists.
     */
    public byte[] getReplyFrameByte() {
        byte[] mtcStatus = new byte[1];
        // The array starts at 0, so completed and any unknown status leave the status byte as 0.
        if (receiveStatus == RECEIVE_CONTINUE) {
            //receive continue
            mtcStatus[0] = 1;
        } else if (receiveStatus == RECEIVE_COMPLETED) {
            // success completed receive
        } else if (receiveStatus == RECEIVE_LENGTH_FAIL) {
            // length error
            mtcStatus[0] = 2;
        } else if (receiveStatus == RECEIVE_FAIL) {
            // parse error
            mtcStatus[0] = 3;
        }

        final int receivedSerialNumber = lastIndex;
        final int receivedBytes = getPackageDataLength();
        final int continueReceivedBytes = (subcontractCacheData != null) ? subcontractCacheData.getReceivedLength() : 0;
        final int continueTotalBytes = (subcontractCacheData != null) ? subcontractCacheData.packageLength : 0;
        return ByteUtils.concat(mtcStatus,
                ByteUtils.intToVarBytes(receivedSerialNumber),
                ByteUtils.intToVarBytes(receivedBytes),
                ByteUtils.intToBytes(continueReceivedBytes),
                ByteUtils.intToBytes(continueTotalBytes));
    }

    @Override
    public void parseRep(byte[] data) {
        // Must run before getReplyFrameByte, which reads receiveStatus and the state unpack left
        // behind.
        receiveStatus = unpack(data);
        // Both an unfinished and a finished payload count as success; only the two failure codes
        // clear it.
        success = (receiveStatus == RECEIVE_CONTINUE || receiveStatus == RECEIVE_COMPLETED);
    }

    @Override
    public String toString() {
        return "MultiPackReps{" +
                "lastIndex=" + lastIndex +
                ", mtpStatus=" + receiveStatus +
                ", packageData=" + packageData +
                ", receivedMultiPackageData=" + subcontractCacheData +
                ", success=" + success +
                '}';
    }
}
