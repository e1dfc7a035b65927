/*
 * Keeps two flags, recording and talking, and after every change redraws one state label from them
 * through showState. The position label is set on its own. Start, stop and hide calls can come in
 * any order, and the label follows the latest flags.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;

/**
 * The tip layer of a multi-camera tile: the tile's number in one corner and, while they last, the
 * recording and talking marks in the other.
 */
public class MultiCameraTip implements IMultiCameraTip {

    private final TextView positionView;
    private final TextView stateView;
    private boolean recording;
    private boolean talking;

    public MultiCameraTip(Context context, ViewGroup parent) {
        positionView = new TextView(context);
        positionView.setTextColor(0xFFFFFFFF);
        // -2 is WRAP_CONTENT. The number sits in the top start corner and the state label in the
        // top end corner.
        positionView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        stateView = new TextView(context);
        stateView.setTextColor(0xFFFF3B30);
        stateView.setVisibility(View.GONE);
        stateView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        ViewUtil.addViewByLevel(parent, positionView, ViewUtil.ViewLevel.HIGH);
        ViewUtil.addViewByLevel(parent, stateView, ViewUtil.ViewLevel.HIGH);
    }

    /**
     * Recording wins when both flags are set: the label reads REC until recording stops, then TALK
     * if talking is still on. With neither flag the old text stays but the label is hidden.
     */
    private void showState() {
        if (recording) {
            stateView.setText("REC");
        } else if (talking) {
            stateView.setText("TALK");
        }
        stateView.setVisibility(recording || talking ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPosition(int position) {
        // Positions are zero-based, so position 0 shows as 1.
        positionView.setText(String.valueOf(position + 1));
    }

    @Override
    public void startRecord() {
        recording = true;
        showState();
    }

    @Override
    public void stopRecord() {
        recording = false;
        showState();
    }

    @Override
    public void startTalk() {
        talking = true;
        showState();
    }

    @Override
    public void stopTalk() {
        talking = false;
        showState();
    }

    @Override
    public void onTalkStopped() {
        // Clears talking just as stopTalk does.
        talking = false;
        showState();
    }

    @Override
    public void hide() {
        // Clears both flags together so the label hides in a single redraw.
        recording = false;
        talking = false;
        showState();
    }
}
