package com.calverex.smart.biometric.finger.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Builds AES/CBC/PKCS7 ciphers over keys kept in the Android Keystore under an alias chosen by the
 * caller, for use as a BiometricPrompt CryptoObject. Both create methods go through
 * getOrCreateKey, which loads the existing key for the alias or generates one that requires user
 * authentication. The returned Cipher can therefore only encrypt or decrypt after the prompt
 * succeeds. Failures are printed and reported as null or false rather than thrown.
 */
@RequiresApi
public class CipherUtils {
    /**
     * Holder idiom that gives one shared instance, created lazily on the first getInstance call.
     */
    private static class InnerCipherUtils {
        private static final CipherUtils instance = new CipherUtils();
    }

    private CipherUtils() {
    }

    public static CipherUtils getInstance() {
        return InnerCipherUtils.instance;
    }

    private SecretKey createKey(String alias) throws Exception {
        KeyGenerator mainKeyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore");
        // setUserAuthenticationRequired(true) without a validity duration ties every use of the
        // key to a successful biometric authentication through a CryptoObject.
        KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true);
        mainKeyGenerator.init(spec.build());
        return mainKeyGenerator.generateKey();
    }

    private SecretKey getOrCreateKey(String alias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android Keystore must be loaded with null before its entries can be queried.
        keyStore.load(null);
        if (keyStore.isKeyEntry(alias)) {
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            return entry.getSecretKey();
        } else {
            // An alias with no entry gets a new key, so the first call to either create method
            // also creates the key.
            return createKey(alias);
        }
    }

    /**
     * 删除指定alias的key
     */
    public boolean removeKey(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(alias);
            return true;
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any caught keystore failure ends here with false; only a completed deleteEntry returns
        // true.
        return false;
    }

    /**
     * 返回用于解密的Cipher,失败时返回null
     */
    public Cipher createDecryptCipher(String alias, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // iv must be the IV that the encrypting cipher produced for this data; a null iv
            // throws inside the try and yields null.
            IvParameterSpec parameterSpec = new IvParameterSpec(iv);
            // If the alias has no key, a new one is generated here, and that key cannot decrypt
            // data encrypted under a key that was removed.
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(alias), parameterSpec);
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Cipher createEncryptCipher(String alias) {
        try {
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // No IV is passed, so the cipher picks a random one; read it with getIV after this
            // call and keep it for createDecryptCipher.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(alias));
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
