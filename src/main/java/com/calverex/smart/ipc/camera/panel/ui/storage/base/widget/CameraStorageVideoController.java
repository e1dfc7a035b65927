/*
 * A playback control strip that inflates its layout into itself, keeps the play and full-screen
 * icons, and binds seven child views to RXClickUtils with itself as callback. Every bound click
 * goes to one OnChildClickListener along with the clicked view, so the host tells buttons apart by
 * id. The other public methods change child icons, selected state, enabled state and visibility by
 * id after construction.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class CameraStorageVideoController extends FrameLayout implements RXClickUtils.IRxCallback {

    private View contentView;
    private ImageView playIcon;
    private ImageView fullScreenIcon;
    private OnChildClickListener childClickListener;

    public CameraStorageVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraStorageVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout and returns this, so contentView and
        // findChildView search the controller's whole tree.
        contentView = inflater.inflate(R.layout.t, this);
        playIcon = contentView.findViewById(R.id.C0);
        fullScreenIcon = contentView.findViewById(R.id.B0);
        // C0 is also the view held as playIcon and the one that setRecording selects.
        RXClickUtils.bindRxClick(findChildView(R.id.C0), this);
        RXClickUtils.bindRxClick(findChildView(R.id.E0), this);
        RXClickUtils.bindRxClick(findChildView(R.id.l0), this);
        RXClickUtils.bindRxClick(findChildView(R.id.s0), this);
        RXClickUtils.bindRxClick(findChildView(R.id.H2),this);
        RXClickUtils.bindRxClick(findChildView(R.id.B0), this);
        RXClickUtils.bindRxClick(findChildView(R.id.x0), this);
    }

    public View findChildView(@IdRes int id){
        return contentView.findViewById(id);
    }

    public void updatePlayIcon(boolean isPlay){
        if(isPlay){
            playIcon.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.b1);
        }else {
            // The paused icon is resolved through a theme attribute rather than a fixed drawable,
            // so it follows the current theme.
            playIcon.setImageResource(ThemeUtils.getTypedValueByAttribute(
                    getContext(), com.calverex.smart.ipc.camera.ui.R.attr.H
            ).resourceId);
        }
    }

    /** Shows the record button as recording (selected) or not. */
    public void setRecording(boolean recording) {
        View recordView = contentView.findViewById(R.id.C0);
        if (recordView != null) {
            recordView.setSelected(recording);
        }
    }

    public void setChildEnabled(boolean enable, @IdRes int... id){
        for(int i : id){
            View childView = contentView.findViewById(i);
            // Each id must exist in the layout, because a missing one gives null and setEnabled
            // throws. Disabled children are drawn at alpha 0.5 instead of 1.
            childView.setEnabled(enable);
            childView.setAlpha(enable ? 1f : 0.5f);
        }
    }

    @Override
    public void rxOnClick(View view) {
        // With no listener set, clicks are dropped.
        if(childClickListener != null){
            childClickListener.onCameraVideoControllerChildClick(view);
        }
    };

    public void setChildGone(@IdRes int... id){
        for(int i : id){
            View childView = contentView.findViewById(i);
            // The same rule applies here: every id must be present. No method in this class makes
            // a child visible again.
            childView.setVisibility(GONE);
        }
    }

    public void setOnChildClickListener(OnChildClickListener childClickListener) {
        // Only one listener is kept; a new call replaces the old one, and null stops forwarding.
        this.childClickListener = childClickListener;
    }

    public void setVerticalFullScreenState(boolean isFullScreen){
        if(isFullScreen){
            fullScreenIcon.setImageResource(ThemeUtils.getTypedValueByAttribute(
                    getContext(), com.calverex.smart.ipc.camera.ui.R.attr.D
            ).resourceId);
        }else{
            fullScreenIcon.setImageResource(ThemeUtils.getTypedValueByAttribute(
                    getContext(), com.calverex.smart.ipc.camera.ui.R.attr.G
            ).resourceId);
        }
    }

    public interface OnChildClickListener{
        void onCameraVideoControllerChildClick(View view);
    }
}
