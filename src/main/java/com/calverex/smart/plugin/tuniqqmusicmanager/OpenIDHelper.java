package com.calverex.smart.plugin.tuniqqmusicmanager;

import android.util.Base64;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;

import java.nio.charset.StandardCharsets;

/**
 * The QQ Music open id exchange's cryptography, on RSAUtils: what the app sends is encrypted with QQ
 * Music's public key, what QQ Music sends back is decrypted with the app's private key, and QQ
 * Music's signatures are checked with its public key. The keys are the app's third-party settings
 * (ThirdPartyTool: "qqMusicPublicKey", "qqMusicAppPrivateKey", names chosen); where one is missing,
 * nothing is encrypted or decrypted (null) and no signature holds.
 */
public final class OpenIDHelper {

    private static final String TAG = "OpenIDHelper";

    private OpenIDHelper() {
    }

    /** The text encrypted with QQ Music's public key, in Base64; null without the key. */
    public static String encrypt(String text) {
        String publicKey = ThirdPartyTool.getString("qqMusicPublicKey");
        if (text == null || publicKey == null || publicKey.isEmpty()) {
            return null;
        }
        try {
            byte[] encrypted = RSAUtils.encryptByPublicKey(text.getBytes(StandardCharsets.UTF_8), publicKey);
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            L.e(TAG, "encrypt: " + e);
            return null;
        }
    }

    /** {@link #encrypt} under the name the QQ Music calls use. */
    public static String getEncryptString(String text) {
        return encrypt(text);
    }

    /** QQ Music's Base64 answer decrypted with the app's private key; null without the key or when it doesn't decrypt. */
    public static String decrypt(String encrypted) {
        String privateKey = ThirdPartyTool.getString("qqMusicAppPrivateKey");
        if (encrypted == null || privateKey == null || privateKey.isEmpty()) {
            return null;
        }
        try {
            byte[] decrypted = RSAUtils.decryptByPrivateKey(Base64.decode(encrypted, Base64.DEFAULT), privateKey);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            L.e(TAG, "decrypt: " + e);
            return null;
        }
    }

    /** Whether sign is QQ Music's signature of nonce. */
    public static boolean verifySign(String sign, String nonce) {
        String publicKey = ThirdPartyTool.getString("qqMusicPublicKey");
        if (sign == null || nonce == null || publicKey == null || publicKey.isEmpty()) {
            return false;
        }
        try {
            return RSAUtils.verify(nonce.getBytes(StandardCharsets.UTF_8), publicKey, sign);
        } catch (Exception e) {
            L.e(TAG, "verifySign: " + e);
            return false;
        }
    }
}
