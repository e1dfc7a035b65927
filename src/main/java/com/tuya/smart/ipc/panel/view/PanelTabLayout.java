/*
 * Builds the row of panel controls for playback, snapshot, talk, record and fullscreen from a
 * layout, and exposes setters for their text, selection and icon. One click listener can be shared
 * by all five through setOnclickListener, and the talk control also takes long-press and touch
 * listeners through setTalkListeners. setRecord and setTalkView switch those two controls between
 * idle and active text and selected state. resetTalkText restores the hold-to-talk text and icon.
 */
package com.tuya.smart.ipc.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.fisheye.R;

import unnamed.LayoutResIds;
import unnamed.StringResIds;
import unnamed.ViewResIds;

public class PanelTabLayout extends LinearLayout {

    public LayoutInflater inflater;

    public TextView playbackText;

    public TextView snapshotText;

    public TextView speakerText;

    public TextView recordText;

    public TextView fullscreenText;

    public View rootView;

    public PanelTabLayout(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews(context);

    }

    public final void initViews(Context context) {

        inflater = LayoutInflater.from(context);

        // With this as the parent and no attach flag, the layout is attached and the returned view
        // is this PanelTabLayout, so rootView and this are the same view.
        rootView = inflater.inflate(LayoutResIds.ipc_camera_panel_tab, this);

        playbackText = (TextView) rootView.findViewById(ViewResIds.camera_iv_playback);

        snapshotText = (TextView) rootView.findViewById(ViewResIds.camera_iv_snapshot);

        speakerText = (TextView) rootView.findViewById(ViewResIds.camera_iv_speaker);

        recordText = (TextView) rootView.findViewById(ViewResIds.camera_iv_record);

        fullscreenText = (TextView) rootView.findViewById(ViewResIds.camera_iv_fullscreen);

    }

    /**
     * The argument goes straight to findViewById, so it must be a view id. An id not in this
     * layout returns null, as does a call made before rootView is set.
     */
    public View findTabView(int tabIndex) {

        if (rootView != null) {

            return rootView.findViewById(tabIndex);

        }

        return null;

    }

    public void setTalkListeners(OnLongClickListener longClickListener, OnTouchListener onTouchListener) {

        // These do not replace the click listener from setOnclickListener, because a view keeps
        // its click, long-click and touch listeners separately.
        speakerText.setOnLongClickListener(longClickListener);
        //长按之前对动作监听
        speakerText.setOnTouchListener(onTouchListener);
    }

    public void resetTalkText() {

        speakerText.setText(StringResIds.ipc_basic_hold_to_talk);

        speakerText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.camera_panel_speak_selector, 0, 0);

    }

    public void setOnclickListener(OnClickListener onClickListener) {

        // Each control is null-checked, so a layout lacking one of the ids still gets listeners on
        // the others.
        if (playbackText != null) {

            playbackText.setOnClickListener(onClickListener);

        }

        if (snapshotText != null) {

            snapshotText.setOnClickListener(onClickListener);

        }

        if (speakerText != null) {

            speakerText.setOnClickListener(onClickListener);

        }

        if (recordText != null) {

            recordText.setOnClickListener(onClickListener);

        }

        if (fullscreenText != null) {

            fullscreenText.setOnClickListener(onClickListener);

        }

    }

    public void setRecord(boolean isRecording) {

        // The selected state and the label both come from the same flag, which keeps them in step.
        recordText.setSelected(isRecording);

        recordText.setText(isRecording ? StringResIds.ipc_panel_v3_recording : StringResIds.ipc_basic_record);

    }

    public void setTalkView(boolean isTalking) {

        // Uses the tap-to-talk text and the talk selector drawable, unlike resetTalkText, which
        // restores the hold-to-talk text and the speak drawable.
        speakerText.setText(isTalking ? StringResIds.ipc_panel_v3_end_talk : StringResIds.ipc_basic_tap_to_talk);
        speakerText.setSelected(isTalking);
        speakerText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.camera_panel_talk_selector, 0, 0);
    }

}
