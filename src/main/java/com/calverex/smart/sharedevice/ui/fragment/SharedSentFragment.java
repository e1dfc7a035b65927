/*
 * Shows the accounts the user has shared devices with and passes every action to
 * SharedSentPresenter. Taps, long presses and the add button go to the presenter. The presenter
 * reports back through updateSharedUsers and showLoadFailed. Because the list is refreshed in
 * onResume, it reloads on first display and again after any page opened from here closes.
 */
package com.calverex.smart.sharedevice.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.SharedSentAdapter;
import com.calverex.smart.sharedevice.presenter.SharedSentPresenter;
import com.calverex.smart.sharedevice.view.ISharedSentView;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * The accounts the user shared devices with (SharedActivity's sent page): a row opens what is shared
 * with that account, a long press ends those shares after the presenter's confirmations, and the
 * add button shares more devices. Reloaded each time the page resumes.
 */
public class SharedSentFragment extends BaseFragment implements ISharedSentView {
    private SharedSentPresenter presenter;
    private SharedSentAdapter adapter;
    /**
     * Kept in the same order as the adapter's data, so a list position indexes straight into it.
     */
    private ArrayList<SharedUserInfoBean> users = new ArrayList<>();
    private View emptyView;

    public static Fragment newInstance() {
        return new SharedSentFragment();
    }

    @Override
    protected String getPageName() {
        return "SharedSentFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shared_sent, container, false);
        ListView listView = rootView.findViewById(R.id.shared_sent_list);
        emptyView = rootView.findViewById(R.id.shared_sent_empty);
        adapter = new SharedSentAdapter(getActivity());
        listView.setAdapter(adapter);
        // The listeners read the presenter field when they fire, not when they are set, so
        // creating the presenter a few lines later is still in time for any tap.
        listView.setOnItemClickListener((parent, view, position, id) ->
                presenter.openUserShareDetail(users.get(position)));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Returning true consumes the long press, so an ordinary click does not also fire.
            presenter.showRemoveConfirmDialog(users.get(position));
            return true;
        });
        rootView.findViewById(R.id.shared_sent_add).setOnClickListener(v -> presenter.startAddShareDevices());
        presenter = new SharedSentPresenter(getActivity(), this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, because this is the only place the list is
        // loaded.
        presenter.refreshSharedList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy may run without onCreateView having created the presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void updateSharedUsers(ArrayList<SharedUserInfoBean> list) {
        // A null list becomes an empty one, which shows the empty view instead of failing.
        users = list == null ? new ArrayList<>() : list;
        adapter.setData(users);
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoadFailed() {
        // A failed load shows the empty view but leaves the rows already loaded in place.
        emptyView.setVisibility(View.VISIBLE);
    }
}
