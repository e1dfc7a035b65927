/*
 * Inflates the layout activity_video_clip without a parent and keeps its root and three views
 * found by id, for a screen to use as its content through getRoot.
 */
package com.calverex.smart.fenrira_videocutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.fenrira_videocutter.ui.ClipContainer;
import android.view.SurfaceView;

import unnamed.R;

/** The binding of the layout activity_video_clip (the player, the clip range and the range bar). */
public final class ActivityVideoClipBinding {

    private final LinearLayout rootView;

    public final ClipContainer clipContainer;

    public final SurfaceView playerViewExo;

    /**
     * Bound to the view whose id is toast_msg_tv.
     */
    public final TextView tvClipRange;

    private ActivityVideoClipBinding(LinearLayout rootView, ClipContainer clipContainer,
            SurfaceView playerViewExo, TextView tvClipRange) {
        this.rootView = rootView;
        this.clipContainer = clipContainer;
        this.playerViewExo = playerViewExo;
        this.tvClipRange = tvClipRange;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoClipBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, which must be a
        // LinearLayout for the cast below; an id missing from the layout leaves its field null.
        View root = inflater.inflate(R.layout.activity_video_clip, null, false);
        return new ActivityVideoClipBinding((LinearLayout) root,
                root.findViewById(R.id.clipContainer),
                root.findViewById(R.id.player_view_exo),
                root.findViewById(R.id.toast_msg_tv));
    }
}
