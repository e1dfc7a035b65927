/*
 * Shows light scenes as a grid of tiles, each with an icon, a name and an optional vertical
 * brightness bar, and reports taps, long presses and brightness edits to one listener. A tap plays
 * a Lottie animation, then a success mark, then restores the tile. A long press on the brightness
 * area checks admin rights and opens a shared lighting dialog. While that dialog is showing,
 * vertical drags on the same area set a 1–100 value, which is written into the scene bean and
 * reported when the finger lifts. The adapter holds the dialog and its content manager, so all
 * tiles share them.
 */
package com.calverex.smart.light.scene.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.base.utils.ThingScreenUtils;
import com.calverex.smart.base.utils.ThingSizeUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.home.util.LightingLottieUtil;
import com.calverex.smart.uispecs.component.dialog.SceneCustomerLightingManager;
import com.calverex.smart.uispecs.component.dialog.SceneLightingDialog;
import com.calverex.smart.uispecs.component.loading.SingleSucView;
import com.tuya.smart.uispecs.component.seekbar.VerticalSeekBar;
import com.calverex.smart.uispecs.component.util.VibrateUtil;
import com.calverex.stencil.utils.PadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 灯光场景分组布局
 */
public class LightingSceneAdapter extends RecyclerView.Adapter<LightingSceneAdapter.SceneViewHolder> {

    /**
     * Also used by each holder's brightness long press as the context for the dialog, so it must
     * be an Activity or Service for the dialog to appear.
     */
    private Context context;
    private List<LightSceneDetailBean> sceneList;
    private OnSceneItemClickListener sceneItemClickListener;
    // 当前显示的自定义灯光调节dialog
    private Dialog dialog;

    /**
     * Replaced on each brightness long press; the drag handler pushes live brightness values into
     * whichever instance was created last.
     */
    private SceneCustomerLightingManager customerLightingManager;

    // 场景点击时播放的动画
    private String lottieFilePath;


    /**
     * 获取屏幕尺寸的长边
     * @param context 上下文
     * @return 长边尺寸
     */
    public static int getMaxScreenSide(Context context) {
        // Takes the longer of display width and height, so the drag scale is the same in portrait
        // and landscape.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return Math.max(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
    }

    public LightingSceneAdapter(Context context) {
        this.context = context;
        this.sceneList = new ArrayList();

        // Loaded once per adapter; every tap replays this same JSON rather than reloading it.
        this.lottieFilePath = LightingLottieUtil.loadAnimation(this.context, "light_scene_lottie.json");
    }

    /**
     * 创建并显示自定义灯光调节dialog, context 不是 Activity 或 Service 时返回 null
     *
     * @param percent 初始亮度值
     */
    private Dialog createLightingDialog(Context context, int percent) {
        // When this returns null, the adapter's dialog field becomes null and the brightness touch
        // handler ignores all events, so no drag value is produced.
        if (context == null || !((context instanceof Activity) || (context instanceof Service))) {
            return null;
        }

        // The initial progress is set before the dialog is built and shown, so it opens at the
        // scene's current brightness.
        customerLightingManager = new SceneCustomerLightingManager(context);
        customerLightingManager.setProgress(percent);
        return SceneLightingDialog.Builder.create()
            .setContentManager(customerLightingManager)
            .build().show(context);
    }

    @Override
    public int getItemCount() {
        return sceneList.size();
    }

