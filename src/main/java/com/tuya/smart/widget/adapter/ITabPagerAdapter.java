package com.tuya.smart.widget.adapter;

import android.net.Uri;
import android.text.Spanned;

/**
 * Optional adapter extension. When implemented, tabs also show an icon font and an image per page.
 */
public interface ITabPagerAdapter {

    /**
     * 获取icon字体
     *
     * @param position page position
     * @return font value
     */
    Spanned getIconFont(int position);

    /**
     * 获取iconImg图片
     *
     * @param position page position
     * @return image path
     */
    Uri getIconImage(int position);
}
