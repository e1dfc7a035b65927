/*
 * An address-search text field that swaps its start icon between a search icon and a back icon by
 * focus, shows a clear icon at the end only while focused with text, and turns taps on those icons
 * into listener calls. onTouchEvent pushes a tap code into clickSubject, and the throttled
 * subscription passes the first code in each 200 ms window to clickConsumer, which calls the clear
 * or left-click listener. That subscription is made in initView, disposed on detach and renewed on
 * attach, so codes pushed while detached are dropped. Focus and text changes both go through
 * updateIcons, which also sets the text color.
 */
package com.calverex.smart.map.generalmap.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.calverex.smart.map.generalmap.R;
import com.calverex.smart.theme.ThingTheme;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class MapAddressSearchView extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private OnLeftClickListener leftClickListener;
    private OnTextChangeListener textChangeListener;
    /**
     * Last focus state from onFocusChange; onTextChanged refreshes icons only while it is true.
     */
    private boolean focused;
    private OnClearListener clearListener;
    private Drawable searchDrawable;
    private Drawable backDrawable;

    /**
     * Carries tap codes from onTouchEvent: 1 for clear, 2 for the back icon, 3 for a release while
     * the search icon shows.
     */
    private PublishSubject<Integer> clickSubject;
    private Disposable throttleSubscription;
    /**
     * Kept as a field so onAttachedToWindow can subscribe the same handler again after a detach
     * has disposed the old subscription.
     */
    private Consumer<Integer> clickConsumer;

    public MapAddressSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        clickSubject = PublishSubject.create();
        clickConsumer = new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) {
                        // Code 1 goes to the clear listener, while codes 2 and 3 share
                        // leftClickListener; a code whose listener is still null is dropped
                        // without effect.
                        if (i == 1 && clearListener != null) {
                            clearListener.clear();
                        } else if (i == 2 && leftClickListener != null) {
                            leftClickListener.onBackClick();
                        } else if (i == 3 && leftClickListener != null) {
                            leftClickListener.onLeftIconClick();
                        }
                    }
                };
        // throttleFirst passes the first code and ignores the rest for 200 ms, so a quick double
        // tap gives one callback; for example, taps at 0, 150 and 250 ms deliver the first and the
        // third.
        throttleSubscription = clickSubject.throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(clickConsumer);
        // Icons set on the view at the left and right positions are kept; only a missing one falls
        // back to this module's drawable.
        searchDrawable = getCompoundDrawables()[0];
        clearDrawable = getCompoundDrawables()[2];
        if (null == clearDrawable) {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.a);
            clearDrawable.setTint(ThingTheme.INSTANCE.B3().getN4());
        }
        if (null != clearDrawable) {
            // setCompoundDrawables draws with the bounds already on each drawable, so every icon
            // is given its intrinsic size here.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        if (null == searchDrawable) {
            searchDrawable = ContextCompat.getDrawable(getContext(), R.drawable.b);
            searchDrawable.setTint(ThingTheme.INSTANCE.B3().getN4());
        }

        if (null != searchDrawable) {
            searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        }

        // The back icon is never taken from the view's own drawables; it is loaded from the map
        // module's resources.
        if (null == backDrawable) {
            backDrawable = ContextCompat.getDrawable(getContext(), com.calverex.smart.map.R.drawable.a);
            backDrawable.setTint(ThingTheme.INSTANCE.B3().getN4());
        }

        if (null != backDrawable) {
            backDrawable.setBounds(0, 0, backDrawable.getIntrinsicWidth(), backDrawable.getIntrinsicHeight());
        }
        // Starts in the unfocused, empty state: search icon at start, no clear icon.
        updateIcons(false, false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for a search action consumes it, so the default editor handling
                // does not run for that key.
                return actionId == KeyEvent.KEYCODE_SEARCH || actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Tells whether the field is in its focused state as last set by updateIcons, since only that
     * state puts the back icon at start.
     */
    public boolean isBackDrawableShown() {
        return getCompoundDrawables()[0] == backDrawable;
    }

    /**
     * hasFocus picks the back icon over the search icon at start, and hasText decides whether the
     * clear icon shows at end; the top and bottom drawables are passed through unchanged.
     */
    public void updateIcons(boolean hasFocus, boolean hasText) {
        final Drawable sub = hasText ? clearDrawable : null;
        //前一个icon
        Drawable start = hasFocus ? backDrawable : searchDrawable;
        //上一个icon
        Drawable orig = getCompoundDrawables()[1];
        //后一个icon
        Drawable end = sub;
        setCompoundDrawables(start, orig, end, getCompoundDrawables()[3]);
        setTextColor(hasText ? ThingTheme.INSTANCE.B3().getN1() : ThingTheme.INSTANCE.B3().getN4());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes only when the last subscription is gone, so the first attach does not add a
        // second one next to the subscription from initView.
        if (null == throttleSubscription || throttleSubscription.isDisposed()) {
            throttleSubscription = clickSubject.throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(clickConsumer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != throttleSubscription && !throttleSubscription.isDisposed()){
            throttleSubscription.dispose();
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        CharSequence charSequence = getText();
        if (hasFocus && charSequence != null) {
            // length() >= 0 holds for any text, so gaining focus always shows the back icon; the
            // clear icon shows only when the text is non-empty.
            updateIcons(charSequence.length() >= 0, charSequence.length() > 0);
        } else {
            // Losing focus restores the search icon and hides the clear icon even when text
            // remains.
            updateIcons(false, false);
        }
        setCursorVisible(hasFocus);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same icon rule as onFocusChange, applied only while focused; the text listener hears
        // every change, including the empty text set by a clear tap.
        if (focused) updateIcons(s.length() >= 0, s.length() > 0);
        if(null != textChangeListener){
            textChangeListener.onTextChange(s);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The clear icon's hit area is the strip between the plain right padding and the total
            // right padding, that is the drawable plus its padding.
            if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()
                    && getCompoundDrawables()[2] != null) {
                // Clearing first runs onTextChanged before code 1 is pushed, so the clear listener
                // sees an already empty field.
                setText("");
                clickSubject.onNext(1);
                return true;
            }
            // Mirror of the clear test on the left side, taken only when the start icon is the
            // back icon.
            if (event.getX() < getTotalPaddingLeft() && event.getX() > getPaddingLeft() && getCompoundDrawables()[0] != null && getCompoundDrawables()[0] == backDrawable) {
                clickSubject.onNext(2);
                return true;
            }
            // Any other release while the search icon shows sends code 3 and then still falls
            // through to the default EditText handling.
            if (getCompoundDrawables()[0] != null && getCompoundDrawables()[0] == searchDrawable) {
                clickSubject.onNext(3);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 添加清理按钮监听器
     */
    public void setOnClearListener(OnClearListener l) {
        clearListener = l;
    }

    public void setOnLeftClickListener(OnLeftClickListener l) {
        this.leftClickListener = l;
    }

    public void setOnTextChangeListener(OnTextChangeListener l) {
        this.textChangeListener = l;
    }
    /**
     * 点击清理按钮后的事件回调接口
     */
    public interface OnClearListener {
        void clear();
    }

    public interface OnTextChangeListener{
        void onTextChange(CharSequence s);
    }

    /**
     * Both callbacks are reached through the throttled subject: onBackClick for taps on the back
     * icon, onLeftIconClick for releases while the search icon shows.
     */
    public interface OnLeftClickListener {
        void onBackClick();
        void onLeftIconClick();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
