/*
 * Shows the exception details of one scene action. The action id arrives in the launching Intent,
 * a presenter loads the details for it, and the results come back through the ExceptionDetailView
 * callback into a list adapter. onCreate builds the toolbar, done button, title and list before it
 * starts the load, and onDestroy releases the presenter.
 */
package com.tuya.smart.scene.logs.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.view.ExceptionDetailView;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ExceptionDetailPresenter;
import unnamed.ExecptionDetailAdapter;

public class ExecptionDetailActivity extends BaseActivity implements ExceptionDetailView {

    private String actionId;
    private ExceptionDetailPresenter presenter;
    private ExecptionDetailAdapter adapter;
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.f.scene_activity_exception_detail);
        // The id comes from the ACTION_ID extra; it is null if the extra is missing and is passed
        // to the presenter unchanged.
        actionId = getIntent().getStringExtra("ACTION_ID");
        hideTitleBarLine();
        initToolbar();
        setupDoneButton();
        setupTitle();
        // The adapter must exist before loadDetail runs, because results arrive through
        // showExceptionDetails, which writes straight into the adapter.
        setupRecyclerView();
        loadDetail();
    }

    private void loadDetail() {
        presenter = new ExceptionDetailPresenter(this, this);
        presenter.loadDetail(actionId);
    }

    private void setupDoneButton() {
        // The home button becomes a bold Done label whose click only goes back.
        TextView done = setDisplayHomeAsCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        done.setText(getString(R.h.action_done));
        done.setTypeface(null, Typeface.BOLD);
    }

    private void setupTitle() {
        setTitle(R.h.ty_scene_error_detail);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.e.rv_message);
        adapter = new ExecptionDetailAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showExceptionDetails(List<ExecExceptionDetail> details) {
        adapter.setItems(details);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created only in loadDetail, so this check covers the case where the
        // activity is destroyed before that point.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
