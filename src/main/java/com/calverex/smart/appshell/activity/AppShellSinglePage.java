/*
 * Single-tab shell page. It takes the first fragment from the presenter and adds it straight into
 * the container with a fragment transaction, with no pager or nav bar, so `selectTab` has nothing
 * to do.
 */
package com.calverex.smart.appshell.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.presenter.AppShellPresenter;
import com.calverex.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

public class AppShellSinglePage extends AppShellPage implements IAppShellView {

    private AppShellPresenter presenter;

    private Fragment fragment;

    public AppShellSinglePage(FragmentActivity activity, AppShellConfig config, int containerId) {
        super(activity, config, containerId);
        initFragment(config);
    }

    private void initFragment(AppShellConfig config) {
        presenter = new AppShellPresenter(this, config);
        // The presenter's fragment list must not be empty; if it is, `get(0)` throws.
        fragment = (Fragment) presenter.getFragments().get(0);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // `commitAllowingStateLoss` lets the add proceed even after the activity state was saved;
        // the fragment's `toString` serves as its tag.
        transaction.add(containerId, fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void selectTab(int index, boolean smooth) {

    }

    @Override
    public Fragment getCurrentFragment() {
        return fragment;
    }

    @Override
    public List<Fragment> getFragments() {
        // A new one-element list is built on each call.
        List<Fragment> list = new ArrayList<>();
        list.add(fragment);
        return list;
    }

}
