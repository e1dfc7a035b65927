/*
 * Holds text-view styling as raw configured values (color strings, a font string, dimension
 * strings and integer dp sizes) and converts them on read into values a view can apply: color
 * ints, pixel sizes, a typeface style and a gravity. Color getters return 0 for a null or empty
 * string instead of parsing it, and the border width and shadow radius getters return 0 for a zero
 * value before any dp-to-pixel conversion. The font-based getters each parse the font string again
 * and read one slot of the parsed array, so they always reflect whatever setFont last stored.
 */
package com.tuya.smart.widget.bean;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.bean.UIBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;
import com.calverex.smart.utils.ThingFontUtils;

@Keep
public class TYTextViewBean extends UIBaseBean {

    private String color;
    private String font;
    private String lineSpace;
    /**
     * -1 means unset: it matches no case in gravity(), which then returns its argument unchanged.
     */
    private int textAlign = -1;
    private int textOverflow = -1;
    /**
     * Defaults to a single line when no value is configured.
     */
    private int numberOfLines = 1;

    private String shadowColor;
    private float shadowOpacity;
    private int shadowRadius;
    private int shadowOffset;

    private int borderWidth;
    private String borderColor;
    private String cornerRadius;

    /**
     * A null or empty borderColor returns 0 instead of going through the color parser.
     */
    public int getBorderBGColor() {
        if (TextUtils.isEmpty(borderColor)) {
            return 0;
        }
        return ThingColorUtils.parseColor(borderColor);
    }

    public String getBorderColor() {
        return borderColor;
    }

    /**
     * A zero width returns 0 directly; any other value is treated as dp and converted to pixels.
     */
    public int getBorderWidth(Context context) {
        if (borderWidth == 0) {
            return 0;
        }
        return ThingThemeUtil.dp2px(context, borderWidth);
    }

    public int getColor() {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        return ThingColorUtils.parseColor(color);
    }

    /**
     * Only null yields the default; an empty string still goes to the dimension parser, and its
     * result is converted from dp to pixels.
     */
    public int getCornerRadius(Context context, int defaultCornerRadius) {
        if(cornerRadius == null){
            return defaultCornerRadius;
        }
        return ThingThemeUtil.dp2px(context, DimensionValueParser.parseDp(cornerRadius));
    }

    public String getFont() {
        return font;
    }

    /**
     * A plain number such as "3.7" parses directly and truncates to 3; anything Float.parseFloat
     * rejects, including null, falls back to the dimension parser. The context is not used, so the
     * value is returned without density scaling.
     */
    public int getLineSpace(Context context) {
        int lineSpacePx;
        try {
            lineSpacePx = (int) Float.parseFloat(lineSpace);
        } catch (Exception e) {
            lineSpacePx = (int) DimensionValueParser.parseDpFloat(lineSpace);
        }
        return lineSpacePx;
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    public int getShadowColor() {
        if (TextUtils.isEmpty(shadowColor)) {
            return 0;
        }
        return ThingColorUtils.parseColor(shadowColor);
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public float getShadowOpacity() {
        return shadowOpacity;
    }

    public int getShadowRadius(Context context) {
        if (shadowRadius == 0) {
            return 0;
        }
        return ThingThemeUtil.dp2px(context, shadowRadius);
    }

    public int getTextAlign() {
        return textAlign;
    }

    public int getTextOverflow() {
        return textOverflow;
    }

    /**
     * Slot 0 of the parsed font is used as the size and slot 1 as the style; an empty font gives 0
     * here, 0 from getTypeStype and null from getTypeface.
     */
    public int getTextSize(Context context) {
        if (TextUtils.isEmpty(font)) {
            return 0;
        }
        int[] parseResult = ThingFontUtils.parseFont(font);
        return parseResult[0];
    }

    public int getTypeStype() {
        if (TextUtils.isEmpty(font)) {
            return 0;
        }
        int[] parseResult = ThingFontUtils.parseFont(font);
        return parseResult[1];
    }

    /**
     * Builds a default-family typeface from the parsed style slot, so the font string controls
     * bold or italic style but not the family.
     */
    public android.graphics.Typeface getTypeface() {
        if (TextUtils.isEmpty(font)) {
            return null;
        }
        int[] parseResult = ThingFontUtils.parseFont(font);
        android.graphics.Typeface typeface = android.graphics.Typeface.defaultFromStyle(parseResult[1]);
        return typeface;
    }

    /**
     * Replaces the passed gravity only for textAlign 0, 1 or 2; for example gravity(Gravity.TOP)
     * with textAlign 1 returns Gravity.CENTER, so the TOP bit is not kept.
     */
    public int gravity(int gravity) {
        switch (textAlign) {
            case 0:
                gravity = Gravity.START;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.END;
                break;
            default:
                break;
        }
        return gravity;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setLineSpace(String lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public void setShadowOpacity(float shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextOverflow(int textOverflow) {
        this.textOverflow = textOverflow;
    }

    /**
     * Returns the stored dp value, unlike getBorderWidth(Context), which converts it to pixels.
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Returns the raw configured string, unlike getCornerRadius(Context, int), which parses and
     * converts it.
     */
    public String getCornerRadius() {
        return cornerRadius;
    }
}
