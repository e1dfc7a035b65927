/*
 * Builds the privacy consent UI. getThirdSdkUrl reads an optional string resource, and an empty
 * result disables the third-party SDK parts. buildAgreementText chains a privacy link, a separator
 * and a service agreement link, adding a third SDK link only in the China region when that URL
 * exists. showPrivacyDialog inflates the content, applies the text, and routes link taps and
 * button presses to the two listener interfaces. openThirdSdkService opens the same URL through
 * UrlRouter.
 */
package com.tuya.smart.splash.util;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.smart.api.MicroContext;
import unnamed.LinkTextBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.theme.config.type.DimenType;
import unnamed.Region;
import unnamed.RegionHelper;
import unnamed.ColorRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;

public class PrivacyUtil {

    public static String getThirdSdkUrl() {
        // getIdentifier returns 0 when no resource with that name exists, and this method then
        // returns an empty string, which both callers treat as "no third SDK link".
        int id = MicroContext.getApplication().getResources().getIdentifier("ty_third_sdk_url",
                "string", MicroContext.getApplication().getPackageName());
        if (id != 0) {
            return MicroContext.getApplication().getString(id);
        } else {
            return "";
        }
    }

    public static void openThirdSdkService(Context context) {
        String url = getThirdSdkUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String title = MicroContext.getApplication().getString(StringRes.third_sdk_service_content);
        Bundle bundle = new Bundle();
        // Title and Login are the extras handed to the routed page along with the URL.
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.execute(context, url, bundle);
    }

    public static LinkTextBuilder buildAgreementText(Context context,
                                                     final IPrivacyListener privacyListener) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String serviceAgreement = MicroContext.getApplication().getString(StringRes.service_agreement);
        String privacy = MicroContext.getApplication().getString(StringRes.privacy);
        sb.append(serviceAgreement).append(privacy);

        // Part1隐私政策
        LinkTextBuilder linkTextBuilder = new LinkTextBuilder();
        ThingTheme theme = ThingTheme.INSTANCE;
        // The theme dimension is cast to int, so any fractional part is dropped.
        final int linkTextSize = (int) theme.getDimen(DimenType.T4);
        Application application = MicroContext.getApplication();
        int linkColor = ColorRes.ty_theme_color_m4;
        linkTextBuilder.addLink(privacy, linkTextSize, theme.getColor(application, linkColor), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (privacyListener != null) {
                    privacyListener.onPrivacyClick();
                }
            }
        });
        // Part2服务协议
        String thirdSdkUrl = getThirdSdkUrl();
        // Example: outside China, or with no URL, the text reads privacy, the login_and text, then
        // the agreement; in China with a URL it reads privacy, "、", the agreement, then login_and
        // and the SDK link.
        if (TextUtils.isEmpty(thirdSdkUrl) || Region.CHINA != RegionHelper.getRegion()) {
            linkTextBuilder.addText(" " + MicroContext.getApplication().getString(StringRes.login_and) + " ", 15, theme.getColor(MicroContext.getApplication(), ColorRes.ty_theme_color_b4_n2));
        } else {
            linkTextBuilder.addText("、", 15, theme.getColor(MicroContext.getApplication(), ColorRes.ty_theme_color_b4_n2));
        }
        linkTextBuilder.addLink(serviceAgreement, linkTextSize, theme.getColor(MicroContext.getApplication(), linkColor), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (privacyListener != null) {
                    privacyListener.onServiceAgreementClick();
                }
            }
        });

        // Part3第三方SDK
        if (!TextUtils.isEmpty(thirdSdkUrl) && Region.CHINA == RegionHelper.getRegion()) {
            linkTextBuilder.addText(" " + MicroContext.getApplication().getString(StringRes.login_and) + " ", 15, theme.getColor(MicroContext.getApplication(), ColorRes.ty_theme_color_b4_n2));
            // This link uses the fixed size 15 rather than linkTextSize.
            linkTextBuilder.addLink(MicroContext.getApplication().getString(StringRes.third_sdk_service_content), 15, theme.getColor(MicroContext.getApplication(), linkColor), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (privacyListener != null) {
                        privacyListener.onThirdSdkClick();
                    }
                }
            });
        }

        return linkTextBuilder;
    }

    public static void showPrivacyDialog(final Context context, final IPrivacyListener
            privacyListener, final IDialogClickListener dialogListener) {

        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(LayoutRes.splash_dialog_privacy_content, null);

        TextView tvPrivacyContent = (TextView) contentLayout.findViewById(IdRes.tv_privacy_content);
        // Scrolling movement lets long policy text scroll inside the TextView.
        tvPrivacyContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView tvPrivacyLink = (TextView) contentLayout.findViewById(IdRes.tv_privacy_link);

        // Only the China region replaces the content text; elsewhere the layout's own text is
        // shown.
        if (Region.CHINA == RegionHelper.getRegion()) {
            tvPrivacyContent.setText(context.getString(StringRes.login_privacy_content_ch));
        }

        buildAgreementText(context, privacyListener).applyTo(tvPrivacyLink);

        String title = context.getString(StringRes.login_privacy_title);
        String agree = context.getString(StringRes.ty_agree);
        String disagree = context.getString(StringRes.ty_disagree);

        // Both buttons only forward to dialogListener, and only when it is non-null.
        new ThingCommonDialog.a(context)
                .N(title)
                .x(1)
                .w(contentLayout)
                .z(1)
                .K(agree, new IThingCommonDialog.OnClickListener() {
                    @Override
                    public void onClick(IThingCommonDialog dialog, int id) {
                        if (dialogListener != null) {
                            dialogListener.onAgree();
                        }
                    }
                })
                .G(disagree, new IThingCommonDialog.OnClickListener() {
                    @Override
                    public void onClick(IThingCommonDialog dialog, int id) {
                        if (dialogListener != null) {
                            dialogListener.onDisagree();
                        }
                    }
                })
                .M(false)
                .v(false)
                .O();

    }

    /**
     * Receives taps on the three links built by buildAgreementText; a null listener makes the taps
     * only record the click through ViewTrackerAgent.
     */
    public interface IPrivacyListener {
        void onServiceAgreementClick();

        void onThirdSdkClick();

        void onPrivacyClick();
    }

    /**
     * Receives the dialog's agree and disagree button presses.
     */
    public interface IDialogClickListener {
        void onDisagree();

        void onAgree();
    }
}
