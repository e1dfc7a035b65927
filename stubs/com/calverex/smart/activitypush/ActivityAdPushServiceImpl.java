// Stand-in for the activity ad push service (the ad SDK that pushes activity and tab ads to the
// app's tabs is not in the first commit; an ad service is not rebuilt here). No ad is ever
// pushed, so no tab shows one.
package com.calverex.smart.activitypush;

import android.app.Activity;

import com.calverex.smart.activitypush.api.AbsActivityAdPushService;
import com.calverex.smart.activitypush.api.AdTabEnum;

public class ActivityAdPushServiceImpl extends AbsActivityAdPushService {

    @Override
    public void showActivityAd(AdTabEnum tab, Activity activity) {
    }

    @Override
    public void showTabAd(AdTabEnum tab, Activity activity) {
    }
}
