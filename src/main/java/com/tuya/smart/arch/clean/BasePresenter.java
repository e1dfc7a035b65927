package com.tuya.smart.arch.clean;

/**
 * The presenter side of a screen's contract (Contract.Presenter extends it).
 */
public interface BasePresenter {
}
