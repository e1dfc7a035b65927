/*
 * Generic contract for home-page adapters: take items, refresh the display, accept a presenter.
 */
package com.tuya.smart.homepage.view.base.adapter;

import com.calverex.smart.android.mvp.presenter.BasePresenter;

import java.util.List;

public interface IHomeAdapter<T> {

    void setData(List<T> items);

    void notifyDataChanged();

    void setPresenter(BasePresenter presenter);

}
