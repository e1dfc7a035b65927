package com.calverex.smart.uibizcomponents.external;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The place of a business component in a layout: it holds the implementation (the delegate) that
 * a subclass makes for its component name, and shows the delegate's view once the caller hands it
 * to {@link #setDelegateView}. A layout's {@code componentName} attribute overrides the name that
 * the subclass gives.
 *
 * @param <T> the component's API, which the delegate implements
 */
public abstract class ComponentBaseRoot<T> extends FrameLayout {

    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private final String attrComponentN;
    private T delegate;

    public ComponentBaseRoot(Context context) {
        this(context, null);
    }

    public ComponentBaseRoot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComponentBaseRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, "");
    }

    public ComponentBaseRoot(Context context, AttributeSet attrs, int defStyleAttr, String componentName) {
        super(context, attrs, defStyleAttr);
        String attrName = attrs == null ? null : attrs.getAttributeValue(APP_NAMESPACE, "componentName");
        this.attrComponentN = TextUtils.isEmpty(attrName) ? componentName : attrName;
    }

    /** The component name: the layout's attribute, else the subclass's. */
    public String getAttrComponentN() {
        return attrComponentN;
    }

    public T getDelegate() {
        return delegate;
    }

    public void setDelegate(T delegate) {
        this.delegate = delegate;
    }

    /** Shows the delegate's view in this place, filling it; null empties it. */
    public void setDelegateView(View view) {
        removeAllViews();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The app's own (native) implementation of the component. */
    public abstract T makeNativeImplCreator(Context context, AttributeSet attrs, int defStyleAttr);

    /**
     * The implementation for a style number that a subclass's style-aware creator falls back to:
     * the native one, whatever the style.
     */
    public T makeDefaultNativeImpl(Context context, AttributeSet attrs, int defStyleAttr, Integer cmpSpecificNo) {
        return makeNativeImplCreator(context, attrs, defStyleAttr);
    }
}
