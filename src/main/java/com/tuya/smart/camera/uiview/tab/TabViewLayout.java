/*
 * A camera control bar built from one inflated layout that holds mute, snapshot, speak, record,
 * fullscreen and setting buttons, plus a progress bar shown while mute is loading. init looks up
 * the buttons once. The other methods pick a button by resource ID and set its image, description,
 * enabled state, visibility or listeners. Clicks can be wired in two ways: addItemOnclickListener
 * routes them through RXClickUtils and reports the view ID, and setOnclickListener attaches a
 * plain listener to each button.
 */
package com.tuya.smart.camera.uiview.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calverex.smart.camera.utils.RXClickUtils;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class TabViewLayout extends LinearLayout {

    private LayoutInflater mInflater;
    private View mView;
    private ImageView mMuteView;
    private ImageView mSnapshotView;
    private ImageView mSpeakView;
    private ImageView mFullScreenView;
    private ImageView mRecordView;
    private ImageView mIvSetting;
    private ProgressBar progressBar;

    public TabViewLayout(Context context) {
        super(context);
        init(context);
    }

    public TabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout and returns this view, so
        // getChildView searches the whole bar.
        mView = mInflater.inflate(LayoutRes4.camera_newui_preview_tablayout, this);
        mMuteView=mView.findViewById(IdRes2.camera_iv_mute);
        progressBar=mView.findViewById(IdRes2.camera_progressBar);
        mSnapshotView=mView.findViewById(IdRes2.camera_iv_snapshot);
        mSpeakView=mView.findViewById(IdRes2.camera_iv_speaker);
        mRecordView=mView.findViewById(IdRes2.camera_iv_record);
        mFullScreenView=mView.findViewById(IdRes2.camera_iv_fullscreen);
        mIvSetting=mView.findViewById(IdRes2.camera_iv_setting);
    }

    /**
     * The speak button is not bound here. It gets listeners only through setLongClickLisener or
     * setOnclickListener.
     */
    public void addItemOnclickListener(OnItemButtonClickListener onItemButtonClickListener){
        RXClickUtils.IRxCallback iRxCallback = new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View rxView) {
                if(onItemButtonClickListener!=null){
                    onItemButtonClickListener.onItemButtonClick(rxView.getId());
                }
            }
        };

        RXClickUtils.bindRxClick(mMuteView,iRxCallback);
        RXClickUtils.bindRxClick(mSnapshotView,iRxCallback);
        RXClickUtils.bindRxClick(mRecordView,iRxCallback);
        RXClickUtils.bindRxClick(mFullScreenView,iRxCallback);
        RXClickUtils.bindRxClick(mIvSetting,iRxCallback);
    }

    /**
     * 获取View
     */
    public View getChildView(int viewId) {
        View view=null;
        if (mView!=null){
            view = mView.findViewById(viewId);
        }
        return view;
    }

    /**
     * 设置View的状态
     */
    public void isEnabledButton(boolean flag) {
        setEnabled(flag);
        setEnabledButton(flag,
                IdRes2.camera_iv_mute,
                IdRes2.camera_iv_snapshot,
                IdRes2.camera_iv_speaker,
                IdRes2.camera_iv_fullscreen,
                IdRes2.camera_iv_record);
    }

    /**
     * 设置某个view是否可以点击
     */
    public void setEnabledButton(boolean flag, int... viewIds) {
        // An explicit null array returns at once, and an empty one loops zero times. IDs with no
        // matching view are skipped.
        if (viewIds == null)
            return;
        View view;
        for (int viewId : viewIds) {
            view = getChildView(viewId);
            if (view != null) {
                view.setEnabled(flag);
                // Disabled buttons are drawn at half opacity.
                view.setAlpha(flag?1.0f:0.5f);
            }
        }
    }

    /**
     * 设置Image资源
     */
    public void setImage(int viewId, int resId, String value) {
        // Setting the mute image also ends the loading state: it hides the progress bar and shows
        // the mute icon again. Only the mute and record branches use value, and unknown IDs are
        // ignored.
        if (viewId == IdRes2.camera_iv_mute) {
            mMuteView.setImageResource(resId);
            mMuteView.setContentDescription(value);
            progressBar.setVisibility(GONE);
            if (mMuteView.getVisibility() == View.INVISIBLE) {
                mMuteView.setVisibility(View.VISIBLE);
            }
        } else if (viewId == IdRes2.camera_iv_snapshot) {
            mSnapshotView.setImageResource(resId);
        } else if (viewId == IdRes2.camera_iv_speaker) {
            mSpeakView.setImageResource(resId);
        } else if (viewId == IdRes2.camera_iv_record) {
            mRecordView.setImageResource(resId);
            mRecordView.setContentDescription(value);
        } else if (viewId == IdRes2.camera_iv_fullscreen) {
            mFullScreenView.setImageResource(resId);
        }else if (viewId == IdRes2.camera_iv_setting) {
            mIvSetting.setImageResource(resId);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setLongClickLisener(OnLongClickListener onLongClickListener, OnTouchListener onTouchListener) {
        mSpeakView.setOnLongClickListener(onLongClickListener);
        mSpeakView.setOnTouchListener(onTouchListener);
    }

    public void setOnclickListener(OnClickListener onClickListener) {
        if(mMuteView!=null){
            mMuteView.setOnClickListener(onClickListener);
        }
        if(mSnapshotView!=null){
            mSnapshotView.setOnClickListener(onClickListener);
        }

        if(mSpeakView!=null){
            mSpeakView.setOnClickListener(onClickListener);
        }
        if(mRecordView!=null){
            mRecordView.setOnClickListener(onClickListener);
        }
        if(mFullScreenView!=null){
            mFullScreenView.setOnClickListener(onClickListener);
        }
        if(mIvSetting!=null){
            mIvSetting.setOnClickListener(onClickListener);
        }
    }

    /**
     * Unmatched IDs are ignored.
     */
    public void setViewDescription(int originId, String description) {
        if (originId == IdRes2.camera_iv_mute) {
            mMuteView.setContentDescription(description);
        } else if (originId == IdRes2.camera_iv_snapshot) {
            mSnapshotView.setContentDescription(description);
        } else if (originId == IdRes2.camera_iv_speaker) {
            mSpeakView.setContentDescription(description);
        } else if (originId == IdRes2.camera_iv_record) {
            mRecordView.setContentDescription(description);
        } else if (originId == IdRes2.camera_iv_fullscreen) {
            mFullScreenView.setContentDescription(description);
        }else if (originId == IdRes2.camera_iv_setting) {
            mIvSetting.setContentDescription(description);
        }
    }

    public void setVisible(int id,boolean isVisible){
        View view = getChildView(id);
        if(view!=null){
            // GONE removes the view from layout instead of leaving an empty gap.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void showMuteLoading(boolean isShow){
        // INVISIBLE keeps the mute slot's space while the progress bar shows. Loading ends through
        // this method with false or through setImage for the mute ID.
        mMuteView.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the ID of the button clicked through the callback wired in addItemOnclickListener.
     */
    public interface OnItemButtonClickListener{
        void onItemButtonClick(int viewId);
    }
}
