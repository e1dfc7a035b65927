/*
 * Wires the full-screen camera toolbar and operate layout to an operate listener. The constructor
 * looks up the views, then attaches click, long-press and touch handlers that report numeric
 * operation codes through OnMultiOperateListener. The owner later pushes state back in through the
 * public setters: mute state, record state and which controls are enabled. bindViews must run
 * before the two listener setups, because both read the view fields it fills.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.ui.R;

public class MultiFullToolBarAssist {
    private static final String TAG = MultiFullToolBarAssist.class.getSimpleName();
    private final CameraMultiActivity activity;
    private final IMultiPresenter presenter;
    private final OnMultiOperateListener operateListener;

    private CameraFullToolBar toolBar;
    private CameraFullScreenOperateLayout operateLayout;
    private View muteButton;
    private ImageView muteImage;

    public MultiFullToolBarAssist(CameraMultiActivity activity, IMultiPresenter presenter, OnMultiOperateListener operateListener) {
        this.presenter=presenter;
        this.activity=activity;
        this.operateListener=operateListener;
        bindViews();
        initMuteControl();
        bindListeners();
    }

    private void bindViews() {
        toolBar= activity.findViewById(R.id.r0);
        muteButton=toolBar.getChildView(R.id.t1);
        muteImage=(ImageView) toolBar.getChildView(R.id.m0);

        operateLayout= activity.findViewById(R.id.q0);
    }

    private void bindListeners() {
        // Each child of the operate layout reports one fixed code with no argument, and the
        // listener decides what the code means.
        RXClickUtils.setClickListener(operateLayout.getChildView(R.id.s0), new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                operateListener.onOperate(3);
            }
        });

        RXClickUtils.setClickListener(operateLayout.getChildView(R.id.p0), new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                operateListener.onOperate(2);
            }
        });

        // The long press and the raw touch stream are handed to the layout together. Code 4 is
        // sent once as an operation when a long press is detected. It is also sent as state 1 on
        // finger down and state 2 on release or cancel, so the listener sees both ends of every
        // touch around the long press.
        operateLayout.setLongClickLisener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                L.debug(TAG, "onTouch: onLongClick");
                operateListener.onOperate(4);
                return true;
            }
        }, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false at the end leaves every event unconsumed, so the layout can
                // still run its own long-press detection. ACTION_UP falls into the ACTION_CANCEL
                // branch, so a release logs both messages and both end paths report state 2.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        L.debug(TAG, "onTouch: ACTION_DOWN");
                        operateListener.onOperateState(4,1);
                        break;

                    case MotionEvent.ACTION_UP:
                        L.debug(TAG, "onTouch: ACTION_UP");
                        // falls through

                    case MotionEvent.ACTION_CANCEL:
                        L.debug(TAG, "onTouch: ACTION_CANCEL");
                        operateListener.onOperateState(4,2);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 静音
     */
    public void initMuteControl() {
        // The mute button only reports code 1. A tap on the mute image first shows the toolbar's
        // loading indicator and then reports code 5. The indicator stays until hideMuteLoading or
        // updateMuteState is called.
        RXClickUtils.setClickListener(muteButton, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                operateListener.onOperate(1);
            }
        });

        RXClickUtils.setClickListener(muteImage, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                toolBar.showMuteLoading(true);
                operateListener.onOperate(5);
            }
        });
        // Child l0 is hidden once during setup, and nothing else in this class shows it again.
        toolBar.childViewVisibility(R.id.l0,View.GONE);
    }



    public void hideMuteLoading(){
        toolBar.showMuteLoading(false);
    }

    /**
     * Any result clears the loading indicator started by a mute-image tap. A value of 0 selects
     * drawable e1, and every other value selects k0.
     */
    public void updateMuteState(int mute) {
        toolBar.showMuteLoading(false);
        if (mute == 0) {
            muteImage.setImageResource(R.drawable.e1);
        } else {
            muteImage.setImageResource(R.drawable.k0);
        }
    }


    public void enableControlsByPlayState(boolean enabled) {
        operateLayout.allControllerEnableByPlayState(enabled);
    }

    /**
     * The recording flag is inverted for the other controls, so isRecording true calls
     * otherControllerEnableByRecordState(false).
     */
    public void setRecordState(boolean isRecording) {
        operateLayout.recordState(isRecording);
        operateLayout.otherControllerEnableByRecordState(!isRecording);
    }

    /**
     * Sets the mute image to k0, the same drawable updateMuteState uses for any non-zero value,
     * and clears the record state. The enabled state set earlier by setRecordState is not touched.
     */
    public void resetRecordState() {
        muteImage.setImageResource(R.drawable.k0);
        operateLayout.recordState(false);

    }

    public void setOtherControllerEnabled(boolean enabled) {
        toolBar.otherControllerEnableState(enabled);
    }

    public void setSpeakControllerEnabled(boolean enabled) {
        operateLayout.otherControllerEnableBySpeakState(enabled);
    }

}
