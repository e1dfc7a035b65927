package unnamed

import android.content.Context
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts a camera's encrypted audio file with its key, in the layout that the camera's file
 * encryption writes (EncryptionUtils, BirdIdentifier): a 64-byte header (4 bytes, the 16-byte IV,
 * 4 bytes, 40 bytes) and then the AES/CBC/PKCS5 content. The plain copy goes to the app's camera
 * audio encryption folder; null when the file or key does not decrypt.
 */
object AudioDecryptor {
    private const val HEADER_SIZE = 64
    private const val IV_OFFSET = 4
    private const val IV_SIZE = 16

    fun decryptFile(context: Context, file: File, key: String?): File? {
        if (key.isNullOrEmpty() || !file.isFile || file.length() <= HEADER_SIZE) {
            return null
        }
        val out = File(AudioFileUtils.getIpcEncryptionDir(context), "dec_" + file.name)
        return try {
            FileInputStream(file).use { input ->
                val header = ByteArray(HEADER_SIZE)
                var read = 0
                while (read < HEADER_SIZE) {
                    val n = input.read(header, read, HEADER_SIZE - read)
                    if (n < 0) return null
                    read += n
                }
                val iv = header.copyOfRange(IV_OFFSET, IV_OFFSET + IV_SIZE)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv))
                CipherInputStream(input, cipher).use { plain ->
                    FileOutputStream(out).use { plain.copyTo(it) }
                }
            }
            out
        } catch (e: Exception) {
            out.delete()
            null
        }
    }
}
