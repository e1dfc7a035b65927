// Stand-in for the Base64 encoder of the BouncyCastle copy that the app bundles under its own package
// (no registry serves that copy): decodes through the JDK's decoder, skipping line breaks and other
// characters outside the alphabet, as BouncyCastle's decoder does.
package com.calverex.bouncycastle.util.encoders;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
