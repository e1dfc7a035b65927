package com.tuya.smart.arch.clean;

/**
 * The view side of a screen's contract: the presenter that drives it is handed in here.
 */
public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
