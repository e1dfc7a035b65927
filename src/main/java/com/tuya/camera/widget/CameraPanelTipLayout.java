/*
 * Builds all its views in code: a top row of four text lines, each hidden until shown, and a
 * bottom column with the play button over a 46 dp ruler, hidden at first. The support flags are
 * set once, then the show calls come. A show call always sets the text but makes the line visible
 * only when it is supported and the play mode is 0. Changing the play mode alone does not hide
 * lines already shown. The recording time and the playback strip are shown and hidden directly,
 * whatever the play mode.
 */
package com.tuya.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.camera.widget.ruler.OnRulerMoveListener;
import com.tuya.smart.camera.uiview.timerrulerview.OldTimebarView;

import java.util.List;

/**
 * The oldest panel's strip over the live video: the camera's temperature, humidity and battery where
 * it reports them, the recording time while recording, and in playback (play mode 1) the play button
 * and the record ruler (the built record time bar) with the day's pieces.
 */
public class CameraPanelTipLayout extends FrameLayout {

    private final TextView mTemperature;
    private final TextView mHumidity;
    private final TextView mElectric;
    private final TextView mRecordTime;
    private final ImageView mPlay;
    private final OldTimebarView mRuler;
    private final View mPlayback;
    /**
     * Defaults to 0, so until setPlayMode is called the layout behaves as live view.
     */
    private int mPlayMode;
    /**
     * The support flags default to false: a show call before the matching isSupport call sets the
     * text but keeps the line hidden.
     */
    private boolean mSupportTemperature;
    private boolean mSupportHumidity;
    private boolean mSupportElectric;

    public CameraPanelTipLayout(Context context) {
        this(context, null);
    }

    public CameraPanelTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout infos = new LinearLayout(context);
        mTemperature = info(context, infos);
        mHumidity = info(context, infos);
        mElectric = info(context, infos);
        mRecordTime = info(context, infos);
        addView(infos, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout playback = new LinearLayout(context);
        playback.setOrientation(LinearLayout.VERTICAL);
        mPlay = new ImageView(context);
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        playback.addView(mPlay, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mRuler = new OldTimebarView(context);
        playback.addView(mRuler, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (46 * context.getResources().getDisplayMetrics().density)));
        mPlayback = playback;
        addView(playback, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The playback strip starts hidden, and only showPlayback reveals it.
        hidePlayback();
    }

    private static TextView info(Context context, LinearLayout infos) {
        TextView view = new TextView(context);
        // This padding is in raw pixels, not dp, so it looks smaller on dense screens.
        view.setPadding(8, 4, 8, 4);
        // Each line stays hidden until a show call or startRecordRefresh makes it visible.
        view.setVisibility(GONE);
        infos.addView(view);
        return view;
    }

    public void setOnPlaybackClickListener(View.OnClickListener listener) {
        mPlay.setOnClickListener(listener);
    }

    public void setOnRuleMoveListener(OnRulerMoveListener listener) {
        mRuler.setOnBarMoveListener(listener);
    }

    /** 0 live view, 1 playback. */
    public void setPlayMode(int playMode) {
        // The mode is only stored; visibility is checked again at the next show call or at
        // visiblityElectric.
        mPlayMode = playMode;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public void showPlayback() {
        mPlayback.setVisibility(VISIBLE);
    }

    public void hidePlayback() {
        mPlayback.setVisibility(GONE);
    }

    public void updatePlayUIStatus(boolean playing) {
        mPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setmTimerPieces(List<TimePieceBean> pieces) {
        mRuler.setRecordDataExistTimeClipsList(pieces);
    }

    public void setCurrentTimeMillis(long time) {
        mRuler.setCurrentTimeConfig(time);
    }

    public void isSupportTemperature(boolean support) {
        mSupportTemperature = support;
    }

    public void showTemperature(String temperature) {
        show(mTemperature, mSupportTemperature, temperature);
    }

    public void hideTemperature() {
        mTemperature.setVisibility(GONE);
    }

    public void isSupportHumidity(boolean support) {
        mSupportHumidity = support;
    }

    public void showHumdity(String humidity) {
        show(mHumidity, mSupportHumidity, humidity);
    }

    public void hideHumdity() {
        mHumidity.setVisibility(GONE);
    }

    public void isSupportElectric(boolean support) {
        mSupportElectric = support;
    }

    public void showElectric(String electric, int resId) {
        // The icon is placed left of the text and is set even when the line stays hidden; a resId
        // of 0 removes the icon.
        mElectric.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        show(mElectric, mSupportElectric, electric);
    }

    public void visiblityElectric() {
        // Shows the battery line again with its last text, for example on return to live view. In
        // any other state it leaves the line as it is and never hides it.
        if (mSupportElectric && mPlayMode == 0) {
            mElectric.setVisibility(VISIBLE);
        }
    }

    public void hideElectric() {
        mElectric.setVisibility(GONE);
    }

    public void startRecordRefresh() {
        // Clears the previous recording's time, so the line doesn't show stale text before the
        // first update.
        mRecordTime.setText("");
        mRecordTime.setVisibility(VISIBLE);
    }

    public void updateRecordTime(String time) {
        mRecordTime.setText(time);
    }

    public void stopRecordRefresh() {
        mRecordTime.setVisibility(GONE);
    }

    private void show(TextView view, boolean supported, String text) {
        view.setText(text);
        // For example, supported with play mode 1 gives GONE; the text is kept anyway, so the
        // battery line can later appear through visiblityElectric.
        view.setVisibility(supported && mPlayMode == 0 ? VISIBLE : GONE);
    }
}
