/*
 * Wraps one inflated layout as its only child and lets callers look up views inside it by id
 * through findContentView.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.ipc.camera.panel.ui.R;

public class CameraStorageTopToolBar extends RelativeLayout {

    public CameraStorageTopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root's layout_ attributes from the XML are dropped, so addView
        // gives it default RelativeLayout params.
        contentView = inflater.inflate(R.layout.z, null);
        addView(contentView);
    }

    public View findContentView(int id){
        return contentView.findViewById(id);
    }

    private View contentView;
}
