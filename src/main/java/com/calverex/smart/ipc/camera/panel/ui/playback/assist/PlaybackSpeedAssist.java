/*
 * Offers playback-speed choices in two forms: a list of TextViews built inside the activity's
 * layout, and a lazily created CloudPlaybackSpeedDialog. The constructor turns the presenter's
 * supported speeds into labels such as "2 X", and both forms use those same labels. A choice from
 * either form ends in onSheetItemClick, which maps the label back to a Speed and passes it to the
 * listener. The label strings are the keys shared by the constructor, showDialog and
 * onSheetItemClick, so changing one spelling means changing all three.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.assist;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.uiview.dialog.CloudPlaybackSpeedDialog;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelActivity;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSpeedAssist implements CloudPlaybackSpeedDialog.OnSheetItemClickListener {
    private LinearLayout speedContainer;
    private List<String> speedLabels;
    private IPlayBackPresenter presenter;
    private CameraPlayBackPanelActivity activity;
    private PlaybackSpeedListener listener;
    private CloudPlaybackSpeedDialog speedDialog;
    /**
     * Set when an animation starts and cleared when it ends; while true, animateView starts no new
     * animation.
     */
    private boolean animating = false;
    /**
     * Holds one view per label in the order they were added, so a click handler can match the
     * clicked view and read its label.
     */
    private final List<TextView> speedItemViews = new ArrayList<>();

    public PlaybackSpeedAssist(CameraPlayBackPanelActivity activity, IPlayBackPresenter presenter, @NonNull PlaybackSpeedListener listener){
        this.activity = activity;
        this.listener = listener;
        this.presenter = presenter;
        this.speedContainer = activity.findViewById(R.id.i1);

        // Labels keep the presenter's order; a supported speed outside the eight handled values
        // gets no label and so appears in neither the list nor the dialog.
        List<PlayVideoSpeed.Speed> supportSpeed = presenter.getSupportSpeed();
        speedLabels = new ArrayList<>();
        for (PlayVideoSpeed.Speed speed : supportSpeed) {
            if (speed == PlayVideoSpeed.Speed.THING_SPEED_05TIMES) {
                speedLabels.add("0.5 X"); //0.5倍速
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_10TIMES) {
                speedLabels.add("1 X"); //1倍速
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_15TIMES) {
                speedLabels.add("1.5 X"); //1.5倍速
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_20TIMES) {
                speedLabels.add("2 X"); //2倍速
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_40TIMES) {
                speedLabels.add("4 X"); //4倍速
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_80TIMES) {
                speedLabels.add("8 X"); //8倍速
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_160TIMES) {
                speedLabels.add("16 X"); //16倍速
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_320TIMES) {
                speedLabels.add("32 X"); //32倍速
            }
        }
        // Called after speedContainer and speedLabels are set, since building the items needs
        // both.
        buildSpeedItems();
    }

    /**
     * 添加倍速项到容器
     *
     * @param container 倍速选项的父容器
     * @param text 显示的文字
     */
    private void addSpeedItem(LinearLayout container, String text, boolean isPrimary) {
        final TextView textView = new TextView(activity);
        textView.setText(text);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // All four margins use the same dimension, and the padding below uses one value for left
        // and right and another for top and bottom.
        params.setMargins((int) activity.getResources().getDimension(R.dimen.k),
                (int) activity.getResources().getDimension(R.dimen.k),
                (int) activity.getResources().getDimension(R.dimen.k),
                (int) activity.getResources().getDimension(R.dimen.k)
        );
        textView.setLayoutParams(params);

        textView.setPadding((int) activity.getResources().getDimension(R.dimen.e),
                (int) activity.getResources().getDimension(R.dimen.m),
                (int) activity.getResources().getDimension(R.dimen.e),
                (int) activity.getResources().getDimension(R.dimen.m));
        textView.setTextColor(Color.parseColor("#E5FFFFFF"));
        // getDimension already returns pixels, so the size is applied in pixel units to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.v));
        textView.setGravity(Gravity.CENTER);

        RXClickUtils.bindRxClick(textView, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // If the clicked view is not found among speedItemViews, the value stays "1 X" and
                // normal speed is chosen.
                String value = "1 X";
                for (TextView view : speedItemViews) {
                    if (view == v) {
                        value = view.getText().toString();
                    }
                }
                // A choice in the inline list takes the same path as a dialog choice, and then the
                // list is hidden.
                onSheetItemClick(value);
                hideSpeedList();
            }
        });

        container.addView(textView);
        speedItemViews.add(textView);
    }

    /**
     * 构建所有的倍速选项
     */
    private void buildSpeedItems() {
        for (String item : speedLabels) {
            addSpeedItem(speedContainer, item, false);
        }
    }

    /**
     * 核心动画方法
     *
     * @param view 需要进行动画的视图
     * @param animResId 动画资源ID
     * @param visibility 动画结束后设置的可见状态
     */
    private void animateView(final View view, int animResId, final int visibility) {
        // A new Animation is loaded on each call, so every run gets its own listener with its own
        // target visibility.
        Animation animation = AnimationUtils.loadAnimation(activity, animResId);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the animation ends, so a hidden list stays on
                // screen while its exit animation plays.
                view.setVisibility(visibility);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // If another animation is still marked as running, this request is dropped and the view's
        // visibility is not changed.
        if (!animating && view != null) {
            view.startAnimation(animation);
        }
    }

    public void dismissDialog(){
        if(speedDialog != null){
            speedDialog.dismiss();
        }
    }

    public void hideSpeedList() {
        // Hiding only runs when the list is VISIBLE; showSpeedList has no matching check.
        if (!isSpeedListVisible()) return;
        animateView(speedContainer, R.anim.b, View.GONE);
    }

    public boolean isDialogShowing(){
        if(speedDialog != null){
            return speedDialog.isShow();
        }
        return false;
    }

    public boolean isSpeedListVisible() {
        return speedContainer.getVisibility() == View.VISIBLE;
    }

    public void showDialog(){
        // The dialog is built once with the labels as they are at that time, and later calls reuse
        // it.
        if (speedDialog == null) {
            speedDialog = new CloudPlaybackSpeedDialog(activity)
                    .setData(speedLabels)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setItemClickListener(this);
        }
        // Unlisted speed codes, such as 4, fall back to "1 X" as the label given to the dialog.
        String lastSpeedValue = "1 X";
        //当前倍速取值 0:0.5, 1:1, 2:1.5, 3:2, 7:4, 8:8, 9:16, 10:32
        if (presenter.currentPlayBackSpeed() == 0) {
            lastSpeedValue = "0.5 X";
        } else if (1 == presenter.currentPlayBackSpeed()) {
            lastSpeedValue = "1 X";
        } else if (2 == presenter.currentPlayBackSpeed()) {
            lastSpeedValue = "1.5 X";
        } else if (3 == presenter.currentPlayBackSpeed()) {
            lastSpeedValue = "2 X";
        } else if (7 == presenter.currentPlayBackSpeed()) {
            lastSpeedValue = "4 X";
        } else if (8 == presenter.currentPlayBackSpeed()) {
            lastSpeedValue = "8 X";
        } else if (9 == presenter.currentPlayBackSpeed()) {
            lastSpeedValue = "16 X";
        } else if (10 == presenter.currentPlayBackSpeed()) {
            lastSpeedValue = "32 X";
        }

        // Passes the current label on to the dialog before it is shown.
        speedDialog.setLastMultiple(lastSpeedValue);
        speedDialog.show();
    }

    public void showSpeedList() {
        animateView(speedContainer, R.anim.a, View.VISIBLE);
    }

    @Override
    public void onSheetItemClick(String value) {
        // Matching ignores case, so "2 x" still gives THING_SPEED_20TIMES; a label that matches
        // nothing gives THING_SPEED_10TIMES.
        PlayVideoSpeed.Speed speed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
        if (value.equalsIgnoreCase("0.5 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_05TIMES;
        } else if (value.equalsIgnoreCase("1 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
        } else if (value.equalsIgnoreCase("1.5 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_15TIMES;
        } else if (value.equalsIgnoreCase("2 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_20TIMES;
        } else if (value.equalsIgnoreCase("4 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_40TIMES;
        } else if (value.equalsIgnoreCase("8 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_80TIMES;
        } else if (value.equalsIgnoreCase("16 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_160TIMES;
        } else if (value.equalsIgnoreCase("32 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_320TIMES;
        }
        // The listener is called on every choice, even when the chosen speed equals the current
        // one.
        listener.onSpeedSelected(speed);
    }

    public interface PlaybackSpeedListener {
        void onSpeedSelected(PlayVideoSpeed.Speed speed);
    }
}
