// Stand-in for the Matter library's commissionable-node record parser (no registry serves it).
package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Reads a commissionable node's DNS-SD TXT record (D, VP, CM, DN) into a discovery info. */
public class pbpdpdp {

    /** Null when the record holds no discriminator, which every commissionable node gives. */
    public static MatterDiscoveryInfo bdpdqbp(Map<String, byte[]> txtRecord, String address, int port) {
        if (txtRecord == null) {
            return null;
        }
        String discriminator = text(txtRecord, "D");
        if (discriminator == null) {
            return null;
        }
        MatterDiscoveryInfo info = new MatterDiscoveryInfo();
        info.ipAddress = address;
        info.port = port;
        info.discriminator = toInt(discriminator);
        // VP is "vendor+product", or the vendor alone
        String vendorProduct = text(txtRecord, "VP");
        if (vendorProduct != null) {
            int plus = vendorProduct.indexOf('+');
            info.vendorId = toInt(plus < 0 ? vendorProduct : vendorProduct.substring(0, plus));
            info.productId = plus < 0 ? 0 : toInt(vendorProduct.substring(plus + 1));
        }
        String mode = text(txtRecord, "CM");
        info.commissioningMode = mode == null ? 0 : toInt(mode);
        info.deviceName = text(txtRecord, "DN");
        return info;
    }

    private static String text(Map<String, byte[]> txtRecord, String key) {
        byte[] value = txtRecord.get(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8).trim();
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
