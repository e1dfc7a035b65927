/*
 * Hosts the cloud video operation bar, a layout with delete-today, download, delete-selected and
 * delete panels. showDeleteView leaves only the delete panel visible and showDownloadView only the
 * download panel. getChildView gives callers access to the inner views, for example to attach
 * listeners.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class CameraCloudVideoOpera extends FrameLayout {

    private View mCloudOperaLayout;
    private LinearLayout cloudDeleteToday;
    private LinearLayout cloudDownload;
    private LinearLayout cloudDeleteSelect;
    private LinearLayout cloudDelete;

    public CameraCloudVideoOpera(Context context) {
        super(context);
        init(context);
    }

    public CameraCloudVideoOpera(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraCloudVideoOpera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the tree is not attached, so it is added below with addView. The XML
        // top element's layout_ attributes are not applied, and FrameLayout's default params are
        // used instead.
        mCloudOperaLayout = mInflater.inflate(LayoutRes4.video_cloud_newui_opera_layout, null);
        cloudDeleteToday = mCloudOperaLayout.findViewById(IdRes2.ll_cloud_delete_today);
        cloudDownload = mCloudOperaLayout.findViewById(IdRes2.ll_cloud_download);
        cloudDeleteSelect = mCloudOperaLayout.findViewById(IdRes2.ll_cloud_delete_select);
        cloudDelete = mCloudOperaLayout.findViewById(IdRes2.ll_cloud_delete);
        addView(mCloudOperaLayout);
    }

    public View getChildView(int id) {
        return mCloudOperaLayout.findViewById(id);
    }

    /**
     * Sets all four panels explicitly, so the result does not depend on the previous state.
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
