package com.calverex.stencil.base.fragment;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.DrawableUtils;

/**
 * The base of the app's fragments: each names its page, and one whose layout holds the shared
 * toolbar binds it with {@link #initToolbar(View)}, as the screens' base activity does.
 */
public abstract class BaseFragment extends Fragment {

    protected Toolbar mToolBar;

    /**
     * The page's name. Fragments of older versions name it through {@link #getFragmentTag()}.
     */
    protected String getPageName() {
        return d2();
    }

    /** The page's name under its short name, as the newest fragments name it. */
    protected String d2() {
        return getLogTag();
    }

    /** The page's name as the fragments' log lines tag it. */
    protected String getLogTag() {
        return getFragmentTag();
    }

    /**
     * The older name of the page name: the fragment's class name unless the fragment names it.
     */
    protected String getFragmentTag() {
        return getFragmentName();
    }

    /** Another older name of the page name, which the older member screens' fragments give. */
    protected String getFragmentName() {
        return getTagName();
    }

    /** The page's name as the rooms list names it. */
    protected String getTagName() {
        return getClassName();
    }

    /** The page's name as the older activator's fragments name it: the fragment's class name. */
    protected String getClassName() {
        return getClass().getName();
    }

    /**
     * Looks the toolbar up in the fragment's view; it stays null when the layout lacks it.
     */
    protected void initToolbar(@Nullable View view) {
        if (mToolBar == null && view != null) {
            mToolBar = view.findViewById(com.calverex.smart.uispecs.R.id.m1);
        }
    }

    public Toolbar getToolbar() {
        return mToolBar;
    }

    /** A short toast, as the base activity's; nothing shows once the fragment is detached. */
    public void showToast(String text) {
        if (getContext() != null) {
            ThingToast.show(getContext().getApplicationContext(), text, 1);
        }
    }

    protected void setTitle(String text) {
        if (mToolBar != null) {
            android.widget.TextView title = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.l1);
            if (title != null) {
                title.setText(text);
            } else {
                mToolBar.setTitle(text);
            }
        }
    }

    /**
     * Shows the theme-tinted back icon; a click goes back as the hosting activity does.
     */
    protected void setDisplayHomeAsUpEnabled() {
        if (mToolBar != null && getContext() != null) {
            mToolBar.setNavigationIcon(DrawableUtils.tint(
                    ContextCompat.getDrawable(getContext(), ToolbarIcon.BACK_WHITE.getResId()),
                    ThingTheme.INSTANCE.B2().getN2()));
            mToolBar.setNavigationOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * The same back icon; a click runs the listener instead (the host going back when it is null).
     */
    protected void setDisplayHomeAsUpEnabled(@Nullable View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled();
        if (mToolBar != null && listener != null) {
            mToolBar.setNavigationOnClickListener(listener);
        }
    }

    /**
     * Asked by the older config pages before they go back: false keeps the page (the fragment
     * handled back itself). By default back goes on.
     */
    public boolean onBackDown() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mToolBar = null;
    }
}
