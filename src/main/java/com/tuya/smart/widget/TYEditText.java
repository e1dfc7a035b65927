/*
 * An EditText that applies a theme once before its first draw, can cap how many characters are
 * entered, and can show its text shortened with "..." while unfocused. init registers a one-shot
 * pre-draw listener and makes the view its own focus listener. onPreDraw asks the ThemeDelegate to
 * apply the theme, then removes itself. With single-omit on, losing focus saves the full text in
 * oldStr and, after layout, may replace the shown text with a shortened copy kept in omitStr.
 * Gaining focus puts oldStr back and scrolls to the end.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.tuya.smart.widget.api.ITYBaseConfig;

import unnamed.SimpleDraweeViewStyleable;
import unnamed.ThemeDelegate;

@Keep
public class TYEditText extends AppCompatEditText implements ViewTreeObserver.OnPreDrawListener,
        ITYBaseConfig, View.OnFocusChangeListener {

    public ThemeDelegate mDelegate;
    /**
     * Full text to restore on focus; init seeds it with the starting text so the first focus gain
     * has a value.
     */
    private String oldStr;
    /**
     * Shortened text last set by the blur branch; compared on focus to tell whether the field
     * still shows it.
     */
    private String omitStr;
    private boolean isSingleOmit = false;

    public TYEditText(Context context) {
        super(context);
        init(null);
    }

    public TYEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TYEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The theme id is passed to the delegate only when the attribute is non-empty, and the
     * TypedArray is recycled after reading.
     */
    private void init(@Nullable AttributeSet attrs) {
        registerViewTreeObserver();
        TypedArray a = getContext().obtainStyledAttributes(attrs, SimpleDraweeViewStyleable.TYEditText);
        String themeId = a.getString(SimpleDraweeViewStyleable.TYEditText_tyThemeID);

        mDelegate = new ThemeDelegate(this);

        if (!TextUtils.isEmpty(themeId)) {
            mDelegate.setThemeId(themeId);
        }
        a.recycle();

        setOnFocusChangeListener(this);
        oldStr = getText() != null ? getText().toString() : "";
    }

    private void registerViewTreeObserver() {
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    private void unregisterForPreDraw() {
        getViewTreeObserver().removeOnPreDrawListener(this);
    }

    /**
     * Posted so it runs after layout, when the width is known. For 500px of text in a 300px view
     * it scrolls right by 200, then moves the cursor to the end.
     */
    public void focusScrollToEnd() {
        post(() -> {
            if (getWidth() == 0) {
                return;
            }
            int charWidth = getCharacterWidth(getText().toString(), getTextSize());
            if (charWidth > (getWidth())) {
                //adjust the x to scroll
                scrollBy(charWidth - getWidth(), 0);
            }
            //yes, setting selection also scrolls, so set it to the end of the string.
            setSelection(getText().length());
        });
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (isSingleOmit) {
            setSingleOmitText(hasFocus);
        }
    }

    /**
     * Runs once: the listener removes itself after the theme is applied, and returning true lets
     * this frame draw.
     */
    @Override
    public boolean onPreDraw() {
        if (mDelegate != null) {
            mDelegate.applyTheme();
        }
        unregisterForPreDraw();
        return true;
    }

    /**
     * Replaces every existing filter with the count filter; a count of zero or less leaves the
     * filters unchanged.
     */
    public void setMaxInputCount(int count) {
        if (count > 0) {
            setFilters(new InputFilter[]{new MaxInputCountFilter(count)});
        }
    }

    /**
     * 如果文本超出view的宽度，则进行省略号缩略
     * 例如： 测试测试测试测试测试测试测试测试测试测试测试...
     */
    public void setSingleOmit(boolean isSingleOmit) {
        this.isSingleOmit = isSingleOmit;
    }

    public void setSingleOmitText(boolean isFocusAndOmit) {
        if (isFocusAndOmit) {
            if (TextUtils.isEmpty(getText())) {
                oldStr = getText().toString();
                return;
            }
            // Restores the saved full text on focus; if nothing was saved, or the field no
            // longer shows the ellipsis text, the current text becomes the saved one.
            if (TextUtils.isEmpty(oldStr) || !getText().toString().equals(omitStr)) {
                oldStr = getText().toString();
            }
            setText(oldStr);
            focusScrollToEnd();
        } else {
            // Saves the full text before the shown text may be replaced by its shortened form.
            oldStr = getText() != null ? getText().toString() : "";
            omitStr = null;
            if (isSingleOmit) {
                // Posted because width is 0 until layout; if the view is still unmeasured, nothing
                // is shortened.
                post(() -> {
                    if (getWidth() == 0) {
                        return;
                    }
                    int charWidth = getCharacterWidth(oldStr, getTextSize());
                    if (charWidth > getWidth()) {
                        omitStr = getEllipsisStr(oldStr);
                        setText(omitStr);
                    }
                });
            }
        }
    }

    /**
     * Takes longer prefixes until one is wider than the view width minus the width of "...". It
     * then drops that prefix's last character and appends "...". If a 12-character prefix first
     * exceeds the limit, the result is 11 characters plus "...".
     */
    private String getEllipsisStr(String str) {
        String resultStr = "";
        int ellipsisStrLength = getCharacterWidth("...", getTextSize());
        for (int i = 0; i < str.length(); i++) {
            String s = str.substring(0, i);
            int length = getCharacterWidth(s, getTextSize());
            resultStr = s;
            if (length > getWidth() - ellipsisStrLength)
                break;
        }
        return resultStr.substring(0, resultStr.length() - 1) + "...";
    }

    /**
     * Returns the width of the text in pixel according to the font size
     *
     * @param text     the text string
     * @param fontSize the text size
     */
    private int getCharacterWidth(String text, float fontSize) {
        if (null == text || "".equals(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        return (int) paint.measureText(text);
    }

    /**
     * Counts UTF-16 chars, not code points, against maxCount.
     */
    public class MaxInputCountFilter implements InputFilter {
        public int maxCount = -1;

        public MaxInputCountFilter(int count) {
            maxCount = count;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int destLen = dest.length();
            //original text length
            int originalLen = destLen - (dend - dstart);
            //residual input length
            int residueCountForInput = maxCount - originalLen;

            // No room left, so all new input is dropped.
            if (residueCountForInput <= 0) {
                return "";
            }
            // Returning null keeps the incoming text as is.
            if (residueCountForInput >= end - start) {
                return null;
            } else {
                // With max 10, 8 chars kept and 5 typed, the residue is 2, so only the first 2
                // typed chars are kept.
                int cutEnd = start + residueCountForInput;
                // Steps back one char so a surrogate pair is not split; if nothing is left, the
                // input is dropped.
                if (Character.isHighSurrogate(source.charAt(cutEnd - 1))) {
                    if (--cutEnd == start) {
                        return "";
                    }
                }
                return source.subSequence(start, cutEnd);
            }
        }
    }

    /**
     * The interface's theme setter passes the id on to setTyThemeId.
     */
    @Override
    public void setThemeId(String s) {
        setTyThemeId(s);
    }

    public void setTyThemeId(String s) {
        if (mDelegate != null) {
            mDelegate.setThemeId(s);
        }
    }
}
