/*
 * Lazily created singleton that enables and runs TikTok sharing through TiktokShareHelper.
 * setupPlatforms turns TikTok on when its configured value is non-empty, and dispatchShare routes
 * a share by platform type. shareWithTiktok checks that the app is installed, resets the helper
 * and then shares.
 */
package com.calverex.smart.international.share;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.share.api.ShareInternationalCallback;
import com.calverex.fenrira.rn_share_api.InternationalShareInfo;
import com.calverex.fenrira.rn_share_api.SharePlatform;

import java.util.Map;

public class ShareHelper {
    private static ShareHelper instance;
    /**
     * Set once a TIKTOK entry with a non-empty value is seen; nothing in this class turns it back
     * off.
     */
    public boolean tiktokEnabled = false;

    private ShareHelper() {
    }

    public void resetTiktokShare() {
        TiktokShareHelper.reset();
    }

    /**
     * Returns whatever TiktokShareHelper reports about installation, passing the optional listener
     * along.
     */
    public boolean shareTiktok(Activity activity, @Nullable ShareInternationalCallback tiktokErrorListener) {
        return TiktokShareHelper.checkInstalled(activity, tiktokErrorListener);
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * 初始化已配置的分享平台
     */
    public void setupPlatforms(@NonNull Activity activity, @NonNull Map<SharePlatform, String> sharePlatformList) {
        for (Map.Entry<SharePlatform, String> itemData : sharePlatformList.entrySet()) {
            switch (itemData.getKey()) {
                case TIKTOK:
                    if (!TextUtils.isEmpty(itemData.getValue())) {
                        tiktokEnabled = true;
                        TiktokShareHelper.init(activity);
                    }
            }
        }
    }

    /**
     * 分发分享
     */
    public void dispatchShare(@NonNull AppCompatActivity activity, @NonNull InternationalShareInfo info, @Nullable ShareInternationalCallback tiktokErrorListener) {
        // Only the tiktok type is handled; any other platformType returns without calling the
        // listener.
        switch (info.platformType) {
            case "tiktok":
                shareWithTiktok(activity, info, tiktokErrorListener);
                break;
            default:
                break;
        }
    }

    public void shareWithTiktok(@NonNull AppCompatActivity activity, @NonNull InternationalShareInfo info, @Nullable ShareInternationalCallback tiktokErrorListener) {
        // When the app is missing, reports code 2 with the localized not-installed message if a
        // listener was given, and stops before any reset or share.
        if (!Utils.isTiktokInstalled(activity)) {
            if (tiktokErrorListener != null) {
                tiktokErrorListener.callback(2, activity.getString(R.string.notInstalledMessage));
            }
            return;
        }
        resetTiktokShare();
        TiktokShareHelper.share(activity, info, tiktokErrorListener);
    }
}
