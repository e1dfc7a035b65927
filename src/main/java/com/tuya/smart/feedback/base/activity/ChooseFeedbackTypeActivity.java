package com.tuya.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.feedback.base.model.IChooseFeedbackTypeView;

import java.util.ArrayList;

import unnamed.ChooseFeedbackTypePresenter;
import unnamed.BaseActivity2;
import unnamed.FeedbackTypeAdapter;
import unnamed.FeedbackIds;
import unnamed.FeedbackLayouts;
import unnamed.FeedbackStrings;

public class ChooseFeedbackTypeActivity extends BaseActivity2 implements IChooseFeedbackTypeView {
    public ListView listView;
    public ChooseFeedbackTypePresenter presenter;
    public FeedbackTypeAdapter adapter;

    /**
     * setupAdapter runs after initPresenter, so anything the presenter delivers before the adapter
     * exists would find it null; loadFeedbackTypes must answer asynchronously.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FeedbackLayouts.personal_activity_choose_feedback_type);
        initToolbar();
        setupTitle();
        initView();
        initPresenter();
        setupAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No null check here, unlike AddFeedbackActivity; the presenter is assumed to have been
        // created in onCreate.
        presenter.onDestroy();
    }

    @Override
    public void showFeedbackTypes(ArrayList<FeedbackTypeViewBean> feedbackTypes) {
        // The adapter's list is replaced wholesale, then redrawn; an empty list simply shows no
        // rows.
        adapter.setData(feedbackTypes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return "ChooseFeedbackTypeActivity";
    }

    public final void setupAdapter() {
        adapter = new FeedbackTypeAdapter(ChooseFeedbackTypeActivity.this, new ArrayList<FeedbackTypeViewBean>());
        listView.setAdapter(adapter);
    }

    public final void setupTitle() {
        setTitle(getString(FeedbackStrings.feedback_type));
        setDisplayHomeAsUpEnabled();
    }

    public final void initPresenter() {
        presenter = new ChooseFeedbackTypePresenter(this, this);
        presenter.loadFeedbackTypes();
    }

    public final void initView() {
        listView = (ListView) findViewById(FeedbackIds.lv_feedback_type);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                // The clicked position is passed straight through, so it must line up with the
                // list given to showFeedbackTypes.
                presenter.selectFeedbackType(position);
            }
        });
    }
}
