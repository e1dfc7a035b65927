/*
 * Shows feedback messages in a list padded with spacer rows at the top and bottom, with
 * FeedbackListPresenter loading data, starting new feedback and handling results from the screens
 * it opens. onCreate wires the views and spacers, creates the presenter, attaches an empty adapter
 * and only then calls loadData, so results reach an adapter that already exists. onActivityResult
 * forwards RESULT_OK returns, with their request code, to the presenter. showFeedbackMessages
 * replaces the data and jumps to the newest row.
 */
package com.calverex.smart.feedback.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calverex.smart.base.R;
import com.calverex.smart.feedback.base.adapter.FeedbackAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.model.IFeedbackListView;
import com.calverex.smart.feedback.base.presenter.FeedbackListPresenter;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class FeedbackListActivity
        extends BaseActivity
        implements IFeedbackListView {

    private FeedbackListPresenter presenter;

    public ListView listView;
    private FeedbackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.feedback.R.layout.c);
        initToolbar();
        initActionBar();
        initView();
        initPresenter();
        initAdapter();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other result codes are dropped without telling the presenter.
        if (RESULT_OK == resultCode) {
            presenter.handleActivityResult(data,requestCode);
        }
    }

    private void initAdapter() {
        adapter = new FeedbackAdapter(this, new ArrayList<FeedbackMsgBean>());
        listView.setAdapter(adapter);
    }

    private void initActionBar() {
        setTitle(getString(R.string.g0));
        setDisplayHomeAsUpEnabled();
    }

    private void loadData() {
        presenter.loadData();
    }

    private void initPresenter() {
        presenter = new FeedbackListPresenter(this, this);
    }

    private void initView() {
        listView = (ListView) findViewById(com.calverex.smart.feedback.R.id.f);
        findViewById(com.calverex.smart.feedback.R.id.e).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.addFeedback();
            }
        });
        // The spacers are added here, before initAdapter calls setAdapter; older Android versions
        // reject addHeaderView after an adapter is set.
        addHeaderAndFooter();
    }

    /**
     * add header & footer
     */
    public void addHeaderAndFooter() {
        // A 10 dp gap is converted to pixels so that both spacers keep the same size at any screen
        // density.
        int spacerHeight = DensityUtil.dip2px(this, 10.0F);
        // Passing false for isSelectable keeps the spacer rows from reacting to taps or taking the
        // selection.
        listView.addHeaderView(createSpacerView(spacerHeight), null, false);
        listView.addFooterView(createSpacerView(spacerHeight), null, false);
    }

    private ImageView createSpacerView(int height) {
        ImageView view = new ImageView(this);
        // The spacer fills the list width, and its height is the converted pixel value.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setImageResource(R.drawable.o);
        return view;
    }

    @Override
    protected String getPageName() {
        return "FeedbackListActivity";
    }

    @Override
    public void showFeedbackMessages(ArrayList<FeedbackMsgBean> list) {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        //scroll to the last item
        int count = list.size();
        if (count > 0) {
            // Selection counts the header row, so the header count is added to reach the last
            // message; count 0 is skipped because there is nothing to scroll to.
            listView.setSelection(listView.getHeaderViewsCount() + count - 1);
        }
    }
}
