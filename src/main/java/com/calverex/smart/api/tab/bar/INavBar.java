package com.calverex.smart.api.tab.bar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The home screen's tab bar: it puts its view into the page's container, takes the tab views, reports
 * tab clicks, marks the selected tab, and takes the page's bar and divider colours.
 * <p>
 * The bar's calls stand under two names, the short one (a to f) and the long one; a bar implements
 * either set, and each long call hands on to its short one. The pages' own names (init, attach,
 * setTabs, onNavSelected, onNavScrolled) hand on to the long calls.
 */
public interface INavBar {

    default void a(int index, boolean animate) {
    }

    default void b(int color) {
    }

    default void c(int color, int height) {
    }

    /** Puts the bar into the parent and returns the view that holds it. */
    default View d(Context context, ViewGroup parent) {
        return parent;
    }

    default void e(List<View> allTabViews, List<View> fragmentTabViews) {
    }

    default void f(View.OnClickListener listener) {
    }

    default void selectTab(int index, boolean smoothScroll) {
        a(index, smoothScroll);
    }

    default void setContainerBackgroundColor(int color) {
        b(color);
    }

    default void setDividerColorAndHeight(int color, int height) {
        c(color, height);
    }

    default View createView(Context context, ViewGroup parent) {
        return d(context, parent);
    }

    default void bindTabViews(List<View> allTabViews, List<View> fragmentTabViews) {
        e(allTabViews, fragmentTabViews);
    }

    default void setOnTabClickListener(View.OnClickListener listener) {
        f(listener);
    }

    default View init(Context context, ViewGroup parent) {
        return createView(context, parent);
    }

    default View attach(Context context, ViewGroup parent) {
        return createView(context, parent);
    }

    default void setTabs(List<View> allTabViews, List<View> fragmentTabViews) {
        bindTabViews(allTabViews, fragmentTabViews);
    }

    /** The page's bar colour. */
    default void onNavSelected(int color) {
        setContainerBackgroundColor(color);
    }

    /** The page's divider colour and height. */
    default void onNavScrolled(int color, int height) {
        setDividerColorAndHeight(color, height);
    }
}
