package com.zenlanex.smart.gzlminiapp.core.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The names under which the sandbox keeps a mini app's or a user's folder: an id never stands in a
 * path as it is, only as its MD5 digest.
 */
public final class EncryptUtil {

    private EncryptUtil() {
    }

    public static String encrypt(String text) {
        return MD5Utils.md5(text == null ? "" : text);
    }

    /**
     * Checks a downloaded package against its check info: the signature (Base64, SHA256withRSA
     * under the Base64 X.509 public key) covers the package's bytes followed by the random number.
     * False when the info lacks a key or signature, or the file can't be read.
     */
    public static boolean verifySign(String miniAppId, CheckInfo checkInfo, String packagePath) {
        if (checkInfo == null || TextUtils.isEmpty(checkInfo.getPublicKey()) || TextUtils.isEmpty(checkInfo.getSign())
                || TextUtils.isEmpty(packagePath)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(checkInfo.getPublicKey(), Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            try (InputStream in = new FileInputStream(packagePath)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    signature.update(buffer, 0, read);
                }
            }
            if (!TextUtils.isEmpty(checkInfo.getRandomNumber())) {
                signature.update(checkInfo.getRandomNumber().getBytes(StandardCharsets.UTF_8));
            }
            return signature.verify(Base64.decode(checkInfo.getSign(), Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
