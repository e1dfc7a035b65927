// Stand-in for the app's advertisement service (the ad module that fetches and shows banner,
// pop-up and launch ads is not in the first commit; an ad service is not rebuilt here). It has
// no advertisements: a page that asks for a banner gets the ad module's own banner view, which no
// banner ever reaches, so it stays hidden; it hands out no pop-up or launch view.
package com.calverex.smart.advertisement;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.advertisement.api.AbsAdvertisementService;
import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.advertisement.api.view.IAdSplashView;
import com.calverex.smart.advertisement.view.ADBannerView;

public class AdvertisementServiceImpl extends AbsAdvertisementService {

    @Override
    public void refreshAdvertisements() {
    }

    @Override
    public void releaseAdvertisements() {
    }

    @Override
    public boolean hasAdvertisement() {
        return false;
    }

    @Override
    public View createBannerView(Context context, String placement) {
        return new ADBannerView(context, placement);
    }

    @Override
    public IADDialog createAdDialog(Context context, String placement) {
        return null;
    }

    @Override
    public IAdSplashView createSplashView(@NonNull Activity activity) {
        return null;
    }

    @Override
    public void dismissAllAds() {
    }
}
