package com.tuya.camera.widget.ruler;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.timerrulerview.OldTimebarView;

/**
 * The oldest panel's record ruler listener, on the built record time bar: a drag shows the time under
 * the cursor (onDragRuler, in milliseconds), and letting go asks for the piece there
 * (onRulerMoveFinish: the time in milliseconds and the piece, whose play time the panel sets).
 */
public interface OnRulerMoveListener extends OldTimebarView.OnBarMoveListener {

    void onDragRuler(boolean isLeftDrag, long millTime);

    void onRulerMoving(long currentMillTime);

    void onRulerMoveFinish(long currentMillTime, TimePieceBean bean);

    void onMoveExceedStartTime();

    void onMoveExceedEndTime();

    void onMaxScale();

    void onMinScale();

    @Override
    default void onBarActionDown() {
    }

    /** The bar gives seconds; -1 when no time is under the cursor. */
    @Override
    default void onBarMove(long startTime, long endTime, long currentTime) {
        if (currentTime != -1) {
            onDragRuler(false, currentTime * 1000);
            onRulerMoving(currentTime * 1000);
        }
    }

    @Override
    default void onBarMoveFinish(long startTime, long endTime, long currentTime) {
        if (currentTime == -1) {
            return;
        }
        TimePieceBean piece = new TimePieceBean();
        piece.setStartTime((int) startTime);
        piece.setEndTime((int) endTime);
        onRulerMoveFinish(currentTime * 1000, piece);
    }
}
