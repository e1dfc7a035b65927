package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.ipc.camera.ttt.utils.MediaOperaHelper;

import java.util.Map;

/**
 * Shares a camera message's media from the RN message module: the media at params "url" (its
 * "encryptKey" beside it) is fetched and handed to the system share chooser by the built
 * {@link MediaOperaHelper}; a url whose path ends in an image type is shared as a picture.
 */
public final class MediaShareHelper {

    public static final MediaShareHelper INSTANCE = new MediaShareHelper();

    private static final String TAG = "MediaShareHelper";

    private final MediaOperaHelper helper = new MediaOperaHelper();

    private MediaShareHelper() {
    }

    public void share(Context context, Map<String, Object> params, IThingCloudVideo cloudVideo) {
        Object url = params.get("url");
        if (url == null || TextUtils.isEmpty(url.toString())) {
            L.e(TAG, "share: no url");
            return;
        }
        String path = android.net.Uri.parse(url.toString()).getPath();
        boolean isPicture = path != null && path.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)$");
        Object encryptKey = params.get("encryptKey");
        helper.shareMedia(context, url.toString(), encryptKey == null ? null : encryptKey.toString(),
                new MediaOperaHelper.MediaShareCallback() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(String localPath) {
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        L.e(TAG, "share failed: " + errorCode + " " + errMsg);
                    }
                }, null, isPicture);
    }
}
