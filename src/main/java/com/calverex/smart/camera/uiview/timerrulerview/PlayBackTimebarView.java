package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The record timeline of a camera's SD card playback: the cloud timeline's ruler and clips, whose
 * end of a drag (or a quick jump) is reported as the recorded piece to play: the piece under the
 * cursor, played from the cursor, or else the next piece, played from its start. With no piece
 * at or after the cursor the end is reported as -1, -1, -1.
 */
public class PlayBackTimebarView extends CloudTimebarView {

    public interface OnBarMoveListener {
        void onBarActionDown();

        void onBarMove(long startTime, long endTime, long currentTime);

        /** The piece to play (seconds), its type, whether it is an event and its video type (1 AOV). */
        void onBarMoveFinish(long startTime, long endTime, long playTime, long type, boolean isEvent, int isAov);
    }

    private final List<TimePieceBean> pieces = new ArrayList<>();
    private OnBarMoveListener pieceListener;
    private boolean hFullScreen;

    public PlayBackTimebarView(Context context) {
        super(context);
    }

    public PlayBackTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayBackTimebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        pieceListener = listener;
        setOnBarMoveListener(listener == null ? null : new CloudTimebarView.OnBarMoveListener() {
            @Override
            public void onBarActionDown() {
                listener.onBarActionDown();
            }

            @Override
            public void onBarMove(long startTime, long endTime, long currentTime) {
                listener.onBarMove(startTime, endTime, currentTime);
            }

            @Override
            public void onBarMoveFinish(long startTime, long endTime, long currentTime) {
                reportPieceAt(currentTime);
            }
        });
    }

    @Override
    public void setRecordDataExistTimeClipsList(List<TimePieceBean> clips) {
        pieces.clear();
        if (clips != null) {
            pieces.addAll(clips);
        }
        super.setRecordDataExistTimeClipsList(clips);
    }

    /** The day's pieces with the one that plays now: the cursor goes to where that piece starts. */
    public void setRecordDataExistTimeClipsList(List<TimePieceBean> clips, TimePieceBean playing) {
        setRecordDataExistTimeClipsList(clips);
        if (playing != null) {
            setCurrentTimeInMillisecond(playing.getStartTimeInMillisecond());
        }
    }

    /**
     * The page's layout form: true for the tall bar under the video (portrait), false for the low bar over the video
     * in full screen. The tall bar keeps its ruler, clips and labels at the low bar's height.
     */
    public void setHFullScreen(boolean hFullScreen) {
        this.hFullScreen = hFullScreen;
        invalidate();
    }

    @Override
    protected float rulerHeight() {
        float lowBar = 46 * getResources().getDisplayMetrics().density;
        return hFullScreen ? Math.min(super.rulerHeight(), lowBar) : super.rulerHeight();
    }

    /** Moves the cursor by the quick-play length (seconds), forward or back, and plays from there. */
    public void quickJumpTime(boolean forward, int lengthSeconds) {
        long target = getCurrentTimeInMillisecond() + (forward ? 1 : -1) * lengthSeconds * 1000L;
        setCurrentTimeInMillisecond(target);
        reportPieceAt(getCurrentTimeInMillisecond());
    }

    private void reportPieceAt(long timeInMillis) {
        if (pieceListener == null) {
            return;
        }
        int second = (int) (timeInMillis / 1000);
        TimePieceBean next = null;
        for (TimePieceBean piece : pieces) {
            if (piece.getStartTime() <= second && second < piece.getEndTime()) {
                next = piece;
                break;
            }
            if (piece.getStartTime() > second && (next == null || piece.getStartTime() < next.getStartTime())) {
                next = piece;
            }
        }
        if (next == null) {
            pieceListener.onBarMoveFinish(-1, -1, -1, 0, false, 0);
            return;
        }
        int playTime = Math.max(second, next.getStartTime());
        pieceListener.onBarMoveFinish(next.getStartTime(), next.getEndTime(), playTime, next.getType(), next.isEvent(),
                next.getVideoType());
    }
}
