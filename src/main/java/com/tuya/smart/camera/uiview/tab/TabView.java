/*
 * A horizontal bar of tab items, each inflated from an icon layout and given an equal layout
 * weight. addItemValue appends an item and takes its ID from a fixed table indexed by position.
 * replaceItem swaps the child at a position for a new item with a caller-given ID and click
 * listener, and uses a separate layout for position 2.
 */
package com.tuya.smart.camera.uiview.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ColorRes2;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class TabView extends LinearLayout {

    /**
     * Position-to-ID table for addItemValue. A pos outside 0..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final static int[] mViewIdArray = { IdRes2.camera_tab_mute, IdRes2.camera_tab_snapshot, IdRes2.camera_tab_speak,
            IdRes2.camera_tab_record,IdRes2.camera_tab_more
    };

    private LayoutInflater mInflater;

    public TabView(Context context) {
        super(context);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mInflater = LayoutInflater.from(context);
        setBackgroundResource(ColorRes2.camera_tab_bg2);

    }

    /**
     * 添加一个view到布局
     */
    public View addItemValue(int pos, int resId) {
        // Inflated without a parent, so the layout params are set explicitly below.
        View view = mInflater.inflate(LayoutRes4.camera_newui_item_tab_view, null);
        ImageView imageView = (ImageView) view.findViewById(IdRes2.camera_tab_iv_icon);
        LayoutParams tabParam;
        tabParam = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT width with weight 1 shares the leftover horizontal space equally among the
        // items.
        tabParam.weight = 1.0f;
        view.setLayoutParams(tabParam);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        view.setId(mViewIdArray[pos]);
        addView(view);
        return view;
    }

    /**
     * 替换掉已经添加的view
     */
    public void replaceItem(int pos, int resId, int id, View.OnClickListener listener) {
        View view;
        if (pos == 2) {
           view= mInflater.inflate(LayoutRes4.camera_newui_item_center_tab_view, null);
           ImageView image= view.findViewById(IdRes2.camera_tab_iv_icon);
           image.setImageResource(resId);
        }else {
            view= mInflater.inflate(LayoutRes4.camera_newui_item_tab_view, null);
            ((ImageView) (view.findViewById(IdRes2.camera_tab_iv_icon))).setImageResource(resId);


        }
        view.setId(id);
        view.setOnClickListener(listener);
        // Removing and then inserting at the same index keeps the tab order. pos must already be a
        // child index.
        removeViewAt(pos);
        addView(view, pos);
    }

}
