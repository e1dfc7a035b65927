/*
 * Builds a starting intent for the share way ("email", "message" or "more") in baseIntent and then
 * fills it from ShareData. An image or file path becomes a content Uri stream with read
 * permission; without a path, the title and message become the subject, text and SMS body.
 * isAvailable resolves that same starting intent, so it accepts the same three ways. Each failure
 * before launch, or while launching, goes to the callback's onError with "EUNSUPPORTED".
 */
package com.calverex.smart.sharemanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.calverex.fenrira.rn_share_api.RNLocalShareService;
import com.calverex.fenrira.rn_share_api.ShareCallback;
import com.calverex.fenrira.rn_share_api.ShareData;

import java.io.File;

/**
 * The phone's own share: e-mail (to the recipients), SMS, or the system share sheet, with the
 * text, or the image or file as a stream (through the app's share FileProvider). The share screen
 * is opened for result 1001; the module that asked hears its result.
 */
public class LocalShareServiceImpl extends RNLocalShareService {

    public static final int REQUEST_SHARE = 1001;
    /**
     * Appended to the package name to form the FileProvider authority in toUri; it has to match
     * the authority ShareFileProvider is declared with.
     */
    static final String AUTHORITY_SUFFIX = ".share";

    @Override
    public boolean isAvailable(Activity activity, String type) {
        // With no activity there is no package manager to resolve against, so no way is available.
        if (activity == null) {
            return false;
        }
        Intent intent = baseIntent(type);
        // A way is available only when it maps to an intent and an installed app handles it; for
        // example, "email" needs an app for ACTION_SENDTO with mailto:.
        return intent != null && intent.resolveActivity(activity.getPackageManager()) != null;
    }

    @Override
    public void share(Activity activity, String type, ShareData data, ShareCallback callback) {
        Intent intent = baseIntent(type);
        if (activity == null || intent == null || data == null) {
            if (callback != null) {
                callback.onError("EUNSUPPORTED", "shared fail");
            }
            return;
        }
        // A path is taken only when contentType is "image" or "file"; any other content type
        // shares text.
        String path = "image".equals(data.contentType) ? data.imagePath
                : "file".equals(data.contentType) ? data.filePath : null;
        if (path != null) {
            if ("message".equals(type) || "email".equals(type)) {
                // a stream needs ACTION_SEND: an address only comes as an extra
                intent = new Intent(Intent.ACTION_SEND);
            }
            // An empty path skips toUri and fails the same way as a path that cannot be turned
            // into a Uri.
            Uri uri = TextUtils.isEmpty(path) ? null : toUri(activity, path);
            if (uri == null) {
                if (callback != null) {
                    callback.onError("EUNSUPPORTED", "shared fail");
                }
                return;
            }
            intent.setType("image".equals(data.contentType) ? "image/*" : "*/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The receiving app needs this grant to read the content Uri that the FileProvider
            // serves.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Only ACTION_SEND, which "more" uses, gets a MIME type; setType would clear the
            // mailto:/smsto: data of the SENDTO intents.
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                intent.setType("text/plain");
            }
            if (!TextUtils.isEmpty(data.title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, data.title);
            }
            if (!TextUtils.isEmpty(data.message)) {
                intent.putExtra(Intent.EXTRA_TEXT, data.message);
                // The same text is also put under "sms_body" for SMS apps that read that extra
                // rather than EXTRA_TEXT.
                intent.putExtra("sms_body", data.message);
            }
        }
        // Recipients are added for "email" whether the share carries text or a stream.
        if ("email".equals(type) && data.recipients != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, data.recipients.toArray(new String[0]));
        }
        // Only "more" goes through the system chooser, titled with data.title.
        Intent open = "more".equals(type) ? Intent.createChooser(intent, data.title) : intent;
        try {
            activity.startActivityForResult(open, REQUEST_SHARE);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError("EUNSUPPORTED", e.getMessage());
            }
        }
    }

    /**
     * Maps a share way to its starting intent; any other type gives null, which both isAvailable
     * and share treat as unsupported.
     */
    private static Intent baseIntent(String type) {
        if ("email".equals(type)) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        }
        if ("message".equals(type)) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        }
        if ("more".equals(type)) {
            return new Intent(Intent.ACTION_SEND);
        }
        return null;
    }

    private static Uri toUri(Activity activity, String path) {
        // A content: path is used as it is; only file paths go through the FileProvider.
        if (path.startsWith("content:")) {
            return Uri.parse(path);
        }
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, new File(path));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
