/*
 * Icon-font micro-service contract: load the font from a Context, and read its typeface, font name
 * and per-token unicode string.
 */
package com.calverex.smart.commonbiz.api.iconfont;

import android.content.Context;
import android.graphics.Typeface;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsIconFontService extends MicroService {
    public abstract void loadIconFont(Context context);

    public abstract Typeface getTypeface();

    public abstract String getFontName();

    public abstract String getIconUnicode(String iconToken);

    /**
     * Redeclared abstract, so every concrete subclass must implement it.
     */
    @Override
    public abstract void onDestroy();

}
