/*
 * Holds the full-screen top toolbar layout and gives the host access to its children. The host can
 * look them up by id, enable or dim the mute and clarity controls, swap the mute button for a
 * loading spinner, and slide the bar vertically through MatrixTranslateUtils. Every method reaches
 * children through mToobarView, which init fills in from each constructor.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.cmera.uiview.R;
import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;

public class CameraFullToolBar extends RelativeLayout {

    private View mToobarView;
    public CameraFullToolBar(Context context) {
        super(context);
        init(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mToobarView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toobar_newui_layout, null);
        this.addView(mToobarView);
    }

    public View getChildView(int id){
        return mToobarView.findViewById(id);
    }

    public void otherControllerEnableState(boolean enable){
        // These views are looked up on every call and not cached. Both ids must exist in the
        // toolbar layout; otherwise findViewById returns null and the call throws a
        // NullPointerException.
        mToobarView.findViewById(R.id.camera_full_mute).setEnabled(enable);
        mToobarView.findViewById(R.id.camera_full_clarity).setEnabled(enable);
        mToobarView.findViewById(R.id.camera_full_mute).setAlpha(enable ? 1f : 0.5f);
        mToobarView.findViewById(R.id.camera_full_clarity).setAlpha(enable ? 1f : 0.5f);

    }

    public void childViewVisibility(int id , int visibility){
        mToobarView.findViewById(id).setVisibility(visibility);
    }

    /**
     * Slides Y from -46 to 0, with the values given directly in pixels. The bar is kept visible
     * when the slide ends.
     */
    public void translateOut(){
        new MatrixTranslateUtils().animateTranslation(CameraFullToolBar.this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onStart() {
                CameraFullToolBar.this.setVisibility(VISIBLE);
            }

            @Override
            public void onEnd() {

            }
        },"TranslationY", -46f, 0f);
    }

    /**
     * Slides Y from 0 back to -46 and hides the bar with GONE once the slide finishes.
     */
    public void translateIn(){
        new MatrixTranslateUtils().animateTranslation(CameraFullToolBar.this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                CameraFullToolBar.this.setVisibility(GONE);
            }
        },"TranslationY", 0f, -46f);
    }

    /**
     * Swaps the mute button for the progress bar while loading, so only one of the two is visible
     * at a time.
     */
    public void showMuteLoading(boolean show){
        mToobarView.findViewById(R.id.camera_full_mute).setVisibility(show ? GONE : VISIBLE);
        mToobarView.findViewById(R.id.progressBar).setVisibility(show ? VISIBLE : GONE);
    }
}
