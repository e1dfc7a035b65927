/*
 * Holds the fetched audio list, the selected audio and the open popup between calls. The page
 * calls requestAudioList, then either passes the presenter's result to setAudioList or reports
 * onFetchAudioListFail. showAudioList builds a fresh popup from whatever list is held at that
 * moment, so a refetch it triggers only shows on the next opening. Picking a row downloads the
 * file; on success it records the selection, switches the overlay on in the presenter and closes
 * the popup. The volume bars write their level to the presenter when a drag ends.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * The video editing page's overlay audio panel: the audio files of the time album's list (fetched
 * through the presenter), shown at the bottom of the page with the volumes of the clip's own audio
 * (when it has one) and of the overlay audio. A picked audio is downloaded into the presenter's
 * audio cache and becomes the overlay audio; clearing it switches the overlay audio off.
 */
public class OverlayAudioListAssist {

    /** What the panel asks of the page. */
    public interface OnAudioSetListener {
        boolean hasOriginAudio();
    }

    private static final String TAG = "[VideoEdit]OverlayAudioListAssist";
    private final Context context;
    private final IVideoEditPresenter presenter;
    private final OnAudioSetListener listener;
    /**
     * New lists are copied into this field rather than replacing it, so the reference handed out
     * by getAudioList stays the same object across fetches.
     */
    private final ArrayList<VideoEditBean> audioList = new ArrayList<>();
    /**
     * Set by onFetchAudioListFail and cleared when a new fetch starts. showAudioList reads it to
     * decide whether to fetch again.
     */
    private boolean fetchFailed;
    /**
     * Null when no overlay audio is chosen. showAudioList compares it by identity to colour the
     * chosen row.
     */
    private VideoEditBean selectedAudio;
    private PopupWindow popupWindow;

    public OverlayAudioListAssist(Context context, IVideoEditPresenter presenter, OnAudioSetListener listener) {
        this.context = context;
        this.presenter = presenter;
        this.listener = listener;
    }

    public void requestAudioList() {
        fetchFailed = false;
        presenter.fetchOverlayAudioList();
    }

    public void setAudioList(ArrayList<VideoEditBean> list) {
        audioList.clear();
        // The list passed in must not be null, or addAll throws a NullPointerException.
        audioList.addAll(list);
    }

    public ArrayList<VideoEditBean> getAudioList() {
        return audioList;
    }

    public void onFetchAudioListFail() {
        fetchFailed = true;
    }

    public VideoEditBean getSelectedAudio() {
        return selectedAudio;
    }

    public void clearSelectedAudio() {
        selectedAudio = null;
        presenter.closeOverlayAudio();
        presenter.enableOverlayAudio(false);
    }

    /** Shows the panel over the bottom of the page (asking for the list again after a failed fetch). */
    public void showAudioList(Context context, View rootView) {
        if (fetchFailed) {
            requestAudioList();
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
        for (final VideoEditBean audio : audioList) {
            TextView row = new TextView(context);
            row.setText(audio.getFileName());
            // Only the very bean object that selectAudio stored is highlighted. After setAudioList
            // brings in new bean objects, no row is marked even if one names the same file.
            row.setTextColor(audio == selectedAudio ? Color.rgb(0xff, 0x98, 0x00) : Color.WHITE);
            // The padding is in raw pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(v -> selectAudio(audio));
            content.addView(row);
        }
        // The bar for the clip's own volume is added only when the page reports original audio;
        // the overlay bar is always added.
        if (listener.hasOriginAudio()) {
            content.addView(volumeBar(context, presenter.getOriginAudioVolume(), true));
        }
        content.addView(volumeBar(context, presenter.getOverlayAudioVolume(), false));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        // Each opening makes a new PopupWindow and overwrites this field, so selectAudio dismisses
        // the most recently shown one.
        popupWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private SeekBar volumeBar(Context context, float volume, final boolean origin) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(100);
        // Volumes are floats where 1.0 maps to the bar's 100, so 0.75 shows at 75; a value above 1
        // is capped by the bar's max.
        bar.setProgress((int) (volume * 100));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (origin) {
                    presenter.setOriginAudioVolume(seekBar.getProgress() / 100f);
                } else {
                    presenter.setOverlayAudioVolume(seekBar.getProgress() / 100f);
                }
            }
        });
        return bar;
    }

    /** Downloads the audio into the presenter's audio cache, then makes it the overlay audio. */
    public void selectAudio(final VideoEditBean audio) {
        // Joins the cache path with the last segment of the file name: a name of "music/rain.mp3"
        // and a cache of "/c" give "/c/rain.mp3".
        String target = presenter.getOverlayAudioCache() + "/" + new File(audio.getFileName()).getName();
        presenter.downloadOverlayAudio(context, audio.getFileUrl(), target, new VideoEditOperationCallback() {
            @Override
            public void onSuccess(Object result) {
                // The selection changes only after the download succeeds. A failed download only
                // logs, keeping the previous selection and leaving the popup open.
                selectedAudio = audio;
                presenter.enableOverlayAudio(true);
                // The callback's result is cast to a String and used as the saved file's path.
                presenter.setOverlayAudioFilePath((String) result, audio.getFileName());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onFailure(String code, String msg, Object data) {
                L.e(TAG, "selectAudio, download fail, errorCode=" + code + ",errorMsg=" + msg);
            }
        });
    }
}
