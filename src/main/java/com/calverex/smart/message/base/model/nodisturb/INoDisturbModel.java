/*
 * Contract for the do-not-disturb screen's model: calls that fetch status, list devices, toggle
 * the feature and add, edit or remove rules, plus LiveData for the selected position and status
 * text. The one-time rule calls also take a callback for their own result.
 */
package com.calverex.smart.message.base.model.nodisturb;

import androidx.lifecycle.LiveData;

import com.calverex.smart.android.user.api.IBooleanCallback;

public interface INoDisturbModel {
    void fetchStatus();

    LiveData<Integer> getPosition();

    LiveData<String> getText();

    void getDeviceList();

    void setNoDisturbEnabled(boolean enabled);

    void refreshList();

    void removeAlarm(long id);

    void editAlarm(long id, String startTimeStamp, String endTimeStamp, String name, String repetition);

    void addOnceAlarm(String startTimeStamp, String endTimeStamp, String name, IBooleanCallback callback);

    void removeOnceAlarm(long id, IBooleanCallback callback);

    void addAlarm(String startTimeStamp, String endTimeStamp, String repetition, String name);

    void onDestroy();
}
