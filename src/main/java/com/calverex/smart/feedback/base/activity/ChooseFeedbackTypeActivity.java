/*
 * Lists feedback categories for the user to pick one, with ChooseFeedbackTypePresenter doing both
 * the loading and the handling of the choice. onCreate wires the list click listener, creates the
 * presenter and starts loading, then attaches an empty FeedbackTypeAdapter. Loaded items arrive
 * through showFeedbackTypes, which swaps in the adapter data and refreshes the list. A row tap
 * passes only its position to selectFeedbackType.
 */
package com.calverex.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.smart.base.R;
import com.calverex.smart.feedback.base.adapter.FeedbackTypeAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.feedback.base.model.IChooseFeedbackTypeView;
import com.calverex.smart.feedback.base.presenter.ChooseFeedbackTypePresenter;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class ChooseFeedbackTypeActivity extends BaseActivity
        implements IChooseFeedbackTypeView {

    private ChooseFeedbackTypePresenter presenter;

    public ListView listView;
    private FeedbackTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.feedback.R.layout.a);
        initToolbar();
        initActionBar();
        initView();
        // The presenter starts loading in initPresenter before initAdapter runs, so the adapter
        // must exist before the result reaches showFeedbackTypes, or showFeedbackTypes would find it null.
        initPresenter();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No null check here, because onCreate always assigns the presenter before the activity
        // can be destroyed normally.
        presenter.onDestroy();
    }

    private void initAdapter() {
        // The adapter starts with an empty list so the ListView has an adapter before any data
        // arrives.
        adapter = new FeedbackTypeAdapter(this, new ArrayList<FeedbackTypeViewBean>());
        listView.setAdapter(adapter);
    }

    private void initActionBar() {
        setTitle(getString(R.string.h0));
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        presenter = new ChooseFeedbackTypePresenter(this, this);
        presenter.loadFeedbackTypes();
    }

    private void initView() {
        listView = (ListView) findViewById(com.calverex.smart.feedback.R.id.m);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added to this list, so the position is the item's index in
                // the data last given to showFeedbackTypes.
                presenter.selectFeedbackType(position);
            }
        });
    }

    @Override
    protected String getPageName() {
        return "ChooseFeedbackTypeActivity";
    }

    @Override
    public void showFeedbackTypes(ArrayList<FeedbackTypeViewBean> list) {
        // The new list replaces the old data, and notifyDataSetChanged then redraws the rows.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }
}
