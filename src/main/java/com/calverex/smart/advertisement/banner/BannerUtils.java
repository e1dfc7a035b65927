package com.calverex.smart.advertisement.banner;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

/**
 * Sizes for the ad banner.
 */
public final class BannerUtils {

    /**
     * Width to height of a banner: the home card's container keeps the same ratio.
     */
    private static final float BANNER_RATIO = 3.43f;

    private BannerUtils() {
    }

    public static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Gives the banner the height that its width asks for: the screen's width less 16dp of
     * margins, over the banner ratio. For example, a 1080px screen at density 3 gives 300px.
     */
    public static void adjustBannerSize(BannerView<?, ?> bannerView) {
        int width = bannerView.getResources().getDisplayMetrics().widthPixels - dp2px(16);
        int height = (int) (width / BANNER_RATIO);
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        bannerView.setLayoutParams(params);
    }
}
