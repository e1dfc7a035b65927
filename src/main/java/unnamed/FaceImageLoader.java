package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.drawee.view.DecryptImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Shows the cloud's face pictures: a picture whose encryption data holds a "key" is AES encrypted
 * with that key, any other is loaded as it is.
 */
public final class FaceImageLoader {

    private FaceImageLoader() {
    }

    public static void loadFace(FaceDetectItem face, DecryptImageView view) {
        loadImage(face.getExtra(), face.getImagePath(), view);
    }

    public static void loadImage(Object encryption, String path, DecryptImageView view) {
        Object key = encryption instanceof Map ? ((Map<?, ?>) encryption).get("key") : null;
        if (encryption instanceof String && !TextUtils.isEmpty((String) encryption)) {
            key = JSONObject.parseObject((String) encryption).get("key");
        }
        if (key == null) {
            view.setImageURI(path);
        } else {
            view.loadAesImage(path, key.toString().getBytes());
        }
    }

    /** A record's time (milliseconds) as yyyy-MM-dd HH:mm:ss, on this phone's clock. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
