/*
 * Lets the user move a two-thumb range slider that spreads several devices' values between its two
 * ends while keeping their relative spacing. setProgressList loads the devices and finds the
 * current minimum and maximum. It stores each device's position between them as a 0 to 1 fraction
 * in normalized, then moves the thumbs to that minimum and maximum. Dragging the thumbs calls
 * applyRange, which turns each fraction back into a value in the new range and hands the panel's
 * own list to the listener. show and hide play slide animations, and the closing one makes the
 * panel GONE when it ends.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tuya.smart.scene.lighting.R;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.component.seekbar.LightRangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import unnamed.DeviceState;
import unnamed.IdRes2;
import unnamed.LayoutRes2;
import unnamed.LightingAnimRes;
import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

/**
 * 多个灯调范围面板
 */

public class LightRangePanel extends FrameLayout {

    public Animation openAnimation = null;   //开启动画
    public Animation closeAnimation = null;  //关闭动画
    public Context context;

    public ImageView shadowImage;  //背景阴影
    public ImageView backView;  //返回按钮iv

    public LightRangeSeekBar rangeSeekBar;
    /**
     * Both start at -1 until a list is loaded. After that they hold the lowest and highest device
     * value, or the thumb positions after a drag.
     */
    public float minValue = -1;
    public float maxValue = -1;
    /**
     * The panel owns this list: setProgressList refills it, and applyRange and updateItemValue
     * change its entries in place. Listeners and getProgressList receive this same list rather
     * than a copy.
     */
    public List<DeviceState> progressList = new ArrayList<>();
    public OnLightRangePanelListener listener;
    public interface OnLightRangePanelListener {

        //处理返回按钮事件
        void onCloseRequested();

        void onProgressChanged(List<DeviceState> dataList);

        void onProgressChanging(List<DeviceState> dataList);
    }


    public LightRangePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Without a listener, the back button neither animates nor closes the panel.
     */
    private void onBackClick(View v) {
        if (listener != null) {
            startAnimation(closeAnimation);
            listener.onCloseRequested();
        }

    }


    /**
     * Recomputes min and max from every entry and rewrites each fraction as (value - min) / (max -
     * min), so values 20, 50 and 80 give 0, 0.5 and 1. It seeds the scan from entries 0 and 1, so
     * the list needs at least two entries. When all values are equal, every fraction becomes 0
     * instead of dividing by zero.
     */
    public final void normalizeProgress() {
        minValue = progressList.get(0).getValue();
        maxValue = progressList.get(1).getValue();
        for (int i = 0; i < progressList.size(); i++) {
            DeviceState progress = progressList.get(i);
            if (progress.getValue() > maxValue) {
                maxValue = progress.getValue();
            }
            if (progress.getValue() < minValue) {
                minValue = progress.getValue();
            }
        }

        float normalizedMax = maxValue - minValue;
        if (normalizedMax == 0) {
            for (DeviceState progress : progressList) {
                progress.normalized = 0;
            }
        } else {
            for (DeviceState progress : progressList) {
                progress.normalized = (progress.getValue() - minValue) / normalizedMax;
            }

        }
    }

    public void hide() {
        startAnimation(closeAnimation);
    }

    public final void initView(Context context) {
        this.context = context;
        setClickable(true);
        LayoutInflater.from(context).inflate(LayoutRes2.light_scene_layout_range_panel, this);
        shadowImage = findViewById(IdRes2.ivShadow);
        backView = findViewById(IdRes2.iv_back);
        rangeSeekBar = findViewById(IdRes2.light_range_seek_bar);

        ThingTheme instance = ThingTheme.INSTANCE;
        // When isDarkColor reports the getB1 colour as dark, the dark variants of the shadow
        // background and back icon are used.
        if (instance.isDarkColor(instance.getB1())) {
            shadowImage.setBackgroundResource(R.drawable.light_scene_panel_bg_shadow_dark);
            backView.setImageResource(R.drawable.light_scene_icon_back_dark);
        }
        // These callbacks call the listener without a null check, so a listener has to be set
        // before the user can drag the thumbs.
        rangeSeekBar.setOnRangeChangedListener(new LightRangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanging(LightRangeSeekBar view, float minRang, float maxRang) {
                applyRange(minRang, maxRang);
                listener.onProgressChanging(progressList);
            }

            @Override
            public void onRangeChanged(LightRangeSeekBar view, float minRang, float maxRang) {
                applyRange(minRang, maxRang);
                listener.onProgressChanged(progressList);
            }
        });

        backView.setOnClickListener(v -> onBackClick(v));

        openAnimation = AnimationUtils.loadAnimation(context, LightingAnimRes.light_panel_open);

