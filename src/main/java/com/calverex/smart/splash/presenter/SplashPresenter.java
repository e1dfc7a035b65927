package com.calverex.smart.splash.presenter;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.privacy.setting.config.PrivacyConfig;
import com.calverex.smart.splash.R;
import com.calverex.smart.splash.bean.SplashAdBean;
import com.calverex.smart.splash.util.AdCacheProxy;
import com.calverex.smart.splash.util.Downloader;
import com.calverex.smart.splash.util.PrivacyUtil;
import com.calverex.smart.splash.view.IViewSplash;

/**
 * The launch screen's presenter: it tells the view when to route on, fetches the splash ad for
 * the next launch and opens the legal pages that the privacy dialog links to.
 */
public class SplashPresenter extends BasePresenter {

    private static final String TAG = "Splash-SplashPresenter";

    private final Context context;
    private IViewSplash view;
    /** A one-tap (CMCC) sign-in check is running: the view waits for it, up to its timeout. */
    private boolean cmccChecking;

    public SplashPresenter(Context context, IViewSplash view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Starts the one-tap sign-in check; the view waits for it instead of routing at once.
     */
    public void startCmccCheck() {
        cmccChecking = true;
    }

    /**
     * The privacy terms were accepted on this launch.
     */
    public void onPrivacyAccepted() {
        L.i(TAG, "privacy accepted");
    }

    /**
     * The launch screen has done its work: route now, or wait for the running check's timeout.
     */
    public void onSplashDone() {
        if (view != null) {
            view.onReadyToRoute(cmccChecking);
        }
    }

    /**
     * Checks whether the signed-in account is an experience account.
     */
    public void checkExperienceAccount() {
        L.i(TAG, "check experience");
    }

    /**
     * Fetches the image of the ad that matches this user into the ad cache, so a later launch
     * shows it at the given size.
     */
    public void fetchSplashAd(int width, int height) {
        SplashAdBean ad = AdCacheProxy.pickMatchedAd();
        if (ad == null) {
            return;
        }
        L.i(TAG, "fetch splash ad " + ad.getId() + " for " + width + "x" + height);
        new Downloader().download(ad.getUri(), AdCacheProxy.splashDir);
    }

    /** Privacy policy. */
    public void openPrivacyPolicy() {
        open(PrivacyConfig.getPrivacyUrl(), R.string.splash_privacy_policy);
    }

    /** User agreement. */
    public void openUserAgreement() {
        open(PrivacyConfig.getServiceAgreementUrl(), R.string.splash_user_agreement);
    }

    /** Children's privacy policy. */
    public void openChildPrivacyPolicy() {
        open(ThingSecurityPreferenceGlobalUtil.getString("common_config_children_privacy"), R.string.splash_child_privacy_policy);
    }

    /** The list of third-party services. */
    public void openThirdPartyList() {
        open(PrivacyUtil.getThirdSdkUrl(), R.string.splash_third_party_list);
    }

    private void open(String url, int titleId) {
        if (view != null) {
            view.openWebPage(url, context.getString(titleId));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
