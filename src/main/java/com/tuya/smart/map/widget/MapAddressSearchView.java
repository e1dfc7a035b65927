/*
 * Search box EditText that swaps its left icon between search and back and shows a clear icon on
 * the right, turning taps on those icons into listener callbacks. onTouchEvent maps a release on
 * an icon to an action number and pushes it into a PublishSubject. A throttleFirst subscription
 * passes actions on to handleAction, which calls OnClearListener or OnLeftClickListener and drops
 * repeats inside a 200 ms window. Focus and text changes call updateIcons to pick the icons and
 * text colour, and text changes are also forwarded to OnTextChangeListener. The subscription is
 * created in init, disposed on detach and recreated on attach.
 */
package com.tuya.smart.map.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import unnamed.R;

public class MapAddressSearchView extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Holds the last onFocusChange value so that onTextChanged updates icons only while the field
     * has focus.
     */
    private boolean focused;
    private OnTextChangeListener textChangeListener;
    private OnLeftClickListener leftClickListener;
    private Drawable searchDrawable;
    private Drawable clearDrawable;
    private Drawable backDrawable;
    private OnClearListener clearListener;
    /**
     * Subscription on actionSubject; onDetachedFromWindow disposes it and onAttachedToWindow
     * recreates it.
     */
    private Disposable throttleDisposable;
    private Consumer<Integer> actionConsumer;
    private PublishSubject<Integer> actionSubject;

    public interface OnTextChangeListener {
        void onTextChange(CharSequence charSequence);
    }

    public interface OnLeftClickListener {
        void onBackClick();

        void onSearchIconClick();
    }

    public interface OnClearListener {
        void onClear();
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.textChangeListener = onTextChangeListener;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.leftClickListener = onLeftClickListener;
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.clearListener = onClearListener;
    }

    public MapAddressSearchView(Context context) {
        super(context);
        AppMethodBeat.i(41690);
        init();
        AppMethodBeat.o(41690);
    }

    public MapAddressSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(41691);
        init();
        AppMethodBeat.o(41691);
    }

    public MapAddressSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(41692);
        init();
        AppMethodBeat.o(41692);
    }

    private void init() {
        AppMethodBeat.i(41693);
        this.actionSubject = PublishSubject.create();
        this.actionConsumer = new Consumer<Integer>() {
            @Override
            public void accept(Integer value) throws Exception {
                AppMethodBeat.i(41689);
                handleAction(value);
                AppMethodBeat.o(41689);
            }

            // Action 1 goes to clearListener, 2 to onBackClick and 3 to onSearchIconClick; an
            // action whose listener is null is dropped, and other numbers are ignored.
            public void handleAction(Integer action) {
                AppMethodBeat.i(41688);
                if (action.intValue() == 1 && MapAddressSearchView.this.clearListener != null) {
                    MapAddressSearchView.this.clearListener.onClear();
                } else if (action.intValue() == 2 && MapAddressSearchView.this.leftClickListener != null) {
                    MapAddressSearchView.this.leftClickListener.onBackClick();
                } else if (action.intValue() == 3 && MapAddressSearchView.this.leftClickListener != null) {
                    MapAddressSearchView.this.leftClickListener.onSearchIconClick();
                }
                AppMethodBeat.o(41688);
            }
        };
        // throttleFirst lets an action through and drops the rest for 200 ms, so a double tap
        // fires once: actions at 0, 120 and 250 ms pass the first and the third.
        this.throttleDisposable = this.actionSubject.throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(this.actionConsumer);
        // Left and right drawables set in the layout take precedence, and resource icons are used
        // only when none is set; each gets bounds from its intrinsic size because
        // setCompoundDrawables draws with the bounds already set.
        this.searchDrawable = getCompoundDrawables()[0];
        this.clearDrawable = getCompoundDrawables()[2];
        if (this.clearDrawable == null) {
            this.clearDrawable = getResources().getDrawable(R.drawable.login_clear);
        }
        if (this.clearDrawable != null) {
            this.clearDrawable.setBounds(0, 0, this.clearDrawable.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
        }
        if (this.searchDrawable == null) {
            this.searchDrawable = getResources().getDrawable(R.drawable.map_search_ic);
        }
        if (this.searchDrawable != null) {
            this.searchDrawable.setBounds(0, 0, this.searchDrawable.getIntrinsicWidth(), this.searchDrawable.getIntrinsicHeight());
        }
        // backDrawable is still null when the constructor reaches this point, so it comes from the
        // resource.
        if (this.backDrawable == null) {
            this.backDrawable = getResources().getDrawable(R.drawable.map_search_back);
        }
        if (this.backDrawable != null) {
            this.backDrawable.setBounds(0, 0, this.backDrawable.getIntrinsicWidth(), this.backDrawable.getIntrinsicHeight());
        }
        // Starts in the unfocused state: search icon, no clear icon, gray text.
        updateIcons(false, false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returns true for these two action ids, consuming them without calling any
                // listener; every other action goes to the default handling.
                return actionId == 84 || actionId == 3;
            }
        });
        AppMethodBeat.o(41693);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(41694);
        // Icon hits are decided on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean isInnerWidth;
            // The clear zone is the strip between the text area's right edge and the inner edge of
            // the right padding, both ends excluded: width 500, total right padding 80 and padding
            // 16 give 420 < x < 484.
            if (event.getX() <= ((float) (getWidth() - getTotalPaddingRight())) || event.getX() >= ((float) (getWidth() - getPaddingRight()))) {
                isInnerWidth = false;
            } else {
                isInnerWidth = true;
            }
            if (isInnerWidth && getCompoundDrawables()[2] != null) {
                // The text is cleared before action 1 is emitted, so OnTextChangeListener sees the
                // empty text before the clear callback runs.
                setText("");
                this.actionSubject.onNext(Integer.valueOf(1));
                AppMethodBeat.o(41694);
                return true;
            } else if (event.getX() < ((float) getTotalPaddingLeft()) && event.getX() > ((float) getPaddingLeft()) && getCompoundDrawables()[0] != null && getCompoundDrawables()[0] == this.backDrawable) {
                this.actionSubject.onNext(Integer.valueOf(2));
                AppMethodBeat.o(41694);
                return true;
            } else if (getCompoundDrawables()[0] != null && getCompoundDrawables()[0] == this.searchDrawable) {
                this.actionSubject.onNext(Integer.valueOf(3));
            }
        }
        boolean handled = super.onTouchEvent(event);
        AppMethodBeat.o(41694);
        return handled;
    }

    /**
     * Compares by identity against the drawable that updateIcons installs.
     */
    public boolean isBackIconShown() {
        AppMethodBeat.i(41695);
        boolean backIconShown = getCompoundDrawables()[0] == this.backDrawable;
        AppMethodBeat.o(41695);
        return backIconShown;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AppMethodBeat.i(41696);
        focused = hasFocus;
        Editable text = getText();
        if (!hasFocus || text == null) {
            updateIcons(false, false);
        } else {
            // The first argument is true for any text length, so with focus the back icon shows
            // even when the field is empty, and the clear icon shows only once it has text.
            updateIcons(text.length() >= 0, text.length() > 0);
        }
        setCursorVisible(hasFocus);
        AppMethodBeat.o(41696);
    }

    /**
     * Replaces the left and right drawables while keeping top and bottom, and darkens the text
     * when the clear icon shows and grays it otherwise.
     */
    public void updateIcons(boolean isShowBackIcon, boolean isShowClearIcon) {
        AppMethodBeat.i(41697);
        Drawable backIcon = isShowBackIcon ? this.backDrawable : this.searchDrawable;
        Drawable clearIcon = isShowClearIcon ? this.clearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(backIcon, drawables[1], clearIcon, drawables[3]);
        setTextColor(Color.parseColor(isShowClearIcon ? "#22242C" : "#A2A3AA"));
        AppMethodBeat.o(41697);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        AppMethodBeat.i(41698);
        if (focused) {
            boolean showClearIcon;
            // Same rule as onFocusChange: back icon for any length while focused, clear icon only
            // for a length above 0.
            boolean showBackIcon = charSequence.length() >= 0;
            if (charSequence.length() > 0) {
                showClearIcon = true;
            } else {
                showClearIcon = false;
            }
            updateIcons(showBackIcon, showClearIcon);
        }
        // The listener runs on every change, focused or not, including the setText("") from a
        // clear tap.
        if (this.textChangeListener != null) {
            this.textChangeListener.onTextChange(charSequence);
        }
        AppMethodBeat.o(41698);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resubscribes only when there is no live subscription, so the first attach after init
        // keeps the one created there.
        if (this.throttleDisposable == null || this.throttleDisposable.isDisposed()) {
            this.throttleDisposable = this.actionSubject.throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(this.actionConsumer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(41699);
        super.onDetachedFromWindow();
        // Disposing here stops actions from reaching listeners after the view has left the window.
        if (this.throttleDisposable != null && !this.throttleDisposable.isDisposed()) {
            this.throttleDisposable.dispose();
        }
        AppMethodBeat.o(41699);
    }
}
