/*
 * Defines the contract between the message-center panel and its model: the codes the model posts
 * to the handler, the page size, the load, select and delete operations, and the selection-mode
 * enum. Loads are asynchronous; completion is signalled by posting these codes, and the view then
 * reads the data back through the getters.
 */
package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

/**
 * 消息中心面板的Model接口定义
 */
public interface ICameraMessageCenterModel extends IPanelModel {
    
    /**
     * These are the codes of handler messages posted by the model. MSG_MESSAGE_SUCC and
     * MSG_MESSAGE_ON_DELETED carry a 0 or 1 value for success or failure instead of having
     * separate failure codes.
     */
    int MSG_MESSAGE_SUCC = 2081;
    int MSG_MESSAGE_ON_SELECT = 2083;
    int MSG_MESSAGE_ON_DELETED = 2085;
    int MSG_GET_DAYS_SUCC = 8000;
    int MSG_GET_DAYS_FAILED = 8001;
    int MSG_CLASSIFY_SUCC = 8100;
    int MSG_CLASSIFY_FAILED = 8101;
    int MSG_GET_AI_TAG_SUCC = 8110;
    int MSG_GET_AI_TAG_FAILED = 8111;
    /**
     * 单次加载的消息个数
     */
    int MESSAGE_PAGE_COUNT = 30;
    boolean loadAlarmDetectionMessages(int messageType, int subType, String[] tags, String[] category);

    boolean isFloatOsdSupported();

    void loadAiTags(String devId, boolean isCommentPage);

    boolean isShieldViewPathSupported();

    int getSelectedCount();

    SelectModeEnum getSelectMode();

    void openMessage(CameraMessageBean info);

    List<AITagBean> getAiTags();

    void toggleMessageSelection(CameraMessageBean item);

    void setSelectMode(SelectModeEnum selectMode);

    void clearSelection();

    void reloadAlarmDetectionMessages(int messageType, int subType, String[] tags, String[] category);

    /**
     * 加载指定的月份中有消息的日期
     */
    void loadMotionDays(int year, int month);

    void deleteSelectedMessages();

    List<CameraMessageClassifyBean> getClassifyList();

    Map<String, List<String>> getMonthDaysMap();

    void selectAll();

    void loadAlarmDetectionClassify(String devId);

    List<CameraMessageBean> getMessageList();

    //定义支持的选择模式
    enum SelectModeEnum {
        //非编辑模式
        UN_EDIT(0),
        //编辑模式
        EDIT(1),
        //选中全部
        SELECT_ALL(2),
        //全部取消选中
        SELECT_NONE(3);

        /**
         * Each constant's numeric code, returned by getState. For example, EDIT gives 1 and
         * SELECT_NONE gives 3.
         */
        private int state;

        SelectModeEnum(int code) {
            this.state = code;
        }

        public int getState() {
            return state;
        }
    }


    void onDestroy();
}
