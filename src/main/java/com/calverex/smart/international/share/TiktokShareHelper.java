package com.calverex.smart.international.share;

import android.app.Activity;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.calverex.fenrira.rn_share_api.InternationalShareInfo;
import com.calverex.share.api.ShareInternationalCallback;
import com.tiktok.open.sdk.share.MediaType;
import com.tiktok.open.sdk.share.ShareApi;
import com.tiktok.open.sdk.share.ShareRequest;
import com.tiktok.open.sdk.share.model.MediaContent;

import java.util.ArrayList;

/** Shares a picture or video to the video app through its share SDK. */
public final class TiktokShareHelper {
    private static ShareApi shareApi;

    private TiktokShareHelper() {
    }

    /** Sets up the SDK's share entry for the activity that shares. */
    public static void init(Activity activity) {
        shareApi = new ShareApi(activity);
    }

    /** Drops the share entry of an earlier share. */
    public static void reset() {
        shareApi = null;
    }

    /** Whether the video app is installed; when not, the listener hears code 2 and why. */
    public static boolean checkInstalled(Activity activity, @Nullable ShareInternationalCallback listener) {
        boolean installed = Utils.isTiktokInstalled(activity);
        if (!installed && listener != null) {
            listener.callback(2, activity.getString(R.string.notInstalledMessage));
        }
        return installed;
    }

    /** Shares the info's file (a video by its type, else a picture); a share the SDK refuses fails with code 2. */
    public static void share(Activity activity, InternationalShareInfo info, @Nullable ShareInternationalCallback listener) {
        if (shareApi == null) {
            init(activity);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(info.targetUrl);
        String mime = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        MediaType type = mime != null && mime.startsWith("video/") ? MediaType.VIDEO : MediaType.IMAGE;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(Uri.parse(info.targetUrl).toString());
        boolean sent = shareApi.share(new ShareRequest(new MediaContent(type, paths), null));
        if (!sent && listener != null) {
            listener.callback(2, "shared fail");
        }
    }
}
