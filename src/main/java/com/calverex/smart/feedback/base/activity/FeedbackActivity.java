/*
 * Shows the user's feedback conversations, with FeedbackPresenter loading them, opening a tapped
 * conversation and starting new feedback. onCreate builds the views, the presenter and an empty
 * adapter. onResume runs after onCreate, so every load, including the first, finds the adapter
 * ready. showTalks receives the loaded list, switches between the empty view and the view with id
 * g, and replaces the adapter data.
 */
package com.calverex.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.smart.base.R;
import com.calverex.smart.feedback.base.adapter.FeedbackTalkAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.model.IFeedbackView;
import com.calverex.smart.feedback.base.presenter.FeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.InternalActivity;

import java.util.ArrayList;

public class FeedbackActivity
        extends BaseActivity
        implements IFeedbackView {

    private FeedbackPresenter presenter;

    private FeedbackTalkAdapter adapter;
    public ListView listView;
    public View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.feedback.R.layout.b);
        initToolbar();
        initActionBar();
        initView();
        initPresenter();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after the user returns from a conversation
        // or from adding feedback.
        refreshData();
    }

    private void initAdapter() {
        adapter = new FeedbackTalkAdapter(this, new ArrayList<FeedbackTalkBean>());
        listView.setAdapter(adapter);
    }

    private void initActionBar() {
        setTitle(getString(R.string.g0));
        setDisplayHomeAsUpEnabled();
    }

    private void refreshData() {
        presenter.loadFeedbackTalks();
    }

    private void initPresenter() {
        presenter = new FeedbackPresenter(this, this);
    }


    private void initView() {
        listView = (ListView) findViewById(com.calverex.smart.feedback.R.id.l);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header rows, so the position matches the index into the list
                // last passed to showTalks.
                presenter.openFeedbackTalk(position);
            }
        });
        emptyView = findViewById(com.calverex.smart.feedback.R.id.j);
        // The add button only forwards to the presenter; what screen opens is decided there.
        findViewById(com.calverex.smart.feedback.R.id.c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addFeedback();
            }
        });
    }


    @Override
    protected String getPageName() {
        return "FeedbackActivity";
    }

    @Override
    public void showTalks(ArrayList<FeedbackTalkBean> list) {
        // The list must not be null, since size is called on it directly; an empty list shows
        // emptyView and hides g, and a non-empty list does the reverse.
        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            InternalActivity.setViewGone(findViewById(com.calverex.smart.feedback.R.id.g));
        } else {
            InternalActivity.setViewVisible(findViewById(com.calverex.smart.feedback.R.id.g));
            emptyView.setVisibility(View.GONE);
        }
        // The data is set even when empty, so rows from an earlier load are cleared as well.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }
}
