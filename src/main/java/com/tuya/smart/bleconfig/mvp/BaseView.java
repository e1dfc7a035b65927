package com.tuya.smart.bleconfig.mvp;

/**
 * View side of the presenter pairing; T is the presenter type the view is bound to.
 */
public interface BaseView<T> {

    /**
     * Binds the presenter to this view.
     */
    void setPresenter(T presenter);
}
