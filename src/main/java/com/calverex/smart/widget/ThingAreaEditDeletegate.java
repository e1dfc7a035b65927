/*
 * Applies a UI config, loaded by key, to a ThingAreaEditText. It sets hint, text and count-area
 * colors, plus the size and style of the input font and the tips font. setConfigKey must run
 * before applyConfig, or applyConfig returns without changes. Each setting is applied only when
 * its parsed value is usable, so missing config entries leave the widget's current look in place.
 */
package com.calverex.smart.widget;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.api.ConfigLoadDelegate;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingFontUtils;

class ThingAreaEditDeletegate implements ConfigLoadDelegate {

    ThingAreaEditText editText;

    ThingAreaEditDeletegate(ThingAreaEditText editText) {
        this.editText = editText;
    }

    String configKey;

    @Override
    public void applyConfig() {
        // An empty or null key, a missing edit text or a null loaded bean all end the call with
        // nothing changed.
        if (TextUtils.isEmpty(configKey)) return;
        if (editText == null) return;

        ThingAreaEditBean bean = (ThingAreaEditBean) UiConfigLoader.loadConfig(configKey, ThingAreaEditBean.class);
        if (null == bean) return;

        // A parsed color of 0 is treated as absent, so the hint color is left as it is.
        int colorInt = ThingColorUtils.parseColor(bean.placeholderColor);
        if (colorInt != 0) editText.setHintTextColor(colorInt);

        colorInt = ThingColorUtils.parseColor(bean.inputFontColor);
        if (colorInt != 0) editText.setTextColor(colorInt);

        colorInt = ThingColorUtils.parseColor(bean.tipsColor);
        if (colorInt != 0) editText.setNumberAreaColor(colorInt);

        // font result: [0] = size, [1] = typeface style
        int[] fontResult = ThingFontUtils.parseFont(bean.inputFont);
        // Size is applied only when positive; it is converted from dp to pixels through
        // ThingThemeUtil before being passed in.
        if (fontResult[0] > 0) {
            editText.setTextSize(ThingThemeUtil.dp2px(editText.getContext(), fontResult[0]));
        }

        // A style of 0 skips setTypeface and keeps the current one.
        if (fontResult[1] != 0) {
            editText.setTypeface(Typeface.defaultFromStyle(fontResult[1]));
        }

        // The same size and style rules apply to the tips font, which goes to the number area
        // instead of the main text.
        fontResult = ThingFontUtils.parseFont(bean.tipsFont);
        if (fontResult[0] > 0) {
            editText.setNumberTextSize(ThingThemeUtil.dp2px(editText.getContext(), fontResult[0]));
        }

        if (fontResult[1] != 0) {
            editText.setNumberTypeface(Typeface.defaultFromStyle(fontResult[1]));
        }
    }

    @Override
    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}
