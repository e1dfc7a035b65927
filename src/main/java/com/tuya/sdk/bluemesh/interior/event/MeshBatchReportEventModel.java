package com.tuya.sdk.bluemesh.interior.event;

import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;

import java.util.List;

/** Dp reports of several nodes at once, under the topic (the mesh) they came on. */
public class MeshBatchReportEventModel {
    private final String topicId;
    private final List<BlueMeshBatchReportBean> blueMeshBatchReportBeen;

    public MeshBatchReportEventModel(String topicId, List<BlueMeshBatchReportBean> blueMeshBatchReportBeen) {
        this.topicId = topicId;
        this.blueMeshBatchReportBeen = blueMeshBatchReportBeen;
    }

    public String getTopicId() {
        return topicId;
    }

    public List<BlueMeshBatchReportBean> getBlueMeshBatchReportBeen() {
        return blueMeshBatchReportBeen;
    }
}
