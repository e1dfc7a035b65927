/*
 * Shows the user's past feedback conversations, with a button to add one. The presenter is created
 * in onCreate, but data is only requested in onResume, so the list is reloaded every time the
 * screen becomes visible again, including when the user returns from another screen. Results come
 * back through showFeedbackTalks, which toggles an empty-state tip. Row taps and the add button
 * are forwarded to the presenter.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.model.IFeedbackView;

import java.util.ArrayList;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.feedback.base.presenter.FeedbackPresenter;
import unnamed.FeedbackTalkAdapter;
import unnamed.R;

public class FeedbackActivity extends BaseActivity implements IFeedbackView {
    public ListView feedbackListView;
    public View emptyTipView;
    private FeedbackPresenter presenter;
    private FeedbackTalkAdapter feedbackAdapter;

    /**
     * initAdapter runs last in onCreate, and onResume always follows onCreate, so the adapter
     * exists before loadData asks for talks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(45070);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback);
        initToolbar();
        setupTitle();
        initViews();
        initPresenter();
        initAdapter();
        AppMethodBeat.o(45070);
    }


    private void loadData() {
        AppMethodBeat.i(45071);
        presenter.loadFeedbackTalks();
        AppMethodBeat.o(45071);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(45072);
        super.onResume();
        loadData();
        AppMethodBeat.o(45072);
    }

    private void initAdapter() {
        AppMethodBeat.i(45073);
        feedbackAdapter = new FeedbackTalkAdapter(this, new ArrayList<FeedbackTalkBean>());
        feedbackListView.setAdapter(feedbackAdapter);
        AppMethodBeat.o(45073);
    }

    private void initPresenter() {
        AppMethodBeat.i(45074);
        presenter = new FeedbackPresenter(this, this);
        AppMethodBeat.o(45074);
    }

    private void initViews() {
        AppMethodBeat.i(45075);
        feedbackListView = (ListView) findViewById(R.id.lv_feedback_list);
        feedbackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppMethodBeat.i(45068);
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                // No header views are added, so position indexes the adapter's data directly.
                presenter.onItemClick(position);
                AppMethodBeat.o(45068);
            }
        });
        // This tip view is shown in place of the line1 divider when there are no talks.
        emptyTipView = findViewById(R.id.list_background_tip);
        this.findViewById(R.id.btn_add_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(45069);
                ViewTrackerAgent.onClick(v);
                // The add button hands off to presenter.addFeedback and does nothing else here.
                presenter.addFeedback();
                AppMethodBeat.o(45069);
            }
        });
        AppMethodBeat.o(45075);
    }


    private void setupTitle() {
        AppMethodBeat.i(45076);
        String title = getString(R.string.feedback_title);
        setTitle(title);
        setDisplayHomeAsUpEnabled();
        // Sets the accessible label of the toolbar's back button.
        getToolBar().setNavigationContentDescription(R.string.auto_test_feedback_back);
        AppMethodBeat.o(45076);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(45077);
        super.onDestroy();
        // The presenter's cleanup runs after the base class's onDestroy.
        presenter.onDestroy();
        AppMethodBeat.o(45077);
    }

    @Override
    public void showFeedbackTalks(ArrayList<FeedbackTalkBean> feekbacktalks) {
        AppMethodBeat.i(45078);
        // An empty list shows emptyTipView and hides line1, and any talks reverse both. This way,
        // a later resume that switches between empty and non-empty results restores the right
        // state.
        if (feekbacktalks.size() == 0) {
            emptyTipView.setVisibility(View.VISIBLE);
            setViewGone(findViewById(R.id.line1));
        } else {
            setViewVisible(findViewById(R.id.line1));
            emptyTipView.setVisibility(View.GONE);
        }

        // The adapter is refreshed in both cases, so an empty result also clears previously shown
        // rows.
        feedbackAdapter.setData(feekbacktalks);
        feedbackAdapter.notifyDataSetChanged();
        AppMethodBeat.o(45078);
    }

    @Override
    public String getPageName() {
        return "FeedbackActivity";
    }


    /**
     * Reports window focus changes to the Matrix tracer.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
