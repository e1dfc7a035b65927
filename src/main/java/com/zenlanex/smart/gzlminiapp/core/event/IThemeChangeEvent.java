package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * The app's theme (light or dark) changed; a tab screen applies its tab bar's colours again.
 */
public interface IThemeChangeEvent {
    ThingLiveData<ThemeChangeModel> themeChange();
}
