/*
 * Shows a one-time guide overlay on the multi-camera screen unless the "is_multi_guide" flag in
 * the "camera_common" preferences is true, and lets the owner ask whether the overlay is visible.
 * The flag is written only when the guide is dismissed with its no-remind box checked. An
 * unchecked dismissal therefore brings the guide back the next time this class is built.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.ui.R;

public class MultiGuideAssist {

    private CameraMultiActivity activity;
    private View guideView;
    private CheckBox noRemindCheck;
    private TextView dismissView;
    private boolean guideShowing;

    public MultiGuideAssist(CameraMultiActivity activity) {
        this.activity = activity;
        bindViews();
        setupGuide();
    }

    private void bindViews() {
        guideView=  activity.findViewById(R.id.Q3);
        noRemindCheck= guideView.findViewById(R.id.P3);
    }


    private void setupGuide() {
        if (!new SharedPreferencesUtil(activity, "camera_common").getBoolean("is_multi_guide", false)) {
            // The dismiss view is looked up and given its handler only on this branch, so
            // dismissView stays null when the guide starts hidden.
            dismissView = activity.findViewById(R.id.R3);
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                    guideShowing=false;
                    if (noRemindCheck.isChecked()) {
                        new SharedPreferencesUtil(activity, "camera_common").putBoolean("is_multi_guide",true);
                    }
                }
            });
            guideView.setVisibility(View.VISIBLE);
            guideShowing=true;
        } else {
            guideView.setVisibility(View.GONE);
            guideShowing=false;
        }
    }

    public boolean isGuideShowing(){
        return guideShowing;
    }


}
