package com.calverex.smart.ipc.panel.api.cloud.bean;

/**
 * The states of deleting cloud recordings and the listeners that a delete goes through: the
 * presenter asks the screen to check a delete (a range error, or a recheck that the screen confirms
 * through its {@link DeleteCheckListener}), and later tells it whether the delete succeeded.
 */
public class CloudDeleteStatus {

    public enum DeleteStatus {
        //the start of the range is after its end
        DELETE_TIME_RANGE_ERROR,
        //the delete waits for the user's confirmation
        DELETE_TIME_RECHECK,
        //the recordings were deleted
        DELETE_TIME_SUCCESS,
        //the delete failed
        DELETE_TIME_ERROR
    }

    public interface IDeleteStatusListener {
        void onDeleteStatusCheck(DeleteStatus deleteStatus, long startTime, long endTime, boolean isDay,
                                 boolean inSelectedDay, DeleteCheckListener deleteCheckListener);
    }

    public interface DeleteCheckListener {
        void onDeleteCheck(boolean confirmed);
    }
}
