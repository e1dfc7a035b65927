// Stand-in for the tab ad service (the ad module that shows ads on the home, smart and user centre
// tabs is not in the first commit; an ad service is not rebuilt here). No tab ad is ever shown, so
// a bound tab shows none and no listener hears of one.
package com.calverex.smart.advertisement;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.advertisement.api.AbsTabAdService;

public class TabAdServiceImpl extends AbsTabAdService {

    @Override
    public void bindTabAd(String tabTag, FragmentActivity lifecycleOwner) {
    }

    @Override
    public void unbindTabAd(String tabTag) {
    }

    @Override
    public void addTabAdListener(TabAdListener listener) {
    }

    @Override
    public void removeTabAdListener(TabAdListener listener) {
    }
}
