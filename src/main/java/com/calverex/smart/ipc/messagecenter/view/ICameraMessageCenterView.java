/*
 * Methods a message center screen implements so its presenter can show messages, classification
 * filters, AI tags and a tag map, and drive two loading indicators.
 */
package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

public interface ICameraMessageCenterView extends IView {
    void showMessages(List<CameraMessageBean> list);

    void showClassifies(List<CameraMessageClassifyBean> list);

    void showAiTags(List<AITagBean> list, boolean refresh);

    void showTagMap(Map<String, List<String>> map);

    /**
     * Takes a flag, whereas showLoading and hideLoading are separate calls.
     */
    void showLoading2(boolean show);

    void showLoading();

    void hideLoading();
}
