/*
 * A FrameLayout holding one inflated panel with four LinearLayout sections, shown one mode at a
 * time. showDeleteView leaves only cloudDelete visible, and showDownloadView leaves only
 * cloudDownload visible. Each constructor calls super and then init directly, so the panel is
 * built once per instance.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;

public class CameraCloudVideoOpera extends FrameLayout {
    private View mCloudOperaLayout;
    private LinearLayout cloudDelete;
    private LinearLayout cloudDeleteToday;
    private LinearLayout cloudDownload;
    private LinearLayout cloudDeleteSelect;

    public CameraCloudVideoOpera(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CameraCloudVideoOpera(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraCloudVideoOpera(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The panel is inflated with a null parent and then added with addView, so the root's XML
        // size attributes are not applied and FrameLayout's default params are used instead.
        mCloudOperaLayout = inflater.inflate(R.layout.n2, null);
        cloudDeleteToday = mCloudOperaLayout.findViewById(R.id.a6);
        cloudDownload = mCloudOperaLayout.findViewById(R.id.c6);
        cloudDeleteSelect = mCloudOperaLayout.findViewById(R.id.Z5);
        cloudDelete = mCloudOperaLayout.findViewById(R.id.Y5);
        addView(mCloudOperaLayout);
    }

    /**
     * Searches the inflated panel and returns null for an id that is not in it.
     */
    public View getChildView(int viewId) {
        return mCloudOperaLayout.findViewById(viewId);
    }

    /**
     * Both modes hide cloudDeleteToday and cloudDeleteSelect; no method in this class makes them
     * visible.
     */
    public void showDeleteView() {
        cloudDelete.setVisibility(VISIBLE);
        cloudDeleteToday.setVisibility(GONE);
        cloudDownload.setVisibility(GONE);
        cloudDeleteSelect.setVisibility(GONE);
    }

    public void showDownloadView() {
        cloudDeleteToday.setVisibility(GONE);
        cloudDownload.setVisibility(VISIBLE);
        cloudDeleteSelect.setVisibility(GONE);
        cloudDelete.setVisibility(GONE);
    }

}
