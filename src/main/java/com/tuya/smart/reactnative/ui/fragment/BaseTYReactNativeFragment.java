package com.tuya.smart.reactnative.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.stencil.base.fragment.BaseFragment;

import com.calverex.stencil.base.activity.BaseActivity;
import androidx.fragment.app.FragmentActivity;
import unnamed.ReactFragmentDelegate;
import unnamed.TYReactIds;
import unnamed.TYReactLayouts;

/**
 * 容器Fragment基类
 */

public abstract class BaseTYReactNativeFragment extends BaseFragment
        implements DefaultHardwareBackBtnHandler {
    /**
     * Holds the subclass content view, while rootView below is the separate ThingReactRootView from
     * the same layout.
     */
    public ViewGroup container;
    public ThingReactRootView rootView;
    public ReactFragmentDelegate reactDelegate;
    public View contentView;
    public View placeholderView;

    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    public abstract View createContentView();

    public abstract ThingReactRootView.ReactRootViewLoadedListener createRootViewLoadedListener();

    /**
     * May return null; every lifecycle forward in this class checks for null first.
     */
    public abstract ReactFragmentDelegate createReactDelegate();

    public ReactFragmentDelegate getReactDelegate() {
        return reactDelegate;
    }

    /**
     * The layout must contain both ty_fragment_react_root and ty_fragment_reactroot, since
     * onCreateView dereferences both unchecked. attachToRoot is false because the fragment manager
     * attaches the returned view.
     */
    public View inflateRootLayout(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(TYReactLayouts.fragment_rn_container, container, false);
        return rootView;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        FragmentActivity activity = getActivity();
        // Back presses reach the dispatcher only for BaseActivity hosts; any other host ignores
        // them.
        if (null != activity && activity instanceof BaseActivity) {
            ((BaseActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != reactDelegate) {
            reactDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateRootLayout(inflater, container);
        this.container = rootView.findViewById(TYReactIds.ty_fragment_react_root);
        // createContentView runs after inflation, so subclasses can rely on the container existing
        // but not on reactDelegate.
        contentView = createContentView();
        this.container.addView(contentView);

        this.rootView = rootView.findViewById(TYReactIds.ty_fragment_reactroot);
        // Set during view creation so the listener is in place before the root view's second draw.
        this.rootView.setReactRootViewLoadedListener(createRootViewLoadedListener());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != reactDelegate) {
            reactDelegate.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != reactDelegate) {
            reactDelegate.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != reactDelegate) {
            reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != reactDelegate) {
            // Passes the fragment, which implements DefaultHardwareBackBtnHandler.
            reactDelegate.onResume(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate exists only from here on, so lifecycle and result callbacks arriving
        // earlier are skipped.
        reactDelegate = createReactDelegate();
        if (null != reactDelegate) {
            reactDelegate.onCreate(savedInstanceState);
        }
    }

}
