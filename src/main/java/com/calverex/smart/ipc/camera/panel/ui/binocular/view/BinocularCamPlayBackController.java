/*
 * A frame layout that inflates a playback control bar into itself, wires seven child views to one
 * click handler and passes each click's view id to an OnChildClickListener. Callers change the bar
 * through id-based helpers that enable, fade, hide or show children. setPlayState swaps the image
 * on the play-state view. The full-screen helpers use those generic helpers on the view with id
 * G0. Every lookup goes through rootView, so initView, called from the constructor, must run
 * before any other method.
 */
package com.calverex.smart.ipc.camera.panel.ui.binocular.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * Only the two constructors that take an AttributeSet exist, so code that creates this view in
 * Java must pass an attrs argument, which may be null.
 */
public class BinocularCamPlayBackController extends FrameLayout implements RXClickUtils.IRxCallback {
    /**
     * Because inflate is given this view as its parent, it attaches the layout and returns this
     * view itself, so every child lookup searches this layout.
     */
    private View rootView;
    private ImageView playStateImage;
    /**
     * Null until setOnChildClickListener is called, so clicks before that point are dropped by
     * rxOnClick.
     */
    private OnChildClickListener childClickListener;

    public BinocularCamPlayBackController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BinocularCamPlayBackController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.f,this);
        playStateImage = (ImageView) rootView.findViewById(R.id.C0);
        // Each bound child routes its click through RXClickUtils with this as the callback, so
        // every click ends in rxOnClick and the listener tells the children apart by view id
        // alone.
        RXClickUtils.bindClick(findChildView(R.id.E0), this);
        RXClickUtils.bindClick(findChildView(R.id.C0), this);
        RXClickUtils.bindClick(findChildView(R.id.v0), this);
        RXClickUtils.bindClick(findChildView(R.id.w0), this);
        RXClickUtils.bindClick(findChildView(R.id.G0), this);
        RXClickUtils.bindClick(findChildView(R.id.L0), this);
        RXClickUtils.bindClick(findChildView(R.id.J0), this);
    }

    public View findChildView(@IdRes int id) {
        return rootView.findViewById(id);
    }


    /**
     * true sets drawable i and false sets drawable h, and the image keeps whichever was set last.
     */
    public void setPlayState(boolean isPlay){
        if (isPlay) {
            playStateImage.setImageResource(R.drawable.i);
        } else {
            playStateImage.setImageResource(R.drawable.h);
        }
    }
    /**
     * 控制界面中某些层级是否可点击
     */
    public void setChildEnabled(boolean enable, @IdRes int... ids) {
        // Each id is looked up fresh on every call, and enabling also restores full opacity while
        // disabling drops it to 0.5, so the enabled state and the opacity always change together.
        for (int index = 0; index < ids.length; index++){
            View view = rootView.findViewById(ids[index]);
            view.setEnabled(enable);
            view.setAlpha(enable ? 1.0f : 0.5f);
        }
    }


    /**
     * Changes only opacity, unlike setChildEnabled, so the children stay clickable.
     */
    public void setChildAlpha(float alpha, @IdRes int... ids) {
        for (int index = 0; index < ids.length; index++){
            View view = rootView.findViewById(ids[index]);
            view.setAlpha(alpha);
        }
    }


    /**
     * GONE removes the children from layout so their siblings reflow, and setChildVisible reverses
     * it.
     */
    public void setChildGone(@IdRes int... ids) {
        for (int index = 0; index < ids.length; index++){
            View view = rootView.findViewById(ids[index]);
            view.setVisibility(View.GONE);
        }
    }


    public void setChildVisible(@IdRes int... ids) {
        for (int index = 0; index < ids.length; index++){
            View view = rootView.findViewById(ids[index]);
            view.setVisibility(View.VISIBLE);
        }
    }

    /********************************************** hFullScreen  **************************************************/

    public void setHFullScreenEnable(boolean enable) {
        setChildEnabled(enable, R.id.G0);
        float alpha = enable ? 1.0f : 0.5f;
        setChildAlpha(alpha, R.id.G0);
    }


    /**
     * true shows and enables the G0 view, and false hides it and disables it, so the view stays
     * inert if another helper makes it visible again.
     */
    public void setHFullScreenVisibility(boolean isSinglePorts) {
        if (isSinglePorts) {
            setChildVisible( R.id.G0);
            setHFullScreenEnable(true);
        } else {
            setChildGone( R.id.G0);
            setHFullScreenEnable(false);
        }
    }

    @Override
    public void rxOnClick(View view) {
        // A click with no registered listener is ignored.
        if (childClickListener != null) {
            childClickListener.onCameraVideoControllerChildClick(view.getId());
        }
    }
    public void setOnChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * Receivers get the raw view id and must compare it with the layout's ids to learn which child
     * was tapped.
     */
    public interface OnChildClickListener {
        /**
         * 子view点击回调
         * @param id {@code R.id.<childId>}
         */
        void onCameraVideoControllerChildClick(@IdRes int id);
    }


}
