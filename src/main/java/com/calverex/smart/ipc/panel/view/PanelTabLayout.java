/*
 * A bottom tab bar inflated from layout g with five text tabs, among them the talk and record
 * tabs. The owner passes one click listener shared by all five tabs, and separate long-click and
 * touch listeners for talk. setTalkView, resetTalkView and setRecord switch the text, icon and
 * selected state of those two tabs. findChildView gives access to any other view inside the
 * inflated layout.
 */
package com.calverex.smart.ipc.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.fisheye.R;

public class PanelTabLayout extends LinearLayout {
    private LayoutInflater inflater;
    private View rootView;
    private TextView tabView1;
    private TextView tabView2;
    private TextView tabView5;
    private TextView talkView;

    public PanelTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private TextView recordView;
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // With a non-null root and no attach flag, inflate adds the layout to this view and
        // returns this view, so rootView refers to the tab layout itself.
        rootView = inflater.inflate(R.layout.g, this);
        tabView1 = rootView.findViewById(R.id.p);
        tabView2 = rootView.findViewById(R.id.r);
        talkView = rootView.findViewById(R.id.s);
        recordView = rootView.findViewById(R.id.q);
        tabView5 = rootView.findViewById(R.id.n);
    }

    /**
     * Returns null only if called before initView has run; otherwise it searches the whole
     * inflated layout.
     */
    public View findChildView(@IdRes int resId){
        if(rootView!=null)
            return rootView.findViewById(resId);
        return null;
    }

    /**
     * The talk tab gets long-click and touch listeners in addition to the shared click listener,
     * so press-and-hold and release can be handled separately from a plain tap.
     */
    public void setTalkListeners(OnLongClickListener longClickListener, OnTouchListener touchListener){
        talkView.setOnLongClickListener(longClickListener);
        talkView.setOnTouchListener(touchListener);
    }
    public void resetTalkView(){
        talkView.setText(R.string.h);
        talkView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.h,0,0);
    }

    /**
     * All five tabs share one listener, which must tell them apart by view id.
     */
    public void setOnclickListener(OnClickListener onClickListener){
        if(tabView1!=null)
            tabView1.setOnClickListener(onClickListener);
        if(tabView2!=null)
            tabView2.setOnClickListener(onClickListener);
        if(talkView!=null)
            talkView.setOnClickListener(onClickListener);
        if(recordView!=null)
            recordView.setOnClickListener(onClickListener);
        if(tabView5!=null)
            tabView5.setOnClickListener(onClickListener);

    }

    /**
     * The selected state and the text change together, so a selector on the record tab follows the
     * recording state.
     */
    public void setRecord(boolean start){
        recordView.setSelected(start);
        recordView.setText(start?R.string.s:R.string.i);
    }

    /**
     * The icon is set to drawable i for both values of start; only resetTalkView restores drawable
     * h and the default text.
     */
    public void setTalkView(boolean start){
        talkView.setText(start?R.string.r:R.string.j);
        talkView.setSelected(start);
        talkView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.i,0,0);
    }

}
