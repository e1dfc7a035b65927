package com.calverex.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A tab of the home screen, named in the app shell's config: its view in the tab bar and its page.
 */
public interface ITabGetter {

    View getIndicatorView(Context context);

    Fragment getFragment();
}