    public List<LightSceneDetailBean> getScenes() {
        // This is the live backing list; changing it from outside without a notify call leaves the
        // RecyclerView out of step.
        return sceneList;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        LightSceneDetailBean bean = sceneList.get(position);
        holder.bind(bean);
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is handed over at creation time, so setOnSceneItemClickListener must be
        // called before holders are created for them to report events.
        View view = View.inflate(context, R.layout.light_scene_item, null);
        return new SceneViewHolder(view, sceneItemClickListener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SceneViewHolder holder) {
        // Resets the tile to the same idle look that bind applies, so a view scrolled away
        // mid-animation does not come back highlighted or showing the success mark.
        super.onViewDetachedFromWindow(holder);
        holder.lottieView.cancelAnimation();
        holder.lottieView.setVisibility(View.GONE);
        holder.successView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.scene_normal));
        holder.nameText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.scene_normal));
    }

    public void setOnSceneItemClickListener(OnSceneItemClickListener sceneItemClickListener) {
        this.sceneItemClickListener = sceneItemClickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list have
     * no effect. Passing null throws NullPointerException after the list has already been cleared.
     */
    public void refreshScenes(List<LightSceneDetailBean> scenes) {
        sceneList.clear();
        sceneList.addAll(scenes);
        notifyDataSetChanged();
    }

    /**
     * Brightness callbacks come in order: onBrightnessTouchChanged(false) at long press, then
     * onBrightnessTouchChanged(true) on lift, then onBrightnessChanged only if a drag produced a
     * value.
     */
    public interface OnSceneItemClickListener {

        void onSceneClick(LightSceneDetailBean bean);

        void onSceneLongClick(LightSceneDetailBean bean);

        /**
         * 当亮度区域手势变化时
         * @param changing true: 手势结束(手指松开了)   false: 开始调节(长按弹出亮度对话框)
         */
        void onBrightnessTouchChanged(boolean changing);

        /**
         * 亮度值变化
         * @param orgPercent 原值
         * @param newPercent 新值
         */
        void onBrightnessChanged(int itemPosition, LightSceneDetailBean bean, int orgPercent, int newPercent);

        /**
         * 当非家庭管理员长按亮度区域时触发
         */
        void onPermissionDenied();
    }

    /**
     * One tile; the drag fields below hold state for a single long-press-and-drag gesture and are
     * reset at long press and on lift.
     */
    class SceneViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView nameText;
        VerticalSeekBar brightnessSeekBar;
        LottieAnimationView lottieView;
        SingleSucView successView;
        FrameLayout iconContainer;
        FrameLayout brightnessContainer;
        ConstraintLayout rootLayout;

        // 竖向亮度滑动条相关变量
        int tempBrightPercent = 0, lastBrightPercent = 1,                // 滑动计算出的亮度值, 上次写入场景的亮度值
                originBrightPercent = 1;                                   // 长按开始时的亮度值
        float touchStartY = 0;                                           // 用户开始接触亮度进度条时的draw Y坐标
        boolean touchStarting = true;                                    // 是否刚开始亮度改变

        View contentView;
        private OnSceneItemClickListener itemClickListener;

        public SceneViewHolder(@NonNull View itemView, OnSceneItemClickListener listener) {
            super(itemView);
            itemClickListener = listener;
            nameText = itemView.findViewById(R.id.tv_scene_name);
            lottieView = itemView.findViewById(R.id.lav_scene);
            iconView = itemView.findViewById(R.id.sdv_scene_icon);
            successView = itemView.findViewById(R.id.ssv_scene_success);
            brightnessSeekBar = itemView.findViewById(R.id.vsb_scene_bright);
            iconContainer = itemView.findViewById(R.id.fl_scene_icon);
            brightnessContainer = itemView.findViewById(R.id.fl_scene_bright);
            rootLayout = itemView.findViewById(R.id.cl_scene_root);
            contentView = itemView;

            // 场景的图标点击和长按
            contentView.setOnClickListener(clickListener);
            contentView.setOnLongClickListener(longClickListener);

            // 场景的精简亮度设置
            brightnessSeekBar.setEnabled(false);
            // The tap listener is shared with the content view, so tapping the brightness area
            // also plays the animation and fires onSceneClick.
            brightnessContainer.setOnClickListener(clickListener);
            brightnessContainer.setOnLongClickListener(brightnessLongClickListener);

            // 为亮度滑动条设置手势监听
            brightnessContainer.setOnTouchListener(brightnessTouchListener);
        }

        /**
         * Makes the icon container square, sized so that 2 tiles fit per row on phones and 5 on
         * tablets, with 12 dp gaps between tiles plus 12 dp extra.
         */
        private void updateIconSize() {
            int perRowCount = 2;
            int dividerWidth = 12;

            if (PadUtil.isPad()) {
                perRowCount = 5;
            }
            // Phone example: 12×1+12 = 24 dp; on a 1080 px screen at 3× density that is 72 px, so
            // width = (1080−72)/2 = 504 px.
            dividerWidth = dividerWidth * (perRowCount - 1);
            dividerWidth += 12;
            int width = (ThingScreenUtils.getScreenWidth() - ThingSizeUtils.dp2px(itemView.getContext(), dividerWidth)) / perRowCount;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconContainer.getLayoutParams();

            params.width = width;
            params.height = width;

            iconContainer.setLayoutParams(params);
        }

        /**
         * Returns false when the home id is 0, when there is no home instance or home bean, or
         * when anything throws, so non-admins and failures are treated alike.
         */
        public boolean isAdmin() {
            try {
                if (0 != LightSceneUtil.getHomeId()) {
                    if (null != ThingHomeSdk.newHomeInstance(LightSceneUtil.getHomeId())) {
                        HomeBean homeBean = ThingHomeSdk.newHomeInstance(LightSceneUtil.getHomeId()).getHomeBean();
                        if (null != homeBean) {
                            return homeBean.isAdmin();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * 主视图点击事件监听
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                lottieView.setVisibility(View.VISIBLE);
                lottieView.cancelAnimation();
                // Cancelling first restarts the animation from the start when the tile is tapped
                // again during playback.
                lottieView.setAnimationFromJson(getOuterAdapter().lottieFilePath, "light_scene");
                lottieView.playAnimation();
                lottieView.addAnimatorListener(animatorListener);

                // The tag is the bean set in bind; the callback is skipped when it is null,
                // although the animation still plays.
                LightSceneDetailBean tag = (LightSceneDetailBean)v.getTag();
                if (itemClickListener != null && tag != null) {
                    itemClickListener.onSceneClick(tag);
                }
            }
        };

        /**
         * 主视图长按事件监听
         */
        private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                VibrateUtil.vibrate();

                // Unlike a tap, this passes the tag on even when it is null.
                LightSceneDetailBean tag = (LightSceneDetailBean)v.getTag();
                if (itemClickListener != null) {
                    itemClickListener.onSceneLongClick(tag);
                }

                ViewTrackerAgent.onLongClick(v);
                return true;
            }
        };

        /**
         * 亮度视图主要是为了弹出亮度设置对话框
         */
        private View.OnLongClickListener brightnessLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                VibrateUtil.vibrate();

                // Non-admins get onPermissionDenied and no dialog. Returning true consumes the
                // long press, so no click follows.
                if (!isAdmin()) {
                    if (itemClickListener != null) {
                        itemClickListener.onPermissionDenied();
                    }
                    ViewTrackerAgent.onLongClick(v);
                    return true;
                }

                if (itemClickListener != null) {
                    itemClickListener.onBrightnessTouchChanged(false);
                }
                LightSceneDetailBean tag = (LightSceneDetailBean)v.getTag();

                // 显示自定义灯光调节dialog
                int brightnessPercent = tag.getBrightPercent();
                // originBrightPercent is the baseline for the drag formula. tempBrightPercent is
                // set to 0 so that lifting without a drag reports no change.
                originBrightPercent = brightnessPercent;
                tempBrightPercent = 0;
                dialog = getOuterAdapter().createLightingDialog(context, brightnessPercent);

                ViewTrackerAgent.onLongClick(v);
                return true;
            }
        };

        /**
         * 亮度对话框显示时, 通过上下滑动调节亮度(不消费事件)
         */
        private View.OnTouchListener brightnessTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events count only while the dialog is open; the long press has usually already
                // passed the DOWN, so the first MOVE after it becomes the start point.
                if (dialog != null && dialog.isShowing()) {
                    int masked = event.getAction() & MotionEvent.ACTION_MASK;
                    switch (masked) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            if (touchStarting) {
                                touchStartY = event.getY();
                                touchStarting = false;
                            }

                            //计算亮度值
                            tempBrightPercent = (int) (originBrightPercent - (event.getY() - touchStartY) * 100 / (getMaxScreenSide(v.getContext()) * 0.5));

                            // Dragging half the screen's long side moves the value by 100.
                            // Example: origin 50, long side 2000 px, dragging down 200 px gives 50
                            // − 200×100/1000 = 30; dragging up 600 px gives 110, which is clamped
                            // to 100.
                            if (tempBrightPercent < 1) {
                                tempBrightPercent = 1;
                            }

                            if (tempBrightPercent > 100) {
                                tempBrightPercent = 100;
                            }

                            // Updates the dialog's display live on every move, while the bean
                            // update below is deferred.
                            if (getOuterAdapter().customerLightingManager != null) {
                                customerLightingManager.setBrightness(tempBrightPercent);
                            }

                            // Each move posts its own runnable. After 200 ms it writes whatever
                            // the latest value is then, and it skips the write if
                            // lastBrightPercent already matches.
                            if (itemClickListener != null) {
                                // 延迟更新场景的亮度值
                                v.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lastBrightPercent != tempBrightPercent) {
                                            lastBrightPercent = tempBrightPercent;
                                            LightSceneDetailBean tag = (LightSceneDetailBean)v.getTag();
                                            tag.setBrightPercent(tempBrightPercent);
                                        }
                                    }
                                }, 200);
                            }
                            // Returning false leaves the event to the view's own handling, which
                            // keeps long-press detection working.
                            return false;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Re-arms start-point capture for the next gesture.
                            touchStarting = true;

                            // Checks the adapter's shared dialog; the field read on the next line
                            // is the same one.
                            if (getOuterAdapter().dialog != null) {
                                dialog.dismiss();
                            }

                            if (itemClickListener != null) {
                                itemClickListener.onBrightnessTouchChanged(true);

                                // tempBrightPercent is 0 only while no drag value has been
                                // computed since this long press. Clamped values are always at least 1.
                                if (tempBrightPercent > 0) {
                                    // Example: origin 50 dragged to 30 sets the bean to 30,
                                    // reports (position, bean, 50, 30) and moves this tile's seek
                                    // bar to 30.
                                    int position = getAdapterPosition();
                                    LightSceneDetailBean tag = (LightSceneDetailBean)v.getTag();
                                    tag.setBrightPercent(tempBrightPercent);
                                    itemClickListener.onBrightnessChanged(position, tag, originBrightPercent, tempBrightPercent);
                                    brightnessSeekBar.setProgress(tempBrightPercent);
                                }
                            }
                            return false;
                        default:
                            break;
                    }
                }

                return false;
            }
        };

        /**
         * Drives the tap feedback: the tile is highlighted while the Lottie animation plays, then
         * swapped for the success mark.
         */
        private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                nameText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.scene_highlight));
                iconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.scene_highlight));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 处理动画结束后的逻辑
                lottieView.setVisibility(View.INVISIBLE);
                // The icon is hidden so the success mark can take its place. After the success
                // animation and a further 500 ms, the icon returns in the normal color and the
                // name in the scene_text color.
                iconView.setVisibility(View.INVISIBLE);//隐藏图片
                successView.setVisibility(View.VISIBLE); //显示完成动画
                successView.playSuccess(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        successView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                successView.setVisibility(View.GONE);
                                iconView.setVisibility(View.VISIBLE);//显示图片
                                iconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.scene_normal));
                                nameText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.scene_text));
                            }
                        }, 500);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

        /**
         * Gives the anonymous listeners access to the adapter's shared dialog, manager and
         * animation JSON.
         */
        final LightingSceneAdapter getOuterAdapter() {
            return LightingSceneAdapter.this;
        }

        /**
         * Clears any animation left from earlier use of this recycled view before showing the new
         * bean.
         */
        public void bind(LightSceneDetailBean bean) {
            // 重置之前的动画状态
            lottieView.cancelAnimation();
            lottieView.setVisibility(View.GONE);
            successView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.scene_normal));
            nameText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.scene_normal));

            // 图标和文字点击和长按透传
            contentView.setTag(bean);
            nameText.setText(bean.getName());
            // The icon string is parsed as a URI; a null icon would fail here.
            iconView.setImageURI(Uri.parse(bean.getIcon()));

            // 亮度条设置
            brightnessContainer.setTag(bean);
            brightnessSeekBar.setProgress(bean.getBrightPercent());

            // 如果不是管理员则不显示亮度滑动条
            if (isAdmin()) {
                // Both the bar and its touch container are hidden for non-admins, so they cannot
                // start the brightness long press at all.
                brightnessSeekBar.setVisibility(bean.isBrightVisible() ?
                        View.VISIBLE : View.GONE);
                brightnessContainer.setVisibility(bean.isBrightVisible() ?
                        View.VISIBLE : View.GONE);
            } else {
                brightnessSeekBar.setVisibility(View.GONE);
                brightnessContainer.setVisibility(View.GONE);
            }

            // 根据屏幕宽度设置场景图标尺寸
            updateIconSize();
        }
    }
}
