package com.calverex.smart.android.mvp.model;

/** A model of the MVP screens: it loads data and releases what it holds on destroy. */
public interface IModel {
    void onDestroy();
}
