package com.tuya.camera.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.camera.presenter.ControlBoardPresenter;
import com.tuya.camera.view.ICameraPanelView;
import com.tuya.camera.view.IControlBoardView;

import java.util.List;

/**
 * The oldest panel's control board: the built board (its live and playback pages of function
 * buttons under two tabs) run by the oldest tree's board presenter, which also fills the pages.
 */
public class ControlBoardLayout extends com.tuya.smart.camera.widget.ControlBoardLayout implements IControlBoardView {

    /** The board's pages and button taps, handed to the oldest board presenter. */
    public interface OnControlBoardListener extends com.tuya.smart.camera.widget.ControlBoardLayout.OnControlBoardListener {
    }

    private ControlBoardPresenter mBoardPresenter;
    private OnControlBoardListener mBoardListener;

    public ControlBoardLayout(Context context) {
        super(context);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Joins the board to the oldest panel: its presenter fills the pages. */
    public void initControlBoardPresenter(Context context, ICameraPanelView cameraPanelView, String devId) {
        mBoardPresenter = new ControlBoardPresenter(context, this, cameraPanelView, devId);
    }

    @Override
    public void initWidget(List<ControlFuncBean> previewList, List<ControlFuncBean> playbackList,
                           OnControlBoardListener listener) {
        mBoardListener = listener;
        super.initWidget(previewList, playbackList, listener);
    }

    @Override
    public void updatePreviewUIstatus() {
        refresh();
    }

    @Override
    public void updatePlayBackUIstatus() {
        refresh();
    }

    private void refresh() {
        if (mBoardPresenter != null) {
            super.initWidget(mBoardPresenter.getDataPreviewList(), mBoardPresenter.getPlaybackDataList(), mBoardListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBoardPresenter != null) {
            mBoardPresenter.onDestroy();
        }
    }
}
