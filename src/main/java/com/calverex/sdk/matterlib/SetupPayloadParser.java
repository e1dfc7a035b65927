/*
 * parse picks the format by prefix and turns any IllegalArgumentException from the helpers,
 * NumberFormatException included, into null. A QR code is base-38 decoded into little-endian
 * bytes, assembled into one BigInteger and sliced into fields. A manual code loses its dashes and
 * is split into fixed decimal chunks whose bits are rearranged.
 */
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.enums.DiscoveryCapability;

import java.math.BigInteger;

/**
 * Reads a Matter setup code: the QR form ("MT:" and base-38 of the packed payload: version,
 * vendor, product, flow, discovery capabilities, 12-bit discriminator, 27-bit pin) or the manual
 * pairing code (11 or 21 digits, which hold the 4-bit short discriminator). Null for a bad code.
 */
public final class SetupPayloadParser {
    /**
     * A digit's value, 0 to 37, is its character's position in this alphabet; any other character
     * is rejected.
     */
    private static final String BASE38 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-.";
    private static final int CAPABILITY_BLE = 1 << 1;
    private static final int CAPABILITY_ON_NETWORK = 1 << 2;

    private SetupPayloadParser() {
    }

    public static SetupPayload parse(String code) {
        if (code == null) {
            return null;
        }
        String trimmed = code.trim();
        try {
            // The "MT:" prefix is case-sensitive; anything else, with dashes removed, is read as a
            // manual code.
            return trimmed.startsWith("MT:") ? parseQr(trimmed.substring(3)) : parseManual(trimmed.replace("-", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static SetupPayload parseQr(String text) {
        byte[] bytes = base38Decode(text);
        // 11 bytes hold the 88 bits of the layout: 84 bits of fields (3+16+16+2+8+12+27) and 4
        // left over.
        if (bytes.length < 11) {
            throw new IllegalArgumentException("short payload");
        }
        BigInteger bits = BigInteger.ZERO;
        // Byte 0 ends up least significant, so a field's offset counts from the low bit of the
        // first byte.
        for (int i = bytes.length - 1; i >= 0; i--) {
            bits = bits.shiftLeft(8).or(BigInteger.valueOf(bytes[i] & 0xFF));
        }
        SetupPayload payload = new SetupPayload();
        int offset = 3; // version
        payload.vendorId = (int) field(bits, offset, 16);
        offset += 16;
        payload.productId = (int) field(bits, offset, 16);
        offset += 16 + 2; // commissioning flow
        int capabilities = (int) field(bits, offset, 8);
        offset += 8;
        payload.discriminator.value = (int) field(bits, offset, 12);
        offset += 12;
        // The fields start at bits 3, 19, 37, 45 and 57 for vendor, product, capabilities,
        // discriminator and pin.
        payload.setupPinCode = field(bits, offset, 27);
        if ((capabilities & CAPABILITY_BLE) != 0) {
            payload.discoveryCapabilities.add(DiscoveryCapability.BLE);
        }
        if ((capabilities & CAPABILITY_ON_NETWORK) != 0) {
            payload.discoveryCapabilities.add(DiscoveryCapability.ON_NETWORK);
        }
        return payload;
    }

    private static long field(BigInteger bits, int offset, int length) {
        // Shifts the field down and masks it to length bits; offset 3 with length 16 keeps bits 3
        // to 18.
        return bits.shiftRight(offset).and(BigInteger.ONE.shiftLeft(length).subtract(BigInteger.ONE)).longValue();
    }

    private static byte[] base38Decode(String text) {
        int full = text.length() / 5;
        int rest = text.length() % 5;
        // Five characters hold 3 bytes, four hold 2 and two hold 1, so a remainder of 1 or 3 is
        // rejected. 19 characters give 3*3+2 = 11 bytes.
        if (rest == 1 || rest == 3) {
            throw new IllegalArgumentException("bad length");
        }
        byte[] out = new byte[full * 3 + (rest == 4 ? 2 : rest == 2 ? 1 : 0)];
        int o = 0;
        for (int i = 0; i < text.length(); i += 5) {
            int n = Math.min(5, text.length() - i);
            long value = 0;
            // A chunk's first character is its least significant digit: "A0" gives 0*38+10 = 10,
            // one byte of 10.
            for (int j = n - 1; j >= 0; j--) {
                int digit = BASE38.indexOf(text.charAt(i + j));
                if (digit < 0) {
                    throw new IllegalArgumentException("bad character");
                }
                value = value * 38 + digit;
            }
            int count = n == 5 ? 3 : n == 4 ? 2 : 1;
            for (int k = 0; k < count; k++) {
                out[o++] = (byte) (value >> (8 * k));
            }
        }
        return out;
    }

    private static SetupPayload parseManual(String digits) {
        if ((digits.length() != 11 && digits.length() != 21) || !digits.matches("\\d+")) {
            throw new IllegalArgumentException("bad manual code");
        }
        int chunk1 = Integer.parseInt(digits.substring(0, 1));
        int chunk2 = Integer.parseInt(digits.substring(1, 6));
        int chunk3 = Integer.parseInt(digits.substring(6, 10));
        SetupPayload payload = new SetupPayload();
        // For example, chunk1 5, chunk2 16385 and chunk3 2 give discriminator (1<<2)|1 = 5 and pin
        // 1|(2<<14) = 32769. Bit 2 of chunk1 (set in 5) marks vendor and product ids, which are
        // read only from a 21-digit code.
        payload.discriminator.value = ((chunk1 & 0x3) << 2) | ((chunk2 >> 14) & 0x3);
        payload.discriminator.shortDiscriminator = true;
        payload.setupPinCode = (chunk2 & 0x3FFF) | ((long) chunk3 << 14);
        if ((chunk1 & 0x4) != 0 && digits.length() == 21) {
            payload.vendorId = Integer.parseInt(digits.substring(10, 15));
            payload.productId = Integer.parseInt(digits.substring(15, 20));
        }
        payload.manualCode = digits;
        return payload;
    }
}
