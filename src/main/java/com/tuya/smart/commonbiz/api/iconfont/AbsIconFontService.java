/*
 * Abstract micro-service for an icon font: it serves a typeface, a font family name and icon text
 * looked up by font name, and initFont takes a Context.
 */
package com.tuya.smart.commonbiz.api.iconfont;

import android.content.Context;
import android.graphics.Typeface;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsIconFontService extends MicroService {

    public abstract String getIconText(String fontName);

    public abstract String getFontFamily();

    public abstract Typeface getTypeface();

    public abstract void initFont(Context context);
}
