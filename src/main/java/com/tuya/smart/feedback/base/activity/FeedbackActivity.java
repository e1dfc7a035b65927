/*
 * Shows the list of feedback conversations and reloads them each time the screen resumes. onCreate
 * wires the views and presenter first, then the adapter. The first load happens in onResume, which
 * runs after onCreate, so the adapter already exists when results come back. Tapping a row opens
 * that conversation by position, and the add button asks the presenter to start new feedback.
 * showTalks toggles an empty-state view and a divider depending on whether any talks came back.
 */
package com.tuya.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.model.IFeedbackView;

import java.util.ArrayList;

import com.calverex.smart.feedback.base.presenter.FeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.utils.ViewUtils;
import unnamed.FeedbackTalkAdapter;
import unnamed.FeedbackIds;
import unnamed.FeedbackLayouts;
import unnamed.FeedbackStrings;

public class FeedbackActivity extends BaseActivity implements IFeedbackView {

    public View emptyView;
    public ListView listView;
    public FeedbackPresenter presenter;
    public FeedbackTalkAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FeedbackLayouts.personal_activity_feedback);
        initToolbar();
        setupTitle();
        initView();
        initPresenter();
        setupAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return "FeedbackActivity";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including on return from another screen, so the list is
        // refreshed rather than kept.
        refreshData();
    }

    @Override
    public void showTalks(ArrayList<FeedbackTalkBean> talks) {
        // An empty list shows the empty-state view and hides the divider. A null list would throw
        // here.
        if (talks.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            ViewUtils.setViewGone(findViewById(FeedbackIds.line1));
        } else {
            ViewUtils.setViewVisible(findViewById(FeedbackIds.line1));
            emptyView.setVisibility(View.GONE);
        }
        // The list is handed over even when it is empty, which clears any rows from a previous
        // load.
        adapter.setData(talks);
        adapter.notifyDataSetChanged();
    }

    public final void setupAdapter() {
        // Begins with an empty list until the first load in onResume fills it.
        adapter = new FeedbackTalkAdapter(this, new ArrayList<FeedbackTalkBean>());
        listView.setAdapter(adapter);
    }

    public final void setupTitle() {
        setTitle(getString(FeedbackStrings.feedback_title));
        setDisplayHomeAsUpEnabled();
        getToolBar().setNavigationContentDescription(FeedbackStrings.auto_test_feedback_back);
    }

    public final void refreshData() {
        presenter.loadFeedbackTalks();
    }

    public final void initPresenter() {
        presenter = new FeedbackPresenter(this, this);
    }

    public final void initView() {
        listView = (ListView) findViewById(FeedbackIds.lv_feedback_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                // No header views are added to this list, so the position maps directly to a talk
                // index.
                presenter.openFeedbackTalk(position);
            }
        });
        // The empty-state view is looked up once and reused by every later showTalks call.
        emptyView = findViewById(FeedbackIds.list_background_tip);
        findViewById(FeedbackIds.btn_add_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.addFeedback();
            }
        });
    }

}
