/*
 * Shows a scene-specific carousel of advertisement banners and hides it while the user's close
 * period is active or marketing push is not authorized. Banner lists arrive through the result
 * listener that registerListener adds to AdvertisementViewManager. onBannerResult filters each
 * list, then on the view's thread sets the adapter, the close button, the indicator and the auto
 * loop. Exposures are reported through exposeBanner on the first global layout that has data, on
 * each page selection and from the stat record's start callback. Attach and detach register the
 * privacy observer and start or stop looping, and release drops the presenter and listeners.
 */
package com.calverex.smart.advertisement.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calverex.smart.advertisement.R;
import com.calverex.smart.advertisement.api.bean.ADBannerBean;
import com.calverex.smart.advertisement.api.bean.AdvertisementBean;
import com.calverex.smart.advertisement.banner.BannerUtils;
import com.calverex.smart.advertisement.banner.BannerView;
import com.calverex.smart.advertisement.banner.adapter.BannerImageAdapter;
import com.calverex.smart.advertisement.banner.indicator.CircleIndicator;
import com.calverex.smart.advertisement.banner.listener.OnBannerListener;
import com.calverex.smart.advertisement.banner.listener.OnPageChangeListener;
import com.calverex.smart.advertisement.banner.transformer.AlphaPageTransformer;
import com.calverex.smart.advertisement.listener.ADBannerResultListener;
import com.calverex.smart.advertisement.listener.IBannerViewVisibleChangeListener;
import com.calverex.smart.advertisement.manager.AdvertisementCacheManager;
import com.calverex.smart.advertisement.manager.AdvertisementViewManager;
import com.calverex.smart.advertisement.present.AdvertisementPresenter;
import com.calverex.smart.advertisement.util.ADDialogUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService;
import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("ThingCheckDestroy")
public class ADBannerView extends FrameLayout implements OnAuthStatusChangeListener, View.OnLayoutChangeListener {

    private BannerView bannerView;
    /**
     * Chooses the inflated layout, prefixes the close-time preference key and is returned by the
     * result listener's getScene, so each scene is filtered and closed on its own.
     */
    private String scene = "";
    private AdvertisementPresenter presenter;
    private View rootView;
    private ImageView closeView;
    /**
     * Context is held weakly; onBannerResult does nothing once it has been collected.
     */
    private WeakReference<Context> contextRef;
    private AbsPrivacyAuthorizationService authService;
    private ADBannerResultListener resultListener;
    /**
     * Starts true so exposures can be reported before the first privacy callback;
     * onAuthStatusChange overwrites it.
     */
    private boolean marketingPushAuthorized = true;
    /**
     * Set on attach, cleared on detach and made to follow window focus; exposeBanner reports
     * nothing while it is false.
     */
    private boolean visible = false;
    /**
     * Limits the global layout listener to one exposure per view instance, because that listener
     * runs on every layout pass.
     */
    private boolean hasVisibleExpose = false;
    private AdBannerStatRecord statRecord = new AdBannerStatRecord();
    /**
     * Told about every visibility change made through setViewVisibility.
     */
    private IBannerViewVisibleChangeListener visibleChangeListener;

    public ADBannerView(@NonNull Context context, String scene) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        this.scene = scene;

