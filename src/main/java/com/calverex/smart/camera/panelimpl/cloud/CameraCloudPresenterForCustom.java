/*
 * Adapts the cloud playback presenter to a detect-tag filter with AI tag handling switched off and
 * a synthetic "all" tag kept first in the model's detect tag list. Tag clicks edit a pending map
 * through detectTagItemClick, and detectTagFilter then copies that map onto the tag beans and
 * reloads the timeline. The "all" tag is added before the base class handles message 2213 and
 * after the base class clears a day without cloud data.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.List;
import java.util.Map;

public class CameraCloudPresenterForCustom extends CameraCloudPresenterV2 {

    public CameraCloudPresenterForCustom(Context context, String devId) {
        super(context, devId);
    }

    /**
     * Empty, so the base class's no-data path and AI tag messages do no AI tag work here.
     */
    @Override
    protected void handleCloudAITag() {

    }

    /**
     * Toggles the clicked tag, then keeps at least one tag selected and keeps "all" apart from the
     * other tags. For example, {all:true, person:false} plus a click on person gives person true
     * and a count of two, and then all becomes false.
     */
    @Override
    public void detectTagItemClick(boolean isSelected, DetectEventBean detectTag, Map<DetectEventBean, Boolean> mapAllDetect) {
        mapAllDetect.put(detectTag, !isSelected);
        int selectCntTmp = 0;
        for (Map.Entry<DetectEventBean, Boolean> entry : mapAllDetect.entrySet()) {
            if (entry.getValue()) {
                selectCntTmp++;
            }
        }
        // A count of zero means the clicked tag was the last selected one, so the click is undone.
        if (selectCntTmp == 0) {
            mapAllDetect.put(detectTag, true);
            return;
        }
        // Deselecting "all" here keeps the toggle, since another tag is still selected; selecting
        // "all" makes it the only selected tag.
        if ("all".equals(detectTag.getCode())) {
            if (isSelected) {//检测类型不能全部取消
                return;
            }
            for (Map.Entry<DetectEventBean, Boolean> entry : mapAllDetect.entrySet()) {
                DetectEventBean tmp = entry.getKey();
                if ("all".equals(tmp.getCode())) {
                    mapAllDetect.put(tmp, true);
                } else {
                    mapAllDetect.put(tmp, false);
                }
            }
        } else {
            if (!isSelected) {
                for (Map.Entry<DetectEventBean, Boolean> entry : mapAllDetect.entrySet()) {
                    DetectEventBean tmp = entry.getKey();
                    if ("all".equals(tmp.getCode())) {
                        mapAllDetect.put(tmp, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inserts the "all" tag at index 0 and selects it, unless the list already starts with it.
     * It runs only on message 2213 and on the no-data path.
     */
    private void addAllDetectTag() {
        DetectConfigBean detectConfigBean = cloudModel.getDetectConfigBean();
        if (null == detectConfigBean || null == detectConfigBean.getHasEventItemList()) {
            L.c("[CLOUD]CameraCloudPresenter", "handleCloudDetectTag data error");
            return;
        }
        L.e("[CLOUD]CameraCloudPresenter", "handleCloudDetectTag");
        List<DetectEventBean> list = detectConfigBean.getHasEventItemList();
        // An empty list also receives the tag, and the view refreshes even when nothing is
        // inserted.
        if (list.isEmpty() || !"all".equals(list.get(0).getCode())) {
            DetectEventBean detectTag = new DetectEventBean();
            detectTag.setCodeDesc(context.getString(R.string.g));
            detectTag.setCode("all");
            detectTag.setSelected(true);
            list.add(0, detectTag);
        }
        cloudView.updateDetectTag(detectConfigBean);
    }

    @Override
    public void getSelectDayNoCloudData() {
        super.getSelectDayNoCloudData();
        addAllDetectTag();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2213) {
            addAllDetectTag();
        }
        return super.handleMessage(msg);
    }

    /**
     * Does nothing unless some bean's flag changes. Otherwise it resets both rulers, starts play
     * at the first time piece or at 0, and asks the model to reload by detect tag last.
     */
    @Override
    public void detectTagFilter(Map<DetectEventBean, Boolean> filterMap) {

        boolean changeDetectFilter = false;
        for (Map.Entry<DetectEventBean, Boolean> entry : filterMap.entrySet()) {
            DetectEventBean detectTag = entry.getKey();
            if (detectTag.isSelected() != entry.getValue()) {
                detectTag.setSelected(entry.getValue());
                changeDetectFilter = true;
            }
        }
        if (!changeDetectFilter) {
            return;
        }
        // After addAllDetectTag, index 0 holds "all", which the fallback below selects; that
        // fallback needs a non-empty list.
        int selectCnt = 0;
        for (int i = 0; i < getDetectConfigBean().getHasEventItemList().size(); i++) {
            if (getDetectConfigBean().getHasEventItemList().get(i).isSelected()) {
                selectCnt++;
            }
        }
        if (selectCnt == 0) {//都未选中，默认选中第一个
            getDetectConfigBean().getHasEventItemList().get(0).setSelected(true);
        }
        cloudView.updateDetectTag();
        cloudView.loadingDialog(true);
        cloudView.updateAITimerRuler(cloudModel.getmAITimePieceList());
        long playTime = 0;
        if (null != cloudModel.getmTimePieceList()
                && cloudModel.getmTimePieceList().size() > 0) {
            playTime = cloudModel.getmTimePieceList().get(0).getStartTimeInMillisecond();
        }
        cloudView.updateTimerRuler(cloudModel.getmTimePieceList(), playTime);
        cloudModel.getMotionDetectLocalByDetectTag();
    }

    @Override
    public DetectConfigBean getDetectConfigBean() {
        return cloudModel.getDetectConfigBean();
    }
}
