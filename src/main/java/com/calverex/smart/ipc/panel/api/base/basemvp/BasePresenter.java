package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.Lifecycle;

/**
 * Holds a screen's view and model. attachView keeps the view, takes the model from getModel,
 * binds it to the screen's lifecycle and then calls onCreate; onDestroy releases both.
 */
public abstract class BasePresenter<M, V> implements IBasePresenter<M, V> {

    protected M mIModel;
    protected V mIView;

    public void attachView(V view, Lifecycle lifecycle) {
        mIView = view;
        if (mIModel == null) {
            mIModel = getModel();
        }
        if (mIModel instanceof IBaseModel && lifecycle != null) {
            ((IBaseModel) mIModel).attach(lifecycle);
        }
        onCreate();
    }

    public V getView() {
        return mIView;
    }

    public abstract void onCreate();

    public void onResume() {
        if (mIModel instanceof IBaseModel) {
            ((IBaseModel) mIModel).onResume();
        }
    }

    public void onPause() {
        if (mIModel instanceof IBaseModel) {
            ((IBaseModel) mIModel).onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mIModel instanceof IBaseModel) {
            IBaseModel model = (IBaseModel) mIModel;
            model.detach();
            model.onDestroy();
        }
        mIModel = null;
        mIView = null;
    }
}
