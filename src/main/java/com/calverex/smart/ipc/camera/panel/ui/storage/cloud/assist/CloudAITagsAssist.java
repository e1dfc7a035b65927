/*
 * Connects an AI tag filter dialog to the cloud presenter. AITagManager supplies the dialog and
 * its layout, a CloudAITagListAdapter fills the list inside it, and user actions are passed
 * outward. Item taps go to presenter.aiTagItemClick, confirming sends the adapter's selected map
 * to presenter.aiTagFilter, and closing or cancelling resets the adapter's selection. The config
 * area in the same layout reports ACTION_AI_DETECT_CONFIG through the click listener, while
 * updateTags supplies the rows and showTagDialog opens the dialog.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.AITagItemDecoration;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.CloudAITagListAdapter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;

import java.util.HashMap;

public class CloudAITagsAssist {

    private Activity activity;

    private CloudAITagListAdapter adapter;

    private FrameLayout configLayout;

    private AITagManager tagManager;

    private RecyclerView recyclerView;

    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter;

   private ViewVisibilityAssistBase.ViewClickListener clickListener;

    public CloudAITagsAssist(Activity activity, int width, ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter, @NonNull ViewVisibilityAssistBase.ViewClickListener clickListener) {
        this.activity = activity;
        this.clickListener=clickListener;
        this.presenter = presenter;
        tagManager = new AITagManager(activity,width);
        // These callbacks use adapter, which initList creates later in this constructor. They only
        // run after a user action, by which point adapter is set.
        tagManager.setListener(new AITagManager.OnAiEventOperateListener() {
            @Override
            public void onConfirm() {
                CloudAITagsAssist.this.presenter.aiTagFilter(adapter.getSelectedMap());
            }

            @Override
            public void cancel() {
                adapter.resetSelection();
            }
        });
        // Both views come from the dialog's layout, so they can be set up before the dialog is
        // ever shown.
        recyclerView = tagManager.getView().findViewById(R.id.W1);
        recyclerView.addItemDecoration(new AITagItemDecoration(this.activity));
        configLayout = tagManager.getView().findViewById(R.id.U);
        initList();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CloudAITagListAdapter(activity, new CloudAITagListAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(boolean selected, AIDetectEventBean item, HashMap<AIDetectEventBean, Boolean> data) {
                presenter.aiTagItemClick(selected, item, data);
            }
        });
        recyclerView.setAdapter(adapter);

        configLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_AI_DETECT_CONFIG);
            }
        });
    }

    public void showTagDialog(){
        tagManager.show();
    }

    /**
     * Rebinds every row from the adapter's current data without replacing that data.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A null config, or one whose isAiDevice is false, leaves the current list unchanged;
     * otherwise the rows are replaced with getHasEventAIItemList.
     */
    public void updateTags(AIDetectConfigBean item) {
        if (item == null)
            return;
        if (!item.isAiDevice())
            return;
        adapter.setItems(item.getHasEventAIItemList());
    }

}
