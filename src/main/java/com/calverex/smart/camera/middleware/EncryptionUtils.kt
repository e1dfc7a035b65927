/*
 * Helps BirdIdentifier encrypt images before upload. It builds a unique cache-file path for each
 * encryption, generates a random 16-character IV, and creates an AES/CBC/PKCS5 encrypt cipher from
 * that IV and a string key. The same IV bytes are also written into the encrypted file's header.
 */
package com.calverex.smart.camera.middleware

import android.app.Application
import java.io.File
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptionUtils {

    /**
     * Returns a path such as cacheDir/ipcAudio/encryption/123photo.jpg, with the current
     * milliseconds in front of the source name. It creates the directory but not the file itself.
     */
    fun getEncryptedCacheFile(context: Application,finalFile: File): File {

        val dir = File(context.applicationContext.cacheDir.absolutePath + File.separator + "ipcAudio/encryption")
        if(!dir.exists()) {
            dir.mkdirs()
        }
        val encryptedFileName = StringBuilder().append(dir.absolutePath)
            .append(File.separator).append(System.currentTimeMillis())
            .append(finalFile.name).toString()
        val encryptedFile = File(encryptedFileName)
        if(!encryptedFile.parentFile.exists()){
            encryptedFile.parentFile.mkdirs()
        }
        return encryptedFile
    }

    /**
     * The IV must be 16 bytes for AES/CBC, and key.toByteArray() must be 16, 24 or 32 bytes.
     * Otherwise init throws, and the exception is caught so the method returns null.
     */
    fun createCipher(uid: ByteArray, key: String): Cipher? {
        try {
            val iv = IvParameterSpec(uid)
            val keySpec = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)
            return cipher
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Each of the 16 positions is chosen as a digit, an uppercase letter or a lowercase letter
     * with equal odds. append(Int) writes a digit as its character, so 7 becomes '7'.
     */
    fun generateUid(): ByteArray {
        val builder = StringBuilder()
        val random = SecureRandom()

        builder.apply {
            for (i in 0 until 16) {
                // Each position picks a digit 0-9, an uppercase letter or a lowercase letter.
                // nextInt(26) gives 0-25, so the letters range from 'A' to 'Z' and 'a' to 'z'.
                var rest = random.nextInt(3)
                when (rest) {
                    0 -> {
                        rest = random.nextInt(10)
                        append(rest)
                    }
                    1 -> {
                        rest = random.nextInt(26) + 65
                        append(rest.toChar())
                    }
                    2 -> {
                        rest = random.nextInt(26) + 97
                        append(rest.toChar())
                    }
                }

            }
        }

        // All characters are ASCII, so the result is exactly 16 bytes, one AES block.
        return builder.toString().toByteArray()
    }


}
