/*
 * A tab bar for picking a 4, 9 or 16 channel grid. showChannelList() chooses the visible tabs from
 * the supported list and splits the shorter screen side evenly among them. It then places the
 * cursor under the current channel. setSelectMode() moves the cursor, with or without a slide, and
 * recolours the tabs. Tab clicks only report the count to the listener; the highlight moves only
 * through setSelectMode(). setSelectMode() finds no tab until showChannelList() has filled the tab
 * list. setVisible() can show the bar only after showChannelList() has found at least two tabs.
 */
package com.tuya.smart.camera.uiview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenRes;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import com.calverex.smart.uispecs.component.util.Utils;

public class MultiTabSelectLayout extends LinearLayout {
    public static final int ANIM_TIME = 300;

    private View mView;
    //选中的channel
    private int mChannel;
    //上划线
    private View viewCursor;
    private TextView select4Txt;
    private TextView select9Txt;
    private TextView select16Txt;
    /**
     * This holds -1 until showChannelList() sets it to the shorter screen side in pixels.
     */
    private int screenWidth = -1;
    private List<TextView> showViewList;
    /**
     * This is 0 before showChannelList() runs, and it is left unchanged when fewer than two tabs
     * are shown.
     */
    private int itemWidth; // view width
    private ValueAnimator mValueAnimator;

    private int padding;
    private int fullIconWidth;
    /**
     * This is true only after showChannelList() has found two or more tabs. While it is false,
     * setVisible() always hides the bar.
     */
    private boolean canVisible;

    public MultiTabSelectLayout(Context context) {
        super(context);
        init(context);
    }

    public MultiTabSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiTabSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With this as root and no attach flag, the layout is attached here and the call returns
        // this, so mView is this view.
        mView = LayoutInflater.from(context).inflate(LayoutRes4.camera_activity_multi_select_mode, this);
        // getDimension returns pixels as a float, which the int cast truncates.
        padding = (int) context.getResources().getDimension(DimenRes.dp_4);
        fullIconWidth = (int) context.getResources().getDimension(DimenRes.dp_56);
        viewCursor = mView.findViewById(IdRes2.view_cursor);
        select4Txt = (TextView) mView.findViewById(IdRes2.multi_select_4);
        select9Txt = (TextView) mView.findViewById(IdRes2.multi_select_9);
        select16Txt = (TextView) mView.findViewById(IdRes2.multi_select_16);

        select4Txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(4);
                }
            }
        });
        select9Txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(9);
                }
            }
        });
        select16Txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(16);
                }
            }
        });
        showViewList = new ArrayList<>();
    }

    public View getChildView(int resId) {
        if (null != mView) {
            return mView.findViewById(resId);
        }
        return null;
    }

    /**
     * This affects only the tabs currently shown, dimming them to half alpha when disabled.
     */
    public void setEnable(boolean enable) {
        if (null != showViewList) {
            for (int i = 0; i < showViewList.size(); i++) {
                showViewList.get(i).setEnabled(enable);
                showViewList.get(i).setAlpha(enable ? 1.0f : 0.5f);
            }
        }
    }

    public interface OnSelectedListener {
        public void onSelected(int channel);
    }

    private OnSelectedListener onSelectedListener;


    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setSelectMode(int channel, boolean boAnim) {
        // mChannel starts at 0, which matches no tab, so the first real channel always passes this
        // check. Repeating the current channel does nothing.
        if (mChannel == channel) return;
        TextView startText = getSelectedView(mChannel);
        TextView endText = getSelectedView(channel);
        // The index counts only visible tabs. When only 9 and 16 are shown, channel 16 has index 1
        // and offset itemWidth.
        int scrollTo = showViewList.indexOf(endText);
        // An unknown or hidden channel returns here and leaves mChannel unchanged. So does any
        // channel before showChannelList().
        if (scrollTo == -1) return;
        int offsetX = scrollTo * itemWidth;
        if (boAnim) {
            doAnim(offsetX, startText, endText);
        } else {
            selectedEnd(offsetX, startText, endText);
        }
        mChannel = channel;
    }

    private void selectedEnd(int offsetX, TextView startText, TextView endText) {
        viewCursor.setTranslationX(offsetX);
        if (startText != null)
            startText.setTextColor(Color.WHITE);
        // The new tab turns blue and the previous tab turns white. startText is null on the first
        // selection, because mChannel 0 matches no tab.
        endText.setTextColor(Color.parseColor("#007BEC"));
    }

    private void doAnim(final int offsetX, final TextView startText, final TextView endText) {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        // The slide starts from the cursor's current translation, so a cancelled slide continues
        // from where the cursor stopped.
        int alphaFrom = (int) viewCursor.getTranslationX();
        mValueAnimator = ValueAnimator.ofInt(alphaFrom, offsetX);
        mValueAnimator.setDuration(ANIM_TIME);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int translationX = (Integer) animation.getAnimatedValue();
                viewCursor.setTranslationX(translationX);
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Colours switch when the slide starts, not when it ends.
                if (startText != null)
                    startText.setTextColor(Color.WHITE);
                endText.setTextColor(Color.parseColor("#007BEC"));
            }
        });
        mValueAnimator.start();
    }

    private TextView getSelectedView(int channel) {
        switch (channel) {
            case 4:
                return select4Txt;
            case 9:
                return select9Txt;
            case 16:
                return select16Txt;
        }
        return null;
    }

    public void showChannelList(List<String> list, Activity act) {
        canVisible = true;
        // Using the smaller of width and height gives the same tab widths in either orientation.
        screenWidth = Math.min(Utils.getScreenWidth(act), Utils.getScreenHeight(act));
        showViewList.clear();
        if (list != null) {
            if (list.contains("4")) {
                select4Txt.setVisibility(View.VISIBLE);
                showViewList.add(select4Txt);
            } else {
                select4Txt.setVisibility(View.GONE);
            }
            if (list.contains("9")) {
                select9Txt.setVisibility(View.VISIBLE);
                showViewList.add(select9Txt);
            } else {
                select9Txt.setVisibility(View.GONE);
            }
            if (list.contains("16")) {
                select16Txt.setVisibility(View.VISIBLE);
                showViewList.add(select16Txt);
            } else {
                select16Txt.setVisibility(View.GONE);
            }
        }
        int pageSize = showViewList.size();
        if (pageSize > 1) {
            // Integer division is used here. At density 3, with a 1080 px screen, a 168 px icon,
            // 12 px padding and three tabs: (1080 - 168 - 24) / 3 = 296.
            itemWidth = (screenWidth - fullIconWidth - 2 * padding) / pageSize;
            for (View child : showViewList) {
                setViewWidth(child, itemWidth);
            }
            setViewWidth(viewCursor, itemWidth);
            // The cursor is placed for the current channel using the new width, without animation
            // and without recolouring. If mChannel is not among the shown tabs, the cursor stays
            // where it was.
            TextView endText = getSelectedView(mChannel);
            int scrollTo = showViewList.indexOf(endText);
            if (scrollTo != -1) {
                int offsetX = scrollTo * itemWidth;
                viewCursor.setTranslationX(offsetX);//线条移动
            }
        } else {
            // With zero or one tab there is nothing to choose from, so the bar is hidden.
            // canVisible stays false, so setVisible(true) keeps it hidden.
            canVisible = false;//隐藏控件
            setVisibility(View.GONE);
        }
    }

    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without layout params are skipped and keep their width.
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public void setVisible(boolean visible) {
        // Here & on two booleans gives the same result as &&: the bar is visible only when it is
        // requested and canVisible is true.
        setVisibility(visible & canVisible ? VISIBLE : GONE);
    }
}
