/*
 * Abstract MicroService that supplies the homepage's fragments and views. Subclasses must provide
 * the homepage fragment, an indicator view, the family home list view, and fragment replacement;
 * the tab enter and leave hooks do nothing unless overridden.
 */
package com.tuya.smart.homepage.view.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomePageViewService extends MicroService {

    abstract public void updateFragment(Fragment newFragment);

    abstract public View getIndicatorView(Context context);

    abstract public IHomeView getFamilyHomeListFragmentView();

    abstract public Fragment getHomepageFragment();

    public void onTabEnter(Fragment frag){}

    public void onTabLeave(Fragment frag){}

    /**
     * Redeclared abstract so every subclass must supply its own teardown.
     */
    @Override
    abstract public void onDestroy();
}
