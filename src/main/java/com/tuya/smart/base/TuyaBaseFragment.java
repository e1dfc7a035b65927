/*
 * Fragment version of the base activity's toolbar, toast and loading helpers, working on the
 * fragment's own content view. initToolbar(contentView) must run before the toolbar setters; if
 * the toolbar is missing it logs an error and every setter does nothing. Once the toolbar is
 * found, the title colour becomes TuyaBaseActivity.TOOLBAR_TEXT_COLOR, so
 * setDisplayHomeAsUpEnabled shows the dark back icon. Unlike the activity, finishing plays no
 * custom transition.
 */
package com.tuya.smart.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import unnamed.LoadingDialogUtil2;
import unnamed.TuyaLogger;
import com.calverex.smart.utils.ToastUtil;

public class TuyaBaseFragment extends Fragment {
    private static final String TAG = "TuyaBaseFragment";
    protected Toolbar mToolBar;
    /**
     * Stays white only when no toolbar was found, which keeps the white back icon in that case.
     */
    protected int mTitleColor = Color.WHITE;

    /**
     * The lookup runs once; later calls with another view keep the first toolbar.
     */
    protected void initToolbar(View contentView){
        if (mToolBar == null){
            mToolBar = (Toolbar) contentView.findViewById(R.id.toolbar_top_view);
            if (mToolBar == null){
                TuyaLogger.error(TAG, "BaseActivity.getToolbarTopView().Must include ToolbarTopView layout in content view");
            } else {
                mTitleColor = TuyaBaseActivity.TOOLBAR_TEXT_COLOR;
                TextView textView = ((TextView)mToolBar.findViewById(R.id.toolbar_title));
                if(textView != null){
                    textView.setTextColor(mTitleColor);
                }else {
                    mToolBar.setTitleTextColor(mTitleColor);
                }
            }
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    protected void setTitle(String title) {
        if (mToolBar != null) {
            TextView textView = ((TextView)mToolBar.findViewById(R.id.toolbar_title));
            if(textView != null){
                textView.setText(title);
            }else {
                mToolBar.setTitle(title);
            }
        }
    }

    protected void setSubTitle(String subtitle) {
        if (mToolBar != null) {
            mToolBar.setSubtitle(subtitle);
        }
    }

    protected void setLogo(Drawable logo) {
        if (mToolBar != null) {
            mToolBar.setLogo(logo);
        }
    }

    protected void setNavigationIcon(Drawable drawable) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(drawable);
        }
    }

    /**
     * A null listener leaves any listener already on the toolbar in place.
     */
    protected void setMenu(int id, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar != null) {
            mToolBar.inflateMenu(id);
            if (listener != null) {
                mToolBar.setOnMenuItemClickListener(listener);
            }
        }
    }

    protected void setMenu(int id) {
        setMenu(id, null);
    }

    /**
     * The default back action hands off to the host activity's onBackPressed.
     */
    protected void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    protected void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar != null) {
            if (mTitleColor == Color.WHITE)
                mToolBar.setNavigationIcon(R.drawable.tysmart_back_white);
            else
                mToolBar.setNavigationIcon(R.drawable.tysmart_back);
            mToolBar.setNavigationOnClickListener(listener);

        }
    }

    protected void hideToolBarView(){
        // The toolbar's own visibility is checked, so hiding works even before it is attached.
        if(mToolBar!=null&&mToolBar.getVisibility()!=View.GONE){
            mToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * isShown is also false when an ancestor is hidden, so this may set VISIBLE on a toolbar that
     * already is VISIBLE.
     */
    protected void showToolBarView(){
        if(mToolBar!=null&&!mToolBar.isShown()){
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(int resId) {
        ToastUtil.showToast(getActivity(), resId);
    }

    public void showToast(String content) {
        // Empty text or a detached fragment gives no toast.
        if (!TextUtils.isEmpty(content) && getActivity() != null) {
            ToastUtil.showToast(getActivity(), content);
        }
    }

    public void showLoading(int textId) {
        LoadingDialogUtil2.showLoading(getActivity(), textId);
    }

    public void showLoading() {
        LoadingDialogUtil2.showLoading(getActivity(), R.string.loading);
    }

    public void hideLoading() {
        LoadingDialogUtil2.hideLoading();
    }

    /**
     * Finishes the host activity only while the fragment is attached, with no custom transition.
     */
    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
