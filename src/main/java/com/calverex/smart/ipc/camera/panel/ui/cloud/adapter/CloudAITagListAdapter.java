package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;

import java.util.List;

/**
 * The cloud screen's AI tag strip: the storage fragment's tag list, telling its listener which tag
 * was tapped.
 */
public class CloudAITagListAdapter extends com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.CloudAITagListAdapter {

    public interface OnItemClickListener {
        void onItemClick(AIDetectEventBean tag);
    }

    public CloudAITagListAdapter(Context context, OnItemClickListener listener) {
        super(context, (clicked, item, selected) -> listener.onItemClick(item));
    }

    public void setData(List<AIDetectEventBean> tags) {
        setItems(tags);
    }
}
