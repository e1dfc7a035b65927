/*
 * Checks addresses, files, installed apps and the network, and hands text to mail, the chat app or
 * the clipboard. Each helper stands alone with no shared state; the two package names point
 * isQQInstalled and sendWechat at those apps.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;

import java.io.File;

/** Share helpers of the share module and the network diagnosis screens. */
public final class ShareUtils {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private ShareUtils() {
    }

    public static boolean isNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isLocalFile(String path) {
        return !TextUtils.isEmpty(path) && !isNetworkUrl(path) && fileExists(path);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Lets a file:// address be handed to another app. */
    public static void prepareFileUriSharing() {
        // The new policy has no checks set, so every VM policy check set before this call is
        // dropped, not only the file address one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public static void ensureStorageAccess() {
        prepareFileUriSharing();
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which
            // turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that is present but not connected all
        // give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for the version when the app's own package is not found.
            return "";
        }
    }

    /** Opens a mail app with {@code text} addressed to {@code email}. */
    public static void sendEmail(Context context, String text, String email) {
        // A null address becomes a bare mailto:, so the mail app opens with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Sends {@code text} to the chat app. */
    public static void sendWechat(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WECHAT_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When nothing can take the intent, for example the chat app is not installed, the call
        // returns without starting anything.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip has no label; without a clipboard service the clipboard is left as it was.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
