package com.calverex.smart.uispecs.component.tab;

import android.net.Uri;
import android.text.Spanned;

/**
 * A tab pager's adapter that gives each page's tab an icon and a styled title beside its plain
 * page title.
 */
public interface ITabPagerAdapter {

    Uri getPageIconUri(int position);

    Spanned getPageSpannedTitle(int position);
}
