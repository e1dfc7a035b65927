/*
 * A compound LinearLayout that inflates a container, a progress bar and a text view, and switches
 * their look through an integer state. The constructor reads the XML attributes first, then
 * applies the text and loading drawable through updateContent, and finally calls setState, so the
 * attribute values define the first look. Setters that change a drawable or the text color re-run
 * setState with the stored state so the change shows at once. States 0 and 1 share the normal
 * background and text color and differ only in spinner visibility and clickability; state 2 fades
 * the whole view.
 */
package com.calverex.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper;
import com.calverex.smart.uispecs.R;

/**
 * <p>A button with a text and a loading indicator.</p>
 * <ul>
 *     <li>state list: 0 normal, 1 loading, 2 disabled</li>
 *     <li>setEnabled(true): state=normal</li>
 *     <li>setEnabled(false): state=disabled</li>
 *     <li>setLoading(true): state=loading</li>
 * </ul>
 *
 * @see #setState(int)
 * @see #setLoading(boolean)
 */
public class LoadingButton extends LinearLayout {

    /** The normal state (0), as its callers name it. */
    public static final int a = 0;

    private LinearLayout buttonContainer;

    private ProgressBar loadingView;

    private TextView textView;

    private String text;

    private int textColor;

    /**
     * Last value passed to setState; values other than 0, 1 and 2 are stored but change nothing on
     * screen.
     */
    private int state;

    /**
     * Background for both states 0 and 1; loading_button_normal_bg is used when the attribute is
     * absent.
     */
    private Drawable normalDrawable;

    /**
     * Indeterminate drawable for the progress bar; loading_button_progress is used when the
     * attribute is absent.
     */
    private Drawable loadingDrawable;

    public LoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate the button layout into this view
        LayoutInflater.from(context).inflate(R.layout.uispecs_loading_button, this, true);

        // get component views
        buttonContainer = findViewById(R.id.loading_button_container);
        loadingView = findViewById(R.id.loading_button_progress);
        textView = findViewById(R.id.loading_button_text);

        // handle default attributes
        readAttributes(context, attrs);
        updateContent();
        setState(state);

    }

    /**
     * While attributes was updated, we should refresh our views
     */
    private void updateContent() {
        // Null or empty text leaves the text view's current text, so the layout's own text stays
        // when no text attribute is given.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        // setLoadingDrawable may pass null, in which case the progress bar keeps its previous
        // drawable.
        if (loadingDrawable!= null) {
            loadingView.setIndeterminateDrawable(loadingDrawable);
        }
    }

    /**
     * Load default attributes,
     * falling back to the default drawables where they are not set
     *
     * @param context Context
     * @param attrs Attribute set
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);

        // A literal string rather than a resource reference yields 0 here and is ignored, so only
        // a string resource fills text.
        int textResId = ta.getResourceId(R.styleable.LoadingButton_text, 0);

        if (textResId != 0) {
            text = context.getString(textResId);
        }

        // loading_button_text_color is passed as the fallback color when the attribute is not set.
        textColor = ThingThemeViewHelper.getColor(ta, R.styleable.LoadingButton_textColor,
                ContextCompat.getColor(context, R.color.loading_button_text_color));

        normalDrawable = ThingThemeViewHelper.getDrawable(
                ta, R.styleable.LoadingButton_normalDrawable);
        if (normalDrawable == null) {
            normalDrawable = ContextCompat.getDrawable(context, R.drawable.loading_button_normal_bg);
        }

        loadingDrawable = ThingThemeViewHelper.getDrawable(
                ta, R.styleable.LoadingButton_loadingDrawable);
        if (loadingDrawable == null) {
            loadingDrawable = ContextCompat.getDrawable(context, R.drawable.loading_button_progress);
        }

        // The state attribute is read as an integer; 0 is the default.
        state = ta.getInt(R.styleable.LoadingButton_state, 0);
        // Recycling must come after the last read from the typed array.
        ta.recycle();
    }

    public ViewGroup.LayoutParams getButtonLayoutParams() {
        return buttonContainer.getLayoutParams();
    }

    public TextView getTextView() {
        return this.textView;
    }

    public void setButtonLayoutParams(ViewGroup.LayoutParams layoutParams) {
        buttonContainer.setLayoutParams(layoutParams);
    }

    /**
     * @deprecated setEnabled() instead of this
     */
    @Deprecated
    public void setDisableDrawable(Drawable disableDrawable) {
    }

    /**
     * @see TextView#setEllipsize(TextUtils.TruncateAt)
     */
    public void setEllipsize(@Nullable TextUtils.TruncateAt where) {
        textView.setEllipsize(where);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled runs first so the view's enabled flag matches. State 2 keeps the
        // background and text color the previous state applied and only lowers alpha and
        // clickability.
        super.setEnabled(enabled);
        if (enabled) {
            setState(0);
        } else {
            setState(2);
        }
    }

    /**
     * State depends on boolean
     * @param isLoading true: <code>STATE_LOADING</code>
     *                  false: <code>STATE_NORMAL</code>
     */
    public void setLoading(boolean isLoading) {
        // setLoading(false) moves to state 0 even from the disabled state, which also makes the
        // button clickable again.
        if (isLoading) {
            setState(1);
        } else {
            setState(0);
        }
    }

    /**
     * Re-running setState with the stored state applies the new drawable without changing the
     * state.
     */
    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
        updateContent();
        setState(state);
    }

    /**
     * updateContent does not touch the background; the following setState applies the new normal
     * drawable, but only when the stored state is 0 or 1.
     */
    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
        updateContent();
        setState(state);
    }

    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            setAlpha(1.0f);
            loadingView.setVisibility(GONE);
            setClickable(true);
            buttonContainer.setBackground(normalDrawable);
            textView.setTextColor(textColor);
        } else if (state == 1) {
            setAlpha(1.0f);
            loadingView.setVisibility(VISIBLE);
            setClickable(false);
            buttonContainer.setBackground(normalDrawable);
            textView.setTextColor(textColor);
        } else if (state == 2) {
            // Alpha 0.2 fades the whole view, text and background together, instead of using a
            // separate disabled color.
            setAlpha(0.2f);
            loadingView.setVisibility(GONE);
            setClickable(false);
        }
    }

    /**
     * Unlike updateContent, this sets the text even when it is empty, so an empty string clears
     * it.
     */
    public void setText(String text) {
        this.text = text;
        this.textView.setText(text);
    }

    /**
     * The new color is shown at once only in states 0 and 1; in state 2 it is stored and appears
     * on the next switch to 0 or 1.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        setState(state);
    }

    /**
     * @deprecated setAlpha() instead of this
     */
    @Deprecated
    public void setTextDisableColor(int textDisableColor) {
    }

    /**
     * @see TextView#setTextSize(float)
     */
    public void setTextSize(float size) {
        textView.setTextSize(size);
    }
}
