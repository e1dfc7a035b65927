/*
 * Callbacks the motion message list screen implements. Through them it receives messages, date
 * groupings and categories to display, the empty and loading states, the selected count while
 * editing, and edit completion. It can also be asked to start another activity from an intent.
 */
package com.tuya.smart.ipc.messagecenter.view;

import android.content.Intent;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

public interface IMoreMotionView {

    void setEditable(boolean editable);

    void showDateMessages(Map<String, List<String>> map);

    void showMessages(List<CameraMessageBean> messages);

    void showEmpty();

    void showSelectedCount(int selectedCount);

    void gotoActivity(Intent intent);

    void hideLoading();

    void showLoading();

    void showClassify(List<CameraMessageClassifyBean> data);

    void onEditDone();

}
