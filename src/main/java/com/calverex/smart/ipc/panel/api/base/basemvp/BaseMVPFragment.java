package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment that makes its presenter in onCreate (initPresenter), attaches itself as the view when
 * the presenter is a BasePresenter, and hands resume, pause and destroy on to it.
 */
public abstract class BaseMVPFragment<P extends IBasePresenter> extends Fragment {

    protected P mPresenter;

    @NonNull
    public abstract IBasePresenter initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (P) initPresenter();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<Object, Object>) mPresenter).attachView(this, getLifecycle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?, ?>) mPresenter).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?, ?>) mPresenter).onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
