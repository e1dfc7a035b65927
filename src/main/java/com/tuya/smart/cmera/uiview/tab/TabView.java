/*
 * Builds a horizontal bar of icon items on a fixed background. addItemValue inflates one item,
 * gives it a weighted slot and an id chosen by position from mViewIdArray, and appends it.
 * replaceItem later swaps the child at a position for a newly inflated one with an id and click
 * listener from the caller. Both inflate with a null parent, so layout params come only from this
 * code.
 */
package com.tuya.smart.cmera.uiview.tab;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.cmera.uiview.R;

/**
 * 水平线性布局
 */
public class TabView extends LinearLayout {
    // id
    public static int[] mViewIdArray = {
            R.id.camera_tab_mute,
            R.id.camera_tab_snapshot,
            R.id.camera_tab_speak,
            R.id.camera_tab_record,
            R.id.camera_tab_more
    };

    private LayoutInflater mInflater;

    public TabView(Context context) {
        super(context);
        init(context);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化操作
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mInflater = LayoutInflater.from(context);
        setBackgroundResource(R.color.camera_tab_bg2);
    }

    /**
     * 添加item， 设置显示图片
     */
    public View addItemValue(int position, int resIcon) {
        // position only chooses the id from mViewIdArray, so it must be 0 to 4 or the lookup
        // throws; the view itself is always appended at the end.
        View view = mInflater.inflate(R.layout.camera_newui_item_tab_view, null);
        ImageView iconIv = view.findViewById(R.id.camera_tab_iv_icon);
        // linearlayoutparams
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // 设置布局权重
        layoutParams.weight = 1;
        // WRAP_CONTENT width with weight 1 gives every item an equal share of the bar's leftover
        // width.
        view.setLayoutParams(layoutParams);
        if (iconIv != null) {
            iconIv.setImageResource(resIcon);
        }
        view.setId(mViewIdArray[position]);
        addView(view);
        return view;
    }

    /**
     * 替换item
     */
    public void replaceItem(int position, int iconRes, int viewId, OnClickListener onClickListener) {
        View view;
        ImageView imageView;
        // Index 2 uses the separate centre-item layout; every other index uses the normal item
        // layout.
        if (position == 2) {
            view = mInflater.inflate(R.layout.camera_newui_item_center_tab_view, null);
            imageView = view.findViewById(R.id.camera_tab_iv_icon);
            imageView.setImageResource(iconRes);
        } else {
            view = mInflater.inflate(R.layout.camera_newui_item_tab_view, null);
            imageView = view.findViewById(R.id.camera_tab_iv_icon);
            imageView.setImageResource(iconRes);
        }
        // The new view gets no layout params, so addView applies LinearLayout's defaults rather
        // than the weight-1 params addItemValue sets.
        view.setId(viewId);
        view.setOnClickListener(onClickListener);
        removeViewAt(position);
        addView(view, position);

    }
}
