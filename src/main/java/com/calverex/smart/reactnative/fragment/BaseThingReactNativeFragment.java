package com.calverex.smart.reactnative.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;

import unnamed.TYReactIds;
import unnamed.TYReactLayouts;

/**
 * 容器Fragment基类
 * <p>
 * (Once the older tree's BaseTYReactNativeFragment.) Its content view holds the root view
 * (ty_fragment_reactroot) in which the React app shows; the React delegate is made once the view
 * exists, and the page's lifecycle, results and permissions are handed to it.
 */
public abstract class BaseThingReactNativeFragment extends BaseFragment
        implements DefaultHardwareBackBtnHandler {
    /**
     * The root view that the React app shows in, from the content view; the delegate gets it.
     */
    protected ThingReactRootView componentName;
    protected BaseThingReactDelegate reactDelegate;
    protected View contentView;

    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    /**
     * The fragment's view; it must hold a ThingReactRootView with the id ty_fragment_reactroot,
     * since onCreateView dereferences it unchecked. attachToRoot is false because the fragment
     * manager attaches the returned view.
     */
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(TYReactLayouts.fragment_rn_container, container, false);
    }

    protected abstract ThingReactRootView.ReactRootViewLoadedListener createRootViewLoadedListener();

    /**
     * May return null; every lifecycle forward in this class checks for null first.
     */
    protected abstract BaseThingReactDelegate createReactDelegate();

    public BaseThingReactDelegate getReactDelegate() {
        return reactDelegate;
    }

    protected void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != reactDelegate) {
            reactDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createContentView(inflater, container);
        this.componentName = contentView.findViewById(TYReactIds.ty_fragment_reactroot);
        // Set during view creation so the listener is in place before the root view's second draw.
        this.componentName.setReactRootViewLoadedListener(createRootViewLoadedListener());
        return contentView;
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
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate exists only from here on, so lifecycle and result callbacks arriving
        // earlier are skipped.
        if (null != reactDelegate) {
            reactDelegate.onDestroy();
        }
        reactDelegate = createReactDelegate();
        if (null != reactDelegate) {
            reactDelegate.onCreate(savedInstanceState);
        }
    }

}
