/*
 * The MVP contract for the discover screen. It pairs an abstract presenter base, built on
 * BasePresenter with a Context, with the view callbacks a presenter uses to push the discover
 * list, errors, entry visibility and the home name.
 */
package com.calverex.smart.light.discover;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.light.discover.domain.model.Discover;

import java.util.ArrayList;

public interface DiscoverContract {

    abstract class Presenter extends BasePresenter {

        public Presenter(Context context) {
            super(context);
        }

    }

    interface IDiscoverView extends IView {

        void showDiscoverList(ArrayList<Discover> list);

        void showError(Throwable e);

        void setEntryVisible(boolean visible);

        void showHomeName(String name);

    }

}
