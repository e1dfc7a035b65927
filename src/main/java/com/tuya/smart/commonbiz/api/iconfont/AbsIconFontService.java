package com.tuya.smart.commonbiz.api.iconfont;

import android.content.Context;
import android.graphics.Typeface;

import unnamed.BaseService;

public abstract class AbsIconFontService extends BaseService {

    public abstract String getIconText(String fontName);

    public abstract String getFontFamily();

    public abstract Typeface getTypeface();

    public abstract void initFont(Context context);
}