        // scene must not be null, since equals is called on it; only "ty_user_center" gets the
        // alternative layout.
        if (scene.equals("ty_user_center")) {
            rootView = LayoutInflater.from(context).inflate(R.layout.e, this, true);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.b, this, true);

        }

        // Must run before the listeners below, because they read bannerView.
        setupViews();

        // May be null; every later use of authService checks for that first.
        authService = (AbsPrivacyAuthorizationService) MicroServiceManager.getInstance().findService(AbsPrivacyAuthorizationService.class.getName());
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            List<ADBannerBean> list = bannerView.getAdapter() != null ? bannerView.getAdapter().getData() : null;
            if (list != null && list.size() >= 1 && !hasVisibleExpose) {
                int currentItem = bannerView.getCurrentItem();
                hasVisibleExpose = true;
                exposeBanner(currentItem);
            }
        });
        // Called again in onAttachedToWindow; registerListener returns early while a listener
        // exists, so no second listener is added.
        registerListener();
        addOnLayoutChangeListener(this);
    }


    /**
     * Stores an expiry timestamp rather than the close time, and isBannerClosed compares the
     * current time with it. A configured value that is not an integer leaves the 24-hour default.
     */
    private void saveCloseTime() {
        String scene = this.scene;
        String txt = PackConfig.getString(MicroContext.getApplication().getString(R.string.a), "24");

        long hour = 24;

        try {
            hour = Integer.parseInt(txt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long currentTime = System.currentTimeMillis();
        // hour * 60 * 60 * 1000 converts hours to milliseconds: the default 24 gives 86,400,000
        // ms, which is 24 hours.
        long cacheTime = hour * 60 * 60 * 1000;

        // The key includes the scene, so closing the banner in one scene does not hide it in
        // others.
        PreferencesUtil.set(scene + "close_banner_time", currentTime + cacheTime);
    }

    /**
     * Keeps at most 6 beans, skips null beans and beans without sources, keeps only beans whose
     * start and end times (both inclusive) contain now, and drops repeated ids, keeping the first.
     * Example: ids 3, 3, 5, all in range, give 3, 5.
     */
    private List<ADBannerBean> filterBeans(List<ADBannerBean> adBannerBeans) {
        List<ADBannerBean> newData = new ArrayList<>();
        if (adBannerBeans == null) {
            return newData;
        }
        Set<String> adBannerIds = new HashSet<>();
        for (ADBannerBean adBannerBean : adBannerBeans) {

            // The cap is checked before adding, so the result never exceeds 6 entries.
            if (newData.size() >= 6) {
                break;
            }

            // A non-empty source list is required because exposeBanner and the click handler read
            // source 0 without checking.
            if (adBannerBean == null || adBannerBean.getSourceListBeanList() == null || adBannerBean.getSourceListBeanList().isEmpty()) {
                continue;
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime >= adBannerBean.getStartTime() && currentTime <= adBannerBean.getEndTime()) {
                if (!adBannerIds.contains(String.valueOf(adBannerBean.getId()))) {
                    newData.add(adBannerBean);
                    adBannerIds.add(String.valueOf(adBannerBean.getId()));
                }
            }
        }
        return newData;
    }

    private void setupViews() {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        bannerView = rootView.findViewById(R.id.a);
        bannerView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        BannerUtils.adjustBannerSize(bannerView);
        closeView = rootView.findViewById(R.id.e);
        // The root stays hidden until onBannerResult has usable data.
        setViewVisibility(rootView, GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is created lazily here and in onAuthStatusChange.
                if (presenter == null) {
                    presenter = new AdvertisementPresenter();
                }
                List<ADBannerBean> list = bannerView.getAdapter() != null ? bannerView.getAdapter().getData() : null;

                if (list != null && list.size() > 0) {
                    ArrayList<String> ids = new ArrayList<>();
                    for (ADBannerBean adBannerBean : list) {
                        ids.add(String.valueOf(adBannerBean.getId()));
                        // Every banner currently in the adapter is marked closed in the cache, and
                        // all their ids go to the presenter in one batch.
                        AdvertisementCacheManager.getInstance().markBannerClosed(adBannerBean.getId());
                    }
                    if (ids.size() > 0) {
                        presenter.closeBanners(ids);
                    }

                }
                setViewVisibility(rootView, GONE);

                saveCloseTime();

                // With the listener removed, new results cannot show the banner again until
                // registerListener runs on the next attach.
                AdvertisementViewManager.getInstance().removeBannerResultListener(resultListener);
            }
        });
        bannerView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page selection is one of three exposure triggers; exposeBanner itself applies
                // the visibility and authorization checks.
                exposeBanner(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bannerView.setPageTransformer(new AlphaPageTransformer()).setBannerRound(BannerUtils.dp2px(12));
    }

    /**
     * The default 0 means no close was ever saved, so any current time returns false.
     */
    private boolean isBannerClosed() {
        String scene = this.scene;
        long closeTime = PreferencesUtil.getLong(scene + "close_banner_time", 0L);
        if (System.currentTimeMillis() < closeTime) {
            return true;
        }
        return false;
    }


    /**
     * Reports an exposure only while visible, authorized and fully on screen; a position outside
     * the adapter data is ignored.
     */
    private void exposeBanner(int position) {
        boolean isHidden = isHidden();
        if (!visible || !marketingPushAuthorized || isHidden) {
            return;
        }

        List<ADBannerBean> list = bannerView.getAdapter() != null ? bannerView.getAdapter().getData() : null;

        if (list != null && list.size() > 0 && position < list.size()) {
            ADBannerBean adBannerBean = list.get(position);

            // The image reported is always that of the first source.
            String image = adBannerBean.getSourceListBeanList().get(0).getImage();

            statRecord.reportUniqueExposure(
                    scene,
                    adBannerBean.getId()+"",
                    adBannerBean.getActivityName(),
                    adBannerBean.getShowPage(), image, adBannerBean.getCouponId(), position);

        }
    }


    /**
     * All visibility changes of the root go through here so the listener hears each one, including
     * repeats of the same value.
     */
    private void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
        if (visibleChangeListener != null) {
            visibleChangeListener.onBannerViewVisibleChange(visibility == VISIBLE ? true : false);
        }
    }


    /**
     * Filtering runs on the calling thread; the view changes are posted to rootView. An empty or
     * null input returns before posting, while a list that filtering empties hides the root.
     */
    public void onBannerResult(List<ADBannerBean> data, View rootView, BannerView bannerView, ImageView imageView) {
        if (rootView == null || bannerView == null || data == null || data.isEmpty() || contextRef.get() == null) {
            return;
        }

        List<ADBannerBean> beans = filterBeans(data);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (beans == null || beans.isEmpty()) {
                    setViewVisibility(rootView, GONE);
                    return;
                }
                if (isBannerClosed()) {
                    setViewVisibility(rootView, GONE);
                } else {
                    // Swiping is enabled only when there is more than one banner.
                    bannerView.setUserInputEnabled(beans.size() > 1);
                    bannerView.setAdapter(new BannerImageAdapter(beans));
                    bannerView.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void onBannerClick(Object data, int position) {
                            if (data instanceof ADBannerBean) {
                                ADBannerBean adBannerBean = (ADBannerBean) data;
                                // Clicks use the first source. The same generated rtId is appended
                                // to the opened URL and sent with the click statistic, so the two
                                // can be matched.
                                AdvertisementBean.AdSourceListBean adSourceListBean = adBannerBean.getSourceListBeanList().get(0);
                                String url = adSourceListBean.getUrl();
                                String image = adSourceListBean.getImage();

                                final String rtId = RandomStringGenerator.generate();
                                AdvertisementViewManager.getInstance().openUrl(contextRef.get(), AdBannerStatRecord.appendRtId(url, rtId));
                                statRecord.reportExposure(rtId, scene, adBannerBean.getId()+"", adBannerBean.getActivityName(),
                                        adBannerBean.getShowPage()  ,image, adBannerBean.getCouponId(), position);
                            }
                        }
                    });
                    setViewVisibility(rootView, VISIBLE);
                    // Looping is switched off first and turned back on with a 5000 ms interval,
                    // plus an indicator, only for two or more banners.
                    bannerView.setAutoLoop(false);
                    if (beans != null && beans.size() > 1) {
                        bannerView.setIndicator(new CircleIndicator(contextRef.get()));
                        bannerView.setAutoLoop(true).setLoopTime(5000L);
                    }
                    // imageView is the close button, shown only when banners are displayed.
                    imageView.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    public void onAuthStatusChange(PrivacyAuthorizationBean privacyAuthorizationBean) {
        // When closed or unauthorized the root is hidden. Otherwise an empty adapter triggers a
        // fresh request, whose result returns through the result listener, and existing data is
        // simply shown again.
        marketingPushAuthorized = ADDialogUtils.isMarketingPushAuthorized(privacyAuthorizationBean);
        if (isBannerClosed() || !marketingPushAuthorized) {
            setViewVisibility(rootView, GONE);
            return;
        }
        List<ADBannerBean> list = bannerView.getAdapter() != null ? bannerView.getAdapter().getData() : null;
        if (list == null || list.isEmpty()) {
            if (presenter == null) {
                presenter = new AdvertisementPresenter();
            }
            presenter.requestBanners();
        } else {
            setViewVisibility(rootView, VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A single banner never loops or swipes, so onPageSelected would not fire for it; the
        // start callback reports its exposure instead.
        statRecord.start(() -> {
            List<ADBannerBean> list = bannerView.getAdapter() != null ? bannerView.getAdapter().getData() : null;
            if (list != null && list.size() == 1) {
                exposeBanner(0);
            }
            return null;
        });
        visible = true;
        List<ADBannerBean> list = bannerView.getAdapter() != null ? bannerView.getAdapter().getData() : null;
        if (list != null && list.size() > 0) {
            // Uses ADDialogUtils.isAuthorized here, not the marketingPushAuthorized field.
            if (isBannerClosed() || !ADDialogUtils.isAuthorized()) {
                setViewVisibility(rootView, GONE);
            } else {
                setViewVisibility(rootView, VISIBLE);
                if (list != null && list.size() > 1) {
                    if (bannerView != null) {
                        bannerView.start();
                    }
                }
            }
        }
        // Re-adds the result listener if a close or release removed it.
        registerListener();
        AbsPrivacyAuthorizationService service = authService;
        if (service != null) {
            service.registerAuthStatusChangeObserver(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        statRecord.stop();
        visible = false;
        List<ADBannerBean> list = bannerView.getAdapter() != null ? bannerView.getAdapter().getData() : null;
        // Looping is not stopped while the close period is active.
        if (list != null && list.size() > 0 && bannerView != null) {
            if (!isBannerClosed()) {
                bannerView.stop();
            }
        }
        AbsPrivacyAuthorizationService service = authService;
        if (service != null) {
            service.unregisterAuthStatusChangeObserver(this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width changes are considered.
        int nWidth = right - left;//view width
        int oWidth = oldRight - oldLeft;//view old width

        if (oWidth != nWidth) {
            // Resizes only after a real layout (old width non-zero) and for changes over 100 px:
            // 720 to 1080 resizes, 720 to 780 does not.
            if (Math.abs(oWidth - nWidth) > 100 && oWidth != 0 && nWidth > 0) {
                if (bannerView != null) {
                    // Posted so the size adjustment runs after the current layout pass.
                    bannerView.post(new Runnable() {
                        @Override
                        public void run() {
                            BannerUtils.adjustBannerSize(bannerView);
                            bannerView.requestLayout();
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus suppresses exposures until focus returns.
        this.visible = hasWindowFocus;

    }


    /**
     * Clearing resultListener lets a later registerListener create and add a new one.
     */
    public void release() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (authService != null) {
            authService.unregisterAuthStatusChangeObserver(this);
        }
        if (resultListener != null) {
            AdvertisementViewManager.getInstance().removeBannerResultListener(resultListener);
        }

        removeOnLayoutChangeListener(this);
        resultListener = null;
    }

    public void registerListener() {
        if (resultListener == null) {
            resultListener = new ADBannerResultListener() {

                @Override
                public String getScene() {
                    return scene;
                }

                @Override
                public void onResult(List<ADBannerBean> list) {
                    onBannerResult(list, new WeakReference<>(rootView).get(), new WeakReference<>(bannerView).get(), new WeakReference<>(closeView).get());
                }
            };
            AdvertisementViewManager.getInstance().addBannerResultListener(resultListener);
        }
    }

    /**
     * Returns false only when the global or the local visible rectangle covers the full measured
     * size. Example: measured 1000x300 with only 1000x150 visible counts as hidden.
     */
    protected boolean isHidden() {
        Rect rect = new Rect();

        boolean globalVisibleRect = getGlobalVisibleRect(rect);

        if (globalVisibleRect && rect.width() >= getMeasuredWidth() && rect.height() >= getMeasuredHeight()) {
            return !globalVisibleRect;
        }

        boolean localVisibleRect = getLocalVisibleRect(rect);

        if (localVisibleRect && rect.width() >= getMeasuredWidth() && rect.height() >= getMeasuredHeight()) {
            return !localVisibleRect;
        }

        return true;
    }

    public void setVisibleChangeListener(IBannerViewVisibleChangeListener visibleChangeListener) {
        this.visibleChangeListener = visibleChangeListener;
    }

}
