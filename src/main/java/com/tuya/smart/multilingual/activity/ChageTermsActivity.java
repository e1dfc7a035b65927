/*
 * Screen that lists localized term entries and, when one is tapped, asks ChageTermsPresenter to
 * open that entry's specific resource. The activity acts as the presenter's view: the presenter is
 * built after the list exists and pushes entries back through showTerms, which fills the adapter.
 * onCreate must set the layout before initView looks up the RecyclerView, and onDestroy passes
 * destruction on to the presenter.
 */
package com.tuya.smart.multilingual.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.multilingual.adapter.ChageTermsAdapter;
import com.calverex.smart.multilingual.model.IChageTermsView;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.multilingual.presenter.ChageTermsPresenter;
import unnamed.R;
import com.calverex.stencil.utils.RecyclerViewUtils;

public class ChageTermsActivity extends BaseActivity implements IChageTermsView {
    public ChageTermsPresenter presenter;
    public ChageTermsAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_chage_terms);
        initToolbar();
        initTitle();
        initView();
        initPresenter();
    }

    public final void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.ty_debug_language_view_localize));
    }

    public final void initView() {
        recyclerView = findViewById(R.id.rv_chage_terms);
        adapter = new ChageTermsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtils.setUp(recyclerView);
        recyclerView.setAdapter(adapter);
        // The listener reads the presenter field only when an item is clicked, which is after
        // onCreate has finished initPresenter.
        adapter.setOnItem2ClickListener(new ChageTermsAdapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean bean) {
                presenter.openSpecificResource(bean);
            }
        });
    }

    public final void initPresenter() {
        // Passed twice, the activity serves both as the context and as the IChageTermsView
        // callback target.
        presenter = new ChageTermsPresenter(this, this);
    }

    @Override
    public String getPageName() {
        return "ChageTermsActivity";
    }

    @Override
    public void showTerms(ArrayList<MenuBean> data) {
        adapter.setData(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter can be null if onCreate stopped before initPresenter ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