        closeAnimation = AnimationUtils.loadAnimation(context, LightingAnimRes.light_panel_close);
        // The panel is hidden only when the animation ends, so it stays visible while the
        // animation plays.
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }
        });
    }

    public List<DeviceState> getProgressList() {
        return progressList;
    }

    public void show() {
        setVisibility(VISIBLE);
        startAnimation(openAnimation);
    }

    /**
     * Keeps each device at the same fraction of the new range. With fraction 0.5 and thumbs at 10
     * and 60, the value becomes 0.5 * 50 + 10 = 35.
     */
    public final void applyRange(float minProgress, float maxProgress) {//设置range时修改progress的值

        minValue = minProgress;
        maxValue = maxProgress;
        int progresslistLength = progressList.size();
        // With both thumbs together, every device gets the same value, so the old fractions would
        // carry no spacing. The devices are instead shuffled and given evenly spaced fractions i /
        // (n - 1), which are 0, 0.5 and 1 for three devices. Widening the range again then spreads
        // them out in a random order.
        if(minProgress==maxProgress){
            Collections.shuffle(progressList);//随机排序
            for (int i = 0; i < progresslistLength; i++) {
                progressList.get(i).setValue(minProgress);
                progressList.get(i).normalized=i*(1.0f/(progresslistLength-1));
            }
        }else {
            float normalizedMax=maxProgress-minProgress;
            for (DeviceState progress : progressList) {
                progress.setValue((progress.normalized * normalizedMax) + minProgress);
            }

        }


    }

    /**
     * Sets the value of every entry whose key equals key and whose selected flag equals isSelect.
     * It then renormalizes all entries and moves the thumbs to the new min and max. A null key
     * changes nothing.
     */
    public void updateItemValue(String key, int value, boolean isSelect) {
        if (key == null) {
            return;
        }
        for (int i = 0 ; i < progressList.size() ; i ++) {
            DeviceState progress = progressList.get(i);
            if (!isSelect && !progress.isSelected() && progress.getKey().equals(key)) {
                if(value < minValue){
                    minValue = value;
                }
                if(value > maxValue){
                    maxValue = value;
                }
                progress.setValue(value);
            }
            if (isSelect && progress.isSelected() && progress.getKey().equals(key)) {
                if(value < minValue){
                    minValue = value;
                }
                if(value > maxValue){
                    maxValue = value;
                }
                progress.setValue(value);
            }
        }
        // normalizeProgress rescans the whole list, so min and max end up as the true extremes
        // whatever the loop above set.
        normalizeProgress();
        updateSeekBarRange(minValue, maxValue);
    }


    /**
     * Picks the slider style and its allowed range for the mode: brightness 1 to 100, temperature
     * 0 to 100, and hue 0 to 360 degrees. Any other mode leaves the slider unchanged.
     */
    public void setPanelMode(LightSceneEditMode mode) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        switch (mode) {
            case BRIGHT:
                rangeSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                rangeSeekBar.setRange(1,100);  //目前修订的亮度值是1-100
                break;
            case TEMP:
                rangeSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                rangeSeekBar.setRange(0,100);
                break;
            case COLOUR:
                rangeSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                rangeSeekBar.setRange(0,360);  //HSV色环
                break;
            default:
                break;
        }
        // Setting the layout params again, even unchanged, asks the view to lay itself out anew.
        setLayoutParams(lp);
    }


    /**
     * Sorts the given list in place by ascending value. Equal values compare as 0 and keep their
     * order because Collections.sort is stable.
     */
    public final void sortProgress(List<DeviceState> progressList) {//按进度值从低到高排序

        Collections.sort(progressList, new Comparator<DeviceState>() {
            @Override
            public int compare(DeviceState lhs, DeviceState rhs) {
                if (lhs.getValue() > rhs.getValue()) {
                    return 1;
                }
                if (lhs.getValue() < rhs.getValue()) {
                    return -1;
                }
                return 0;

            }
        });

    }

    public void updateSeekBarRange(float min, float max) {
        rangeSeekBar.setProgress(min, max);
    }


    /****************************
     *
     * 对外暴露方法
     */

    public void setOnLightRangePanelListener(OnLightRangePanelListener li) {
        listener = li;
    }

    /**
     * Copies the entries into the panel's own list, but the DeviceState objects are shared, so
     * later setValue calls also change the caller's objects. Like normalizeProgress, it seeds min
     * and max from entries 0 and 1, so at least two entries are needed.
     */
    public void setProgressList(List<DeviceState> progressList) {
        this.progressList.clear();
        this.progressList.addAll(progressList);
        minValue = progressList.get(0).getValue();
        maxValue = progressList.get(1).getValue();
        for (int i = 0; i < progressList.size(); i++) {
            DeviceState progress = progressList.get(i);
            if (progress.getValue() > maxValue) {
                maxValue = progress.getValue();
            }
            if (progress.getValue() < minValue) {
                minValue = progress.getValue();
            }
        }

        // If every device has the same value, the devices are shuffled and given evenly spaced
        // fractions as in applyRange, so the first drag of a thumb spreads them apart. Otherwise
        // they are sorted by value and normalized.
        if(minValue==maxValue){
            Collections.shuffle(this.progressList);//随机排序
            for (int i = 0; i < this.progressList.size(); i++) {
                this.progressList.get(i).setValue(minValue);
                this.progressList.get(i).normalized=i*(1.0f/(this.progressList.size()-1));
            }
        }else {
            sortProgress(this.progressList);
            normalizeProgress();
        }
        updateSeekBarRange(minValue, maxValue);
    }

}
