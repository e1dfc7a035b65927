package com.calverex.smart.advertisement.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.advertisement.api.view.IAdSplashView;
import com.calverex.smart.api.service.MicroService;

/**
 * Advertisement module service interface
 */
public abstract class AbsAdvertisementService extends MicroService {

    /**
     * Refresh advertisement data
     */
    public abstract void refreshAdvertisements();

    /**
     * Release advertisement resources
     */
    public abstract void releaseAdvertisements();

    /**
     * Check if there's available advertisement
     */
    public abstract boolean hasAdvertisement();

    /**
     * Create banner view for display
     *
     * @param context Context
     * @param placement Placement position identifier
     * @return Banner view
     */
    public abstract View createBannerView(Context context, String placement);

    /**
     * Create dialog advertisement
     *
     * @param context Context
     * @param placement Placement position identifier
     * @return Dialog interface
     */
    public abstract IADDialog createAdDialog(Context context, String placement);

    /**
     * Create splash screen advertisement view
     */
    public abstract IAdSplashView createSplashView(@NonNull Activity activity);

    /**
     * Dismiss all advertisements
     */
    public abstract void dismissAllAds();
}
