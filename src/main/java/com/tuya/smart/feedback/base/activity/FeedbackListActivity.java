/*
 * Shows the messages of one feedback conversation and scrolls to the last one after each load.
 * onCreate builds the views, including spacer header and footer rows, then the presenter and the
 * adapter, and finally loads the messages once. Results from activities started here go to the
 * presenter together with the request code, but only when they return RESULT_OK. The feedback
 * button delegates to the presenter.
 */
package com.tuya.smart.feedback.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.feedback.R$drawable;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.model.IFeedbackListView;

import java.util.ArrayList;

import unnamed.FeedbackListPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.utils.DensityUtil;
import unnamed.FeedbackMsgAdapter;
import unnamed.FeedbackIds;
import unnamed.FeedbackLayouts;
import unnamed.FeedbackStrings;

public class FeedbackListActivity extends BaseActivity implements IFeedbackListView {

    public static final String TAG = FeedbackListActivity.class.getSimpleName();

    public ListView listView;
    public FeedbackListPresenter presenter;
    public FeedbackMsgAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FeedbackLayouts.personal_activity_feedback_list);
        initToolbar();
        setupTitle();
        initView();
        initPresenter();
        setupAdapter();
        // Loading runs last, so the adapter and list are ready when messages arrive.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped without reaching the presenter.
        if (Activity.RESULT_OK == resultCode) {
            presenter.handleActivityResult(data, requestCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return "FeedbackListActivity";
    }

    @Override
    public void showMessages(ArrayList<FeedbackMsgBean> messages) {
        // Replaces all rows and then redraws. The list does not append to earlier messages.
        adapter.setData(messages);
        adapter.notifyDataSetChanged();

        int size = messages.size();
        // Scrolls to the newest message, the last one. Header views come before the data rows, so
        // their count is added to the position.
        if (size > 0) {
            // Example: one spacer header and 5 messages give 1 + 5 - 1 = 5, the row of the fifth
            // message. The footer spacer is not counted.
            listView.setSelection(listView.getHeaderViewsCount() + size - 1);
        }
    }

    public final void setupAdapter() {
        adapter = new FeedbackMsgAdapter(FeedbackListActivity.this, new ArrayList<FeedbackMsgBean>());
        listView.setAdapter(adapter);
    }

    public final void setupTitle() {
        setTitle(getString(FeedbackStrings.feedback_title));
        setDisplayHomeAsUpEnabled();
    }

    public final void loadData() {
        presenter.loadMessages();
    }

    public final void initPresenter() {
        presenter = new FeedbackListPresenter(this, this);
    }

    public final void initView() {
        listView = (ListView) findViewById(FeedbackIds.feedback_qa_list);
        findViewById(FeedbackIds.feedback_qa_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onFeedbackButtonClick();
            }
        });
        // Header and footer views are added here, before setupAdapter calls setAdapter. Older
        // Android versions reject addHeaderView after an adapter is set.
        addPaddingViews();
    }

    public void addPaddingViews() {
        // Converts 10dp to pixels for the current screen density, so the spacing looks the same on
        // every screen.
        int padding = DensityUtil.dip2px(this, 10.0F);
        // Passing false for isSelectable means the spacers cannot be clicked or selected. Passing
        // null means they carry no data object.
        listView.addHeaderView(createSpacerView(padding), null, false);
        listView.addFooterView(createSpacerView(padding), null, false);
    }

    public final ImageView createSpacerView(int size) {
        ImageView spacerView = new ImageView(this);
        // List children need AbsListView.LayoutParams. The spacer fills the list's width and has a
        // fixed height in pixels.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        spacerView.setLayoutParams(layoutParams);
        spacerView.setImageResource(R$drawable.transpant_bg);
        return spacerView;
    }
}
