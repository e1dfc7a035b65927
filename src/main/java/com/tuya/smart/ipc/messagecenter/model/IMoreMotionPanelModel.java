/*
 * Contract for the model behind the motion message list. It keeps the loaded messages and
 * categories, loads pages filtered by message codes, and deletes messages. It also tracks an edit
 * mode with per-message selection and a selected count. setPage records the paging position as a
 * max id and a next message id.
 */
package com.tuya.smart.ipc.messagecenter.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

public interface IMoreMotionPanelModel extends IPanelModel {

    List<CameraMessageBean> getMessageList();

    List<CameraMessageClassifyBean> getClassifyList();

    void loadMessages(int masid, int nextMsgId, String[] msgCodes);

    void deleteMessage(CameraMessageBean cameraMessageBean);

    void queryClassify(String devId);

    void loadMessagesByType(int evtid,int currMsgId, String[] msgCodes);

    void setPage(int maxId ,int nextMsgId);

    void clearSelection();

    void toggleSelected(CameraMessageBean cameraMessageBean);

    void selectAll();

    EditState getEditState();

    boolean isEditing();

    boolean getNotSupportOSDByDevice();

    void reload();

    void setEditState(EditState editState);

    Map<String, List<String>> getMsgCodeMap();

    int getSelectedCount();

    /**
     * Edit modes of the list. Each constant carries an int code from 0 to 3 in declaration order,
     * and getState returns that code.
     */
    enum EditState {
        UN_EDIT(0),
        EDIT(1),
        SELECT_ALL(2),
        SELECT_NONE(3);

        EditState(int value) {
            this.value = value;
        }

        public int value;

        public int getState() {
            return value;
        }
    }

}
