/*
 * Wraps a single Android View behind a node type that binding code uses to read and set properties
 * without knowing the concrete widget class. Type-specific setters for text, images and compound
 * drawables check the view's class and do nothing on a mismatch, while generic ones delegate
 * straight to the View. The node also picks an attribute binder by widget type and exposes the
 * view itself when it implements the custom bind interface. It tells callers whether to descend
 * into children, excluding pager and adapter-backed list containers. Nodes are created only
 * through from(), which rejects null, and child and tag lookups return a fresh wrapper each time.
 */
package com.tuya.android.mist.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.api.IMistBind;
import com.tuya.android.mist.core.bind.viewbind.IAttributesBind;
import com.tuya.android.mist.core.bind.viewbind.ImageViewAttrBind;
import com.tuya.android.mist.core.bind.viewbind.TextViewAttrBind;
import com.tuya.android.mist.core.bind.viewbind.ViewAttrBind;
import com.calverex.android.tracker.core.ViewTrackerAgent;

public class MistNode {
    private static final boolean DEBUG = false;
    private View view;

    private MistNode(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * ViewPager, ListView, GridView and their subclasses fill their children from adapters, so
     * binding code is told to skip them. Every other view returns true.
     */
    public boolean isNeedBindChild(){
        return view == null || !(view instanceof ViewPager ||
                view instanceof ListView || view instanceof GridView);
    }

    /**
     * The class checks decide the binder, so a subclass such as Button gets the TextView binder. A
     * new binder instance is returned on each call.
     */
    public IAttributesBind findAttributeBind() {
        if(view instanceof TextView)
            return new TextViewAttrBind();
        if(view instanceof ImageView)
            return new ImageViewAttrBind();
        return new ViewAttrBind();
    }

    /**
     * Returns null unless the wrapped view implements IMistBind, in which case the view itself
     * acts as the binder.
     */
    public IMistBind getCustomBind() {
        if(view instanceof IMistBind)
            return (IMistBind) view;
        return null;
    }

    public Context getContext(){
        return view.getContext();
    }

    public Resources getResources(){
        Context context = getContext();
        return context.getResources();
    }

    public void post(Runnable action){
        view.post(action);
    }

    public CharSequence getContentDescription(){
        return view.getContentDescription();
    }

    public Object getTag() {
        return view.getTag();
    }

    public Object getTag(int key) {
        return view.getTag(key);
    }

    public void setTag(Object tag) {
        view.setTag(tag);
    }

    public void setTag(int key, Object tag) {
        view.setTag(key, tag);
    }

    public int getVisibility() {
        return view.getVisibility();
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Despite the method name, this delegates to View.setBackground.
     */
    public void setBackgroundDrawable(Drawable drawable){
        view.setBackground(drawable);
    }

    /**
     * No-op here; the loaded callback below is what applies the drawable.
     */
    public void onStartLoadBackgroundDrawable(String url){ }

    /**
     * The drawable is applied whatever the url is; the url is not matched against any earlier
     * start call.
     */
    public void onBackgroundDrawableLoaded(String url, Drawable drawable){
        view.setBackground(drawable);
    }

    public void setBackgroundResource(int resource_id){
        view.setBackgroundResource(resource_id);
    }

    public void setBackgroundColor(int int_color){
        view.setBackgroundColor(int_color);
    }

    /**
     * Replaces any previous click listener, and on the platform this also makes the view
     * clickable. Each click is first reported to ViewTrackerAgent and then forwarded with this
     * node rather than the raw view. A null listener would fail only when a click happens.
     */
    public void setOnClickListener(final OnClickListener listener){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                listener.onClick(MistNode.this);
            }
        });
    }

    public void setClickable(boolean clickable) {
        view.setClickable(clickable);
    }

    /**
     * findViewWithTag是按照类型寻找，如果getTag的结果和传入的参数类型不同，则不会找到
     */
    public MistNode findNodeWithTag(Object tag) {
        // The search includes the wrapped view itself, and a match is wrapped in a new node.
        View findView = view.findViewWithTag(tag);
        return findView == null ? null : MistNode.from(findView);
    }

    /**
     * Unlike the other delegates, this guards against a null view.
     */
    public void setAccessibilityDelegate(View.AccessibilityDelegate accessibilityDelegate){
        if(view != null)
            view.setAccessibilityDelegate(accessibilityDelegate);
    }

    /**
     * Returns 0 for a non-container view, so a loop from 0 to getChildCount() - 1 over getChildAt
     * never runs for leaf views.
     */
    public int getChildCount(){
        if(view instanceof ViewGroup)
            return ((ViewGroup)view).getChildCount();

        return 0;
    }

    /**
     * Returns null both for a non-container view and for an index outside the children, since
     * ViewGroup.getChildAt returns null there.
     */
    public MistNode getChildAt(int index){
        if(view instanceof ViewGroup) {
            View child = ((ViewGroup) view).getChildAt(index);
            return child == null ? null : from(child);
        }
        return null;
    }

    public void removeAllChildren(){
        if(view instanceof ViewGroup)
            ((ViewGroup)view).removeAllViews();
    }

    /**
     * The only way to build a node. Because each call creates a new wrapper and equals is not
     * overridden, two nodes for the same view compare unequal.
     */
    public static MistNode from(View view) {
        if (view == null) {
            throw new IllegalArgumentException("view can not be null!");
        }
        return new MistNode(view);
    }

    public void setImageResource(int resource_id) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resource_id);
        }
    }

    public void setImageDrawable(Drawable drawable){
        if(view instanceof ImageView){
            ((ImageView)view).setImageDrawable(drawable);
        }
    }

    public void onStartLoadImageDrawable(String url){ }

    public void onImageDrawableLoaded(String url, Drawable drawable){
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    public boolean isImageView(){
        return view instanceof ImageView;
    }
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
                                                        Drawable right, Drawable bottom){
        if(view instanceof TextView){
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setSingleLine(boolean singleLine){
        if(view instanceof TextView){
            ((TextView) view).setSingleLine(singleLine);
        }
    }

    public void setMaxLines(int maxLines){
        if(view instanceof TextView){
            ((TextView) view).setMaxLines(maxLines);
        }
    }

    /**
     * Returns null for a non-TextView, which lets callers tell it apart from empty text.
     */
    public CharSequence getText() {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        return null;
    }

    public void setText(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setTextColor(int color){
        if(view instanceof TextView){
            ((TextView)view).setTextColor(color);
        }
    }

    public void setTextColor(ColorStateList colors) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(colors);
        }
    }

    public int getPaddingLeft(){
        return view.getPaddingLeft();
    }

    public int getPaddingTop(){
        return view.getPaddingTop();
    }

    public int getPaddingRight(){
        return view.getPaddingRight();
    }


    public int getPaddingBottom(){
        return view.getPaddingBottom();
    }

    public void setPadding(int left, int top, int right, int bottom){
        view.setPadding(left, top, right, bottom);
    }

    /**
     * The callback receives the wrapping node, so handlers keep working through the node API.
     */
    public interface OnClickListener {
        void onClick(MistNode node);
    }

}
