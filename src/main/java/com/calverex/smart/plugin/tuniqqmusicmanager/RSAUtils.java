package com.calverex.smart.plugin.tuniqqmusicmanager;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers with Base64 keys (PKCS#8 private, X.509 public), PKCS#1 v1.5 padding and
 * SHA256withRSA signatures.
 */
public class RSAUtils {
    /**
     * Decrypt using private key
     *
     * @param data       Data to be decrypted
     * @param privateKey Private key (Base64 encoded)
     * @return decrypted data
     * @throws Exception exception
     */
    public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        byte[] keyBytes = android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT);

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        // 128 bytes is the ciphertext block size of a 1024-bit key, so this assumes that key size.
        // For example, 256 bytes of input decrypt as two blocks.
        int deBlockSize = 128;
        int inputLen = data.length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Process the data block by block
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > deBlockSize) {
                cache = cipher.doFinal(data, offSet, deBlockSize);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count, so it advances by exactly one block
            // per pass. The last block may be shorter.
            offSet = i * deBlockSize;
        }

        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }


    /**
     * Encrypt with public key
     *
     * @param data      The data to be encrypted
     * @param publicKey public key (Base64 encoded)
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = android.util.Base64.decode(publicKey, android.util.Base64.DEFAULT);

        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(x509KeySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // 117 is 128 minus the 11 bytes of PKCS#1 padding, the largest plaintext for a 1024-bit
        // key. For example, 300 bytes become blocks of 117, 117 and 66, giving 384 bytes of
        // output.
        int enBlockSize = 117;
        // Empty input skips the loop and returns an empty array.
        int inputLen = data.length;

        int offSet = 0;
        byte[] cache;
        int i = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Process the data block by block
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > enBlockSize) {
                cache = cipher.doFinal(data, offSet, enBlockSize);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * enBlockSize;
        }

        byte[] encryptedData = out.toByteArray();
        out.close();

        return encryptedData;
    }


    /**
     * Using private key signature
     *
     * @param originString  String to be signed
     * @param privateKey    Private key (Base64 encoded)
     * @return signature
     * @throws Exception exception
     */
    public static String sign(byte[] originString, String privateKey) throws Exception {
        // Decode using Base64
        byte[] keyBytes = android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT);

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);

        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(originString);

        byte[] signResult = signature.sign();
        // The DEFAULT flag adds line breaks to the Base64 output; verify decodes with the same
        // flag.
        return android.util.Base64.encodeToString(signResult, android.util.Base64.DEFAULT);
    }


    /**
     * Use public key to verify the signature
     *
     * @param originString Signed data
     * @param publicKey    public key (Base64 encoded)
     * @param signString   Signature (in Base64 format)
     * @return Signature is valid or not
     * @throws Exception exception
     */
    public static boolean verify(byte[] originString, String publicKey, String signString) throws Exception {
        byte[] keyBytes = android.util.Base64.decode(publicKey, android.util.Base64.DEFAULT);

        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(x509KeySpec);

        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(key);
        signature.update(originString);

        byte[] signDecodeResult = android.util.Base64.decode(signString, android.util.Base64.DEFAULT);
        return signature.verify(signDecodeResult);
    }

}
