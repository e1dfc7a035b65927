/*
 * Lists the feedback categories for the user to pick from. onCreate sets up the title and list,
 * then creates the presenter, which immediately starts loading types. After that it attaches an
 * adapter that starts empty. Loaded types arrive through showFeedbackTypes, and the position of a
 * tapped row goes back to the presenter.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeView;

import java.util.ArrayList;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ChooseFeedbackTypePresenter;
import unnamed.FeedbackTypeAdapter;
import unnamed.R;

public class ChooseFeedbackTypeActivity extends BaseActivity implements IChooseFeedbackTypeView {
    public ListView typeListView;
    private FeedbackTypeAdapter typeAdapter;
    private ChooseFeedbackTypePresenter presenter;

    /**
     * initViews must run before initAdapter, because initAdapter sets the adapter on typeListView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(45043);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_choose_feedback_type);
        initToolbar();
        setupTitle();
        initViews();
        initPresenter();
        initAdapter();
        AppMethodBeat.o(45043);
    }

    private void initAdapter() {
        AppMethodBeat.i(45044);
        // Starts with an empty list so the ListView has an adapter before any types are loaded.
        typeAdapter = new FeedbackTypeAdapter(this, new ArrayList<FeedbackTypeViewBean>());
        typeListView.setAdapter(typeAdapter);
        AppMethodBeat.o(45044);
    }

    private void initPresenter() {
        AppMethodBeat.i(45045);
        presenter = new ChooseFeedbackTypePresenter(this, this);
        // Types are loaded once, when the presenter is created, not on each resume.
        presenter.loadFeedbackTypes();
        AppMethodBeat.o(45045);
    }


    /**
     * Unlike the other feedback screens, no navigation content description is set on the toolbar
     * here.
     */
    private void setupTitle() {
        AppMethodBeat.i(45046);
        String title = getString(R.string.feedback_type);
        setTitle(title);
        setDisplayHomeAsUpEnabled();
        AppMethodBeat.o(45046);
    }

    private void initViews() {
        AppMethodBeat.i(45047);
        typeListView = (ListView) findViewById(R.id.lv_feedback_type);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppMethodBeat.i(45042);
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                // No header views are added to this list, so position is the row's index in the
                // adapter's data.
                presenter.onItemClick(position);
                AppMethodBeat.o(45042);
            }
        });
        AppMethodBeat.o(45047);
    }

    @Override
    public void showFeedbackTypes(ArrayList<FeedbackTypeViewBean> datas) {
        AppMethodBeat.i(45048);
        // Swaps in the whole list and redraws every row.
        typeAdapter.setData(datas);
        typeAdapter.notifyDataSetChanged();
        AppMethodBeat.o(45048);
    }


    @Override
    public void onDestroy() {
        AppMethodBeat.i(45049);
        super.onDestroy();
        // The presenter's cleanup runs after the base class's onDestroy.
        presenter.onDestroy();
        AppMethodBeat.o(45049);
    }

    @Override
    public String getPageName() {
        return "ChooseFeedbackTypeActivity";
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
