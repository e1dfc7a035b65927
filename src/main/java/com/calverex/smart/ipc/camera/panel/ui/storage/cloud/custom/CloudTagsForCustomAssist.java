/*
 * Builds and wires the tag filter list for the custom cloud panel. An AITagManager supplies the
 * view that holds the RecyclerView and a clickable container. The adapter made here sends item
 * clicks to presenter.detectTagItemClick; confirm sends the adapter's checked map to
 * presenter.detectTagFilter, and cancel restores the saved selection. bindConfig fills the list
 * from a DetectConfigBean, reloadTags shows the manager and notifyTagsChanged redraws the rows.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.AITagItemDecoration;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.AITagManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.HashMap;

public class CloudTagsForCustomAssist {

    private Activity activity;
    private ViewVisibilityAssistBase.ViewClickListener clickListener;

    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter;

    private AITagManager tagManager;
    private CloudTagListAdapterForCustom adapter;

    private FrameLayout tagContainer;
    private RecyclerView tagList;

    public CloudTagsForCustomAssist(Activity activity, int mStyle, ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter, @NonNull ViewVisibilityAssistBase.ViewClickListener viewClickListener){
        this.activity = activity;
        clickListener = viewClickListener;
        this.presenter = presenter;

        tagManager = new AITagManager(activity, mStyle);
        // These callbacks use adapter, which is assigned only later in initTagList; they rely on
        // running after the constructor finishes.
        tagManager.setListener(new AITagManager.OnAiEventOperateListener() {
            @Override
            public void onConfirm() {
                // Sends the live checked map, so the filter uses every choice made since the last
                // reset.
                CloudTagsForCustomAssist.this.presenter.detectTagFilter(adapter.getCheckedMap());
            }

            @Override
            public void cancel() {
                adapter.resetSelection();
            }
        });
        tagList = tagManager.getView().findViewById(R.id.W1);
        tagList.addItemDecoration(new AITagItemDecoration(activity));
        tagContainer = tagManager.getView().findViewById(R.id.U);
        // The container starts hidden.
        tagContainer.setVisibility(View.GONE);
        // Must run after tagList and tagContainer are found, since it sets the layout manager on
        // one and a click listener on the other.
        initTagList();
    }

    private void initTagList(){
        tagList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new CloudTagListAdapterForCustom(activity, new CloudTagListAdapterForCustom.OnItemClickListener() {
            @Override
            public void onItemClick(boolean selected, DetectEventBean item, HashMap<DetectEventBean, Boolean> checkedMap) {
                presenter.detectTagItemClick(selected, item, checkedMap);
            }
        });
        tagList.setAdapter(adapter);

        // Tapping the container does not touch the tags; it asks the panel, through the click
        // listener, for the AI detect configuration action.
        tagContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_AI_DETECT_CONFIG);
            }
        });
    }

    public void reloadTags(){
        tagManager.show();
    }

    public void notifyTagsChanged(){
        adapter.notifyDataSetChanged();
    }

    /**
     * A null config is ignored and keeps the current items; otherwise the list from
     * getHasEventItemList replaces them and resets each item's selection to its own flag.
     */
    public void bindConfig(DetectConfigBean config){
        if(config==null){
            return;
        }
        adapter.setItems(config.getHasEventItemList());
    }
}
