/*
 * A LinearLayout row that inflates an icon, a text label and a mask overlay into itself and
 * exposes a setter for each. The mask starts hidden. One showMask variant also sets the mask
 * background when showing, the other only changes visibility, and setMaskBgResId changes the
 * background without touching visibility.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

public class DeviceDpOperateLayout extends LinearLayout {

    private ImageView iv;
    private TextView tv;
    private View mVMask;

    public DeviceDpOperateLayout(Context context) {
        super(context);
        init(context);
    }

    public DeviceDpOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeviceDpOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this makes the inflated views children of this layout, so the id lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.uispecs_item_device_dp_operate, this, true);
        iv = (ImageView) findViewById(R.id.iv_quick_dp1_icon);
        tv = (TextView) findViewById(R.id.tv_quick_dp1_text);
        mVMask = findViewById(R.id.v_mask);
        mVMask.setVisibility(GONE);
    }

    public void setDpIcon(int resId) {
        iv.setImageResource(resId);
    }

    public void setDpText(String str) {
        tv.setText(str);
    }

    /**
     * The background is set only when showing; hiding keeps whatever background was last applied.
     */
    public void showMask(boolean isShow, int resId){
        if(isShow){
            mVMask.setVisibility(VISIBLE);
            mVMask.setBackgroundResource(resId);
        }else{
            mVMask.setVisibility(GONE);
        }
    }

    public void showMask(boolean isShow){
        if(isShow){
            mVMask.setVisibility(VISIBLE);
        }else{
            mVMask.setVisibility(GONE);
        }
    }

    public void setMaskBgResId(int resId){
        mVMask.setBackgroundResource(resId);
    }

}
