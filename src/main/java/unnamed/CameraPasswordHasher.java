package unnamed;

import com.calverex.smart.android.common.utils.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password that a camera's P2P session is opened with: the hex of the MD5 of the given text
 * (the older cameras pass their password and local key joined with "||"), as the TUTK camera
 * derives it.
 */
public final class CameraPasswordHasher {

    private CameraPasswordHasher() {
    }

    public static String hash(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            return HexUtil.bytesToHexString(messageDigest.digest(text.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
