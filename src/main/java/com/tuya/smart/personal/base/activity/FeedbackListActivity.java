/*
 * Shows a list of feedback messages and lets the user ask a follow-up. onCreate builds the list
 * with 10dp header and footer spacers, then loads the messages once. Results arrive in
 * showFeedbackMessages, which scrolls to the newest entry. The ask button goes to the presenter,
 * and successful activity results are passed to the presenter with their request code.
 */
package com.tuya.smart.personal.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.model.IFeedbackListView;

import java.util.ArrayList;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.FeedbackListPresenter;
import unnamed.FeedbackMsgAdapter;
import unnamed.R;

public class FeedbackListActivity extends BaseActivity implements IFeedbackListView {
    public static final String TAG;
    public ListView qaListView;
    private FeedbackMsgAdapter qaAdapter;
    private FeedbackListPresenter presenter;

    static {
        // TAG holds the simple class name, FeedbackListActivity.
        AppMethodBeat.i(45091);
        TAG = FeedbackListActivity.class.getSimpleName();
        AppMethodBeat.o(45091);
    }

    /**
     * initViews adds the header and footer before initAdapter calls setAdapter, since older
     * Android versions reject addHeaderView once an adapter is set. loadData runs last because it
     * needs both the presenter and the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(45080);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback_list);
        initToolbar();
        setupTitle();
        initViews();
        initPresenter();
        initAdapter();
        loadData();
        AppMethodBeat.o(45080);
    }

    private void loadData() {
        AppMethodBeat.i(45081);
        // Messages are loaded once per creation, unlike FeedbackActivity, which reloads on each
        // resume.
        presenter.loadMessages();
        AppMethodBeat.o(45081);
    }


    private void initAdapter() {
        AppMethodBeat.i(45082);
        qaAdapter = new FeedbackMsgAdapter(this, new ArrayList<FeedbackMsgBean>());
        qaListView.setAdapter(qaAdapter);
        AppMethodBeat.o(45082);
    }

    private void initPresenter() {
        AppMethodBeat.i(45083);
        presenter = new FeedbackListPresenter(this, this);
        AppMethodBeat.o(45083);
    }

    private void initViews() {
        AppMethodBeat.i(45084);
        qaListView = (ListView) findViewById(R.id.feedback_qa_list);
        this.findViewById(R.id.feedback_qa_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(45079);
                ViewTrackerAgent.onClick(v);
                // The ask button only forwards to presenter.onAskClick.
                presenter.onAskClick();
                AppMethodBeat.o(45079);
            }
        });
        addHeaderFooter();
        AppMethodBeat.o(45084);
    }


    private void setupTitle() {
        AppMethodBeat.i(45085);
        String title = getString(R.string.feedback_title);
        setTitle(title);
        setDisplayHomeAsUpEnabled();

        AppMethodBeat.o(45085);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(45086);
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are dropped; only RESULT_OK reaches the presenter, along with
        // requestCode.
        if (Activity.RESULT_OK == resultCode) {
            presenter.handleActivityResult(data, requestCode);
        }
        AppMethodBeat.o(45086);
    }

    public void addHeaderFooter() {
        AppMethodBeat.i(45087);
        // 10dp is converted to pixels for the current screen density, for example 30px at a
        // density of 3.0.
        int padding = Utils.dp2px(this, 10.0F);
        // Passing false makes the spacers unselectable, and null means they carry no data.
        qaListView.addHeaderView(createSpacer(padding), null, false);
        qaListView.addFooterView(createSpacer(padding), null, false);
        AppMethodBeat.o(45087);
    }

    private ImageView createSpacer(int padding) {
        AppMethodBeat.i(45088);
        ImageView spacer = new ImageView(this);
        // Each spacer is full width and exactly padding pixels tall.
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, padding));
        spacer.setImageResource(R.drawable.transpant_bg);
        AppMethodBeat.o(45088);
        return spacer;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(45089);
        super.onDestroy();
        // The presenter's cleanup runs after the base class's onDestroy.
        presenter.onDestroy();
        AppMethodBeat.o(45089);

    }


    @Override
    public void showFeedbackMessages(ArrayList<FeedbackMsgBean> msgList) {
        AppMethodBeat.i(45090);
        // The whole list is replaced on each call, so the latest load alone defines what is shown.
        qaAdapter.setData(msgList);
        qaAdapter.notifyDataSetChanged();
        int size = msgList.size();
        // Scrolls to the newest message. The header views come first, so their count is added
        // to reach the view position of the last item.
        if (size > 0) {
            // For 3 messages and 1 header this selects view position 3, the last message; the
            // footer comes after it.
            qaListView.setSelection(qaListView.getHeaderViewsCount() + size - 1);
        }
        AppMethodBeat.o(45090);
    }

    @Override
    public String getPageName() {
        return "FeedbackListActivity";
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
