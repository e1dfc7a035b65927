/*
 * Runs a singleton that shows a bottom sheet of share targets and routes a tap to the matching
 * platform through `ShareHelper`. `init` passes the context and platform keys to `ShareHelper`.
 * `share` reads `ShareHelper`'s availability flags to decide which buttons to show. Each button
 * builds a platform-specific `ShareInfo` from the wrapper, starts the share, and then dismisses
 * the sheet after a delay. If no platform flag is set, `share` shows nothing and never uses the
 * callback.
 */
package com.tuya.share;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.share.core.ShareCallback;
import com.tuya.share.core.ShareHelper;
import com.tuya.share.core.model.SharePlatform;
import com.tuya.share.core.model.WechatShareInfo;
import com.tuya.share.core.model.WeiboShareInfo;

import java.util.Map;

import unnamed.QqShareInfoFactory;
import unnamed.ShareInfo;

public enum TuyaShare {
    INSTANCE;

    public void init(@NonNull Context context, @NonNull Map<SharePlatform, String> platformInfos) {
        ShareHelper.INSTANCE.init(context, platformInfos);
    }

    /**
     * Uses a default dismissal delay of 500 ms.
     */
    public void share(@NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, @Nullable ShareCallback callback) {
        share(activity, shareInfoWrapper, callback, 500);
    }

    public void share(@NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, @Nullable ShareCallback callback, long delayCancelTime) {
        // With every flag false, the sheet is not built at all.
        if (ShareHelper.INSTANCE.hasWecht || ShareHelper.INSTANCE.hasQQ || ShareHelper.INSTANCE.hasWeibo) {
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
            View btnWeixin = dialogView.findViewById(R.id.btnWeixin);
            // Both WeChat buttons depend on the same flag, so they are shown or hidden together.
            btnWeixin.setVisibility(ShareHelper.INSTANCE.hasWecht ? View.VISIBLE : View.GONE);
            btnWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWeixin(activity, shareInfoWrapper, callback);
                    // The share starts first, and the sheet closes `delayCancelTime` ms after the
                    // click.
                    dismissDialog(v, dialog, delayCancelTime);
                }
            });
            View btnWeixinTimeline = dialogView.findViewById(R.id.btnWeixinTimeline);
            btnWeixinTimeline.setVisibility(ShareHelper.INSTANCE.hasWecht ? View.VISIBLE : View.GONE);
            btnWeixinTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWeixinTimeline(activity, shareInfoWrapper, callback);
                    dismissDialog(v, dialog, delayCancelTime);
                }
            });
            View btnQQ = dialogView.findViewById(R.id.btnQQ);
            btnQQ.setVisibility(ShareHelper.INSTANCE.hasQQ ? View.VISIBLE : View.GONE);
            btnQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareQQ(activity, shareInfoWrapper, callback);
                    dismissDialog(v, dialog, delayCancelTime);
                }
            });
            View btnWeibo = dialogView.findViewById(R.id.btnWeibo);
            // Weibo is shown only when it is available and the wrapper has a non-empty `imgUrl`.
            // For example, `hasWeibo` with an empty `imgUrl` hides the button.
            btnWeibo.setVisibility(ShareHelper.INSTANCE.hasWeibo && !TextUtils.isEmpty(shareInfoWrapper.imgUrl) ? View.VISIBLE : View.GONE);
            btnWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWeibo(activity, shareInfoWrapper, callback);
                    dismissDialog(v, dialog, delayCancelTime);
                }
            });

            View separate = dialogView.findViewById(R.id.separate);
            ConstraintLayout container = (ConstraintLayout) dialogView.findViewById(R.id.container);
            // The separator is anchored under a button chosen by flag in the order WeChat, QQ,
            // Weibo. For example, with only `hasQQ` set, it sits below `btnQQ`.
            View topView;
            if (ShareHelper.INSTANCE.hasWecht) {
                topView = btnWeixin;
            } else if (ShareHelper.INSTANCE.hasQQ) {
                topView = btnQQ;
            } else if (ShareHelper.INSTANCE.hasWeibo) {
                topView = btnWeibo;
            } else {
                topView = btnWeibo;
            }
            // Cloning copies the container's current constraints, so `applyTo` changes only the
            // new top connection of the separator.
            ConstraintSet set = new ConstraintSet();
            set.clone(container);
            set.connect(separate.getId(), ConstraintSet.TOP, topView.getId(), ConstraintSet.BOTTOM);
            set.applyTo(container);
            View btnCancel = dialogView.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel uses a fixed 200 ms delay rather than `delayCancelTime`, and it
                    // reports nothing to the callback.
                    dismissDialog(v, dialog, 200);
                }
            });
            dialog.setContentView(dialogView);
            dialog.show();
        }
    }

    private void dismissDialog(View view, final BottomSheetDialog dialog, long delayCancleTime) {
        // Posting through the clicked view runs the dismissal on that view's UI thread once the
        // delay has passed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, delayCancleTime);
    }

    private void shareWeixin(@NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, @Nullable ShareCallback callback) {
        // Differs from `shareWeixinTimeline` only in the first argument, which is `false` here and
        // `true` there.
        ShareInfo shareInfo = WechatShareInfo.buildWechatShareInfo(
                false,
                shareInfoWrapper.title,
                shareInfoWrapper.summary,
                shareInfoWrapper.targetUrl,
                shareInfoWrapper.imgUrl);

        ShareHelper.INSTANCE.shareWechat(activity, shareInfo, callback);
    }

    private void shareWeixinTimeline(@NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, @Nullable ShareCallback callback) {
        ShareInfo shareInfo = WechatShareInfo.buildWechatShareInfo(
                true,
                shareInfoWrapper.title,
                shareInfoWrapper.summary,
                shareInfoWrapper.targetUrl,
                shareInfoWrapper.imgUrl);

        ShareHelper.INSTANCE.shareWechat(activity, shareInfo, callback);
    }

    private void shareQQ(@NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, @Nullable ShareCallback callback) {
        // This factory takes the fields in the order app name, title, image, summary, target,
        // which is not the order used by the WeChat builder.
        ShareInfo shareInfo = QqShareInfoFactory.buildQqShareInfo(
                shareInfoWrapper.appName,
                shareInfoWrapper.title,
                shareInfoWrapper.imgUrl,
                shareInfoWrapper.summary,
                shareInfoWrapper.targetUrl);

        ShareHelper.INSTANCE.shareQQ(activity, shareInfo, callback);
    }

    private void shareWeibo(@NonNull Activity activity, @NonNull ShareInfoWrapper shareInfoWrapper, @Nullable ShareCallback callback) {
        // Weibo is the only target that also receives the wrapper's `text` field.
        ShareInfo shareInfo = WeiboShareInfo.buildWeiboShareInfo(
                shareInfoWrapper.title,
                shareInfoWrapper.text,
                shareInfoWrapper.summary,
                shareInfoWrapper.imgUrl,
                shareInfoWrapper.targetUrl);
        ShareHelper.INSTANCE.shareWeibo(activity, shareInfo, callback);
    }
}
