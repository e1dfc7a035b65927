/*
 * Binds a list of lighting scenes to grid cells and turns touches on each cell into calls on one
 * shared listener. Each holder stores its bean as the tag of the cell and of its brightness area,
 * so the click, long-press and touch listeners read the bean from the touched view. A tap plays a
 * run animation, then a success mark, and then restores the default icon tint and text color.
 * Long-pressing the brightness area opens a panel dialog, and the drag that follows sets a
 * brightness from 1 to 100, which is written back into the bean and reported when the finger
 * lifts. Bound and detached cells are reset to the default look so a half-played animation does
 * not carry over.
 */
package com.tuya.smart.scene.ui.lighting.adapter;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.calverex.smart.uispecs.component.loading.SingleSucView;
import com.tuya.smart.uispecs.component.seekbar.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.MicroContext;
import unnamed.AssetJsonUtil;
import unnamed.BrightnessDialogUtil;
import unnamed.BrightnessPanelView;
import unnamed.ColorResources;
import unnamed.HomeIdHelper;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.ScreenUtil;
import unnamed.VibrateUtil;

public class LightingSceneAdapter extends RecyclerView.Adapter<LightingSceneAdapter.SceneViewHolder> {

    public Context context;
    /**
     * Shared by all holders: holds the dialog from the latest brightness long press, and the touch
     * listener does nothing unless it is showing.
     */
    public Dialog dialog;
    /**
     * Panel placed in the latest dialog; each drag event pushes its clamped progress into it.
     */
    public BrightnessPanelView sceneMenu;
    /**
     * setSceneBeans replaces the contents of this list rather than the reference, and
     * getSceneBeans hands out this same live list.
     */
    public List<LightSmartSceneBean> sceneBeans;
    /**
     * Fraction of the longer screen side that one full 100-point brightness sweep spans.
     */
    private static final double THRESHOLD_SCREEN_WIDTH_PERCENTAGE = 0.5;
    public String dataFilePath;

    public LightingSceneAdapter(Context context) {
        this.context = context;
        sceneBeans = new ArrayList<>();
        // Holds what readJson returns for the asset, read once here and reused by every tap
        // animation.
        dataFilePath = AssetJsonUtil.readJson(context, "data.json");
    }


    @Override
    public int getItemCount() {
        return sceneBeans.size();
    }

    public List<LightSmartSceneBean> getSceneBeans() {
        return sceneBeans;
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {
        holder.bind(sceneBeans.get(position));
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is used as a list index for the bean passed to the holder, and the
        // adapter's current listener is captured here, so holders created before
        // setOnSceneItemClickListener keep a null callback.
        return new LightingSceneAdapter.SceneViewHolder(View.inflate(context, LayoutResources.scene_lighting_item_maunal, null), sceneBeans.get(viewType), onItemClickListener);
    }

    @Override
    public void onViewDetachedFromWindow(SceneViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        //防止item动画播放过程中，该item滑出屏幕且在此进行复用，导致复用后的item动画字体颜色、图标颜色没有恢复
        holder.animationView.o();
        holder.animationView.setVisibility(View.GONE);
        holder.successView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);
        // These are the same default colors that bind applies and that the success animation puts
        // back.
        holder.iconView.setColorFilter(MicroContext.getApplication().getResources().getColor(ColorResources.ty_theme_color_b3_n1));
        holder.nameView.setTextColor(MicroContext.getApplication().getResources().getColor(ColorResources.ty_theme_color_b4_n1));
    }

    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public SimpleDraweeView iconView;
        public LottieAnimationView animationView;
        public SingleSucView successView;
        public VerticalSeekBar seekBar;
        public FrameLayout bgLayout;
        public FrameLayout lightingLayout;
        public ConstraintLayout contentLayout;
        /**
         * Last brightness computed during a drag, kept between gestures; it is 0 only until the
         * first drag in this holder.
         */
        public int progress = 0;
        /**
         * Value last written to the bean by the delayed update; starts at 1, the lowest value a
         * drag can produce.
         */
        public int lastProgress = 1;
        /**
         * Brightness read from the bean when the panel opens; the drag offset is measured from it,
         * and it is reported as the old value.
         */
        public int brightPercent = 1;
        public View itemView;
        public OnSceneItemClickListener clickCallback;
        /**
         * Y of the first event seen while the dialog shows; isFirstTouch is set back to true on up
         * or cancel so the next drag records a new start.
         */
        public float touchStartY = 0;
        public boolean isFirstTouch = true;

        //点击开启场景
        public View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                // The bean comes from the tag set in bind, because this one listener object serves
                // both the cell and its brightness area.
                LightSmartSceneBean localSceneBean = (LightSmartSceneBean) v.getTag();
                //播放动画
                animationView.setVisibility(View.VISIBLE);
                animationView.o();
                animationView.B(dataFilePath, "light_scene");
                animationView.x();
                animationView.k(animatorListener);
                // The listener is notified right after the animation starts, without waiting for
                // it to finish.
                if (clickCallback != null) {
                    clickCallback.onSceneClick(localSceneBean);
                }

            }
        };

        //item长按点击事件
        public View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Vibration is on unless the stored setting is false; a missing key counts as on.
                if (PreferencesUtil.getBoolean("setting_shake_state", true)) {
                    VibrateUtil.vibrate();
                }

                LightSmartSceneBean tagBean = (LightSmartSceneBean) v.getTag();
                if (clickCallback != null) {
                    clickCallback.onSceneLongClick(tagBean);
                }
                ViewTrackerAgent.onLongClick(v);
                // Returning true consumes the long press, so no click fires on release.
                return true;
            }
        };

        //亮度长按点击事件，亮度面板
        public View.OnLongClickListener brightnessLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PreferencesUtil.getBoolean("setting_shake_state", true)) {
                    VibrateUtil.vibrate();
                }

                // Non-admins get the no-permission callback and no dialog, so the touch listener
                // keeps ignoring the drag.
                if (!isHomeAdmin()) {
                    clickCallback.onNoPermission();
                    ViewTrackerAgent.onLongClick(v);
                    return false;
                }

                if (clickCallback != null) {
                    // Reports that a brightness drag is starting; the matching call with true
                    // comes on up or cancel.
                    clickCallback.onBrightnessDragChanged(false);
                }

                LightSmartSceneBean tag = (LightSmartSceneBean) v.getTag();
                int bright = Integer.valueOf(tag.getBrightPercent());
                brightPercent = bright;

                LightingSceneAdapter adapter = LightingSceneAdapter.this;
                // The dialog is stored on the adapter so every holder's touch listener can test
                // and dismiss it; buildDialog returns null for a context that is neither an
                // Activity nor a Service.
                adapter.dialog = adapter.buildDialog(context, brightPercent);
                ViewTrackerAgent.onLongClick(v);
                // Returning false leaves this long press unconsumed, unlike the cell's own long
                // press.
                return false;
            }
        };

        //亮度滑动点击事件
        public View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches count as a brightness drag only while the dialog from the long press is
                // showing; otherwise nothing is done.
                if (null == dialog || !dialog.isShowing()) {
                    return false;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // The down event comes before the long press opens the dialog, so the
                        // start point is taken from the first event seen once it shows.
                        if (isFirstTouch) {
                            touchStartY = event.getY(); //ACTION_DOWN取起始位置
                            isFirstTouch = false;
                        }
                        //滑动操作会依据Y坐标变化量与初始坐标的计算，得出progress
                        progress = (int) (brightPercent - 100f * (event.getY() - touchStartY) / (getScreenMaxSize(MicroContext.getApplication()) * THRESHOLD_SCREEN_WIDTH_PERCENTAGE));
                        //越界保护
                        if (progress < 1) {
                            // Example: with a base of 50 and a longer side of 2000 px, 100 points
                            // span 1000 px; moving the finger 200 px down gives 50 - 100*200/1000
                            // = 30, while moving 600 px up gives 110, which the next check clamps
                            // to 100; anything below 1 becomes 1.
                            progress = 1;
                        }
                        if (progress > 100) {
                            progress = 100;
                        }

                        if (sceneMenu != null)
                            sceneMenu.setProgress(progress);
                        // Bean updates are delayed 200 ms and read the progress field when they
                        // run, so a burst of moves writes only values that differ from
                        // lastProgress.
                        if (null != clickCallback) {
                            final View finalV = v;
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //亮度有变化时才更新
                                    if (Math.abs(lastProgress - progress) != 0) {
                                        lastProgress = progress;

                                        LightSmartSceneBean bean = (LightSmartSceneBean) finalV.getTag();
                                        bean.setBrightPercent(progress);

                                    }

                                }
                            }, 200);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isFirstTouch = true; //下次触摸重新记录起始位置
                        if (null != dialog) {
                            // Lifting the finger closes the panel and ends the drag.
                            dialog.dismiss();
                        }
                        if (null == clickCallback) {
                            return false;
                        }
                        clickCallback.onBrightnessDragChanged(true);

                        // True after any drag in this holder, since clamping keeps progress at 1
                        // or more; the bean is updated at once instead of waiting for the delayed
                        // write.
                        if (progress > 0) {
                            LightSmartSceneBean bean = (LightSmartSceneBean) v.getTag();
                            bean.setBrightPercent(progress);
                            // Reports the position, the bean, the brightness at panel open and the
                            // new value.
                            clickCallback.onBrightnessChanged(getAdapterPosition(), bean, brightPercent, progress);
                            seekBar.setProgress(progress);
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
        };


        //动画监听
        public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { //动画开始回调
                // The start of the animation tints the name and icon with the lighting main color;
                // the end handlers reverse this.
                nameView.setTextColor(MicroContext.getApplication().getResources().getColor(ColorResources.uispecs_lighting_main_color));
                iconView.setColorFilter(MicroContext.getApplication().getResources().getColor(ColorResources.uispecs_lighting_main_color));

            }

            @Override
            public void onAnimationEnd(Animator animation) {//动画结束回调
                // Hides the run animation and the icon and plays the success mark, then waits 500
                // ms after it ends before restoring the icon and default colors.
                animationView.setVisibility(View.INVISIBLE);
                iconView.setVisibility(View.INVISIBLE);
                successView.setVisibility(View.VISIBLE);
                successView.startAnimation(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        successView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                successView.setVisibility(View.GONE);
                                iconView.setVisibility(View.VISIBLE);
                                iconView.setColorFilter(MicroContext.getApplication().getResources().getColor(ColorResources.ty_theme_color_b3_n1));
                                nameView.setTextColor(MicroContext.getApplication().getResources().getColor(ColorResources.ty_theme_color_b4_n1));

                            }
                        }, 500);

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) { //动画取消回调
            }

            @Override
            public void onAnimationRepeat(Animator animation) { //动画重复开始后回调
            }
        };




        public SceneViewHolder(View itemView, LightSmartSceneBean bean, OnSceneItemClickListener clickCallback) {
            super(itemView);
            this.clickCallback = clickCallback;

            nameView = itemView.findViewById(IdResources.tv_scene_name);
            animationView = itemView.findViewById(IdResources.lot_scene_anim);
            iconView = itemView.findViewById(IdResources.sdv_scene_icon);
            successView = itemView.findViewById(IdResources.customView);
            seekBar = itemView.findViewById(IdResources.vsb);
            bgLayout = itemView.findViewById(IdResources.fl_bg);
            lightingLayout = itemView.findViewById(IdResources.fl_lighting);
            contentLayout = itemView.findViewById(IdResources.clContent);
            //为bgLayout设置大小
            FrameLayout.LayoutParams bgLayouter = (FrameLayout.LayoutParams) bgLayout.getLayoutParams();
            // Two square cells per row: on a 1080 px wide screen where 24 dp is 72 px, each side
            // is (1080 - 72) / 2 = 504 px.
            bgLayouter.width = (ScreenUtil.getScreenWidth(MicroContext.getApplication()) - ScreenUtil.dp2px(MicroContext.getApplication(), 24f)) / 2;
            bgLayouter.height = bgLayouter.width;
            bgLayout.setLayoutParams(bgLayouter);

            this.itemView = itemView;
            // The cell and its brightness area share the same click listener, so tapping either
            // one runs the scene.
            this.itemView.setOnClickListener(itemClickListener);
            this.itemView.setOnLongClickListener(itemLongClickListener);
            //点击事件无效
            this.seekBar.setEnabled(false);

            //监听事件
            lightingLayout.setOnClickListener(itemClickListener);
            // The long press opens the brightness panel and the touch listener then drives the
            // drag; the seek bar is disabled and only shows the value.
            lightingLayout.setOnLongClickListener(brightnessLongClickListener);
            lightingLayout.setOnTouchListener(touchListener);
        }

        public boolean isHomeAdmin() {
            try {
                // Returns false when no home is selected (id 0), the home instance is null, its
                // bean is null, or any exception is thrown; the instance is looked up again to get
                // the bean.
                if (HomeIdHelper.getCurrentHomeId() == 0 || ThingHomeSdk.newHomeInstance(HomeIdHelper.getCurrentHomeId()) == null)
                    return false;
                HomeBean mHomeBean = ThingHomeSdk.newHomeInstance(HomeIdHelper.getCurrentHomeId()).getHomeBean();
                if (mHomeBean != null) {
                    return mHomeBean.isAdmin();
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }


        public void bind(LightSmartSceneBean bean) {
            //防止item动画播放过程中，该item滑出屏幕且在此进行复用，导致复用后的item动画字体颜色、图标颜色没有恢复
            animationView.o();
            animationView.setVisibility(View.GONE);
            successView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setColorFilter(MicroContext.getApplication().getResources().getColor(ColorResources.ty_theme_color_b3_n1));
            nameView.setTextColor(MicroContext.getApplication().getResources().getColor(ColorResources.ty_theme_color_b4_n1));

            // These tags let the shared listeners find the bound bean on either view.
            itemView.setTag(bean);
            nameView.setText(bean.getName());
            iconView.setImageURI(Uri.parse(bean.getIcon()));
            lightingLayout.setTag(bean);
            seekBar.setProgress(bean.getBrightPercent());

            //判断是否显示亮度面板
            seekBar.setVisibility(bean.isBrightVisiable() ? View.VISIBLE : View.GONE);
            // The brightness area is hidden together with the seek bar, which also removes its
            // long-press and drag handling for that scene.
            lightingLayout.setVisibility(bean.isBrightVisiable() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 获取屏幕高度或较大的那一边长
     */
    public static int getScreenMaxSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        // Returns the larger of display width and height, so a 1080 x 2400 screen gives 2400 in
        // either orientation.
        return width > height ? width : height;
    }

    public OnSceneItemClickListener onItemClickListener;

    public interface OnSceneItemClickListener {

        void onSceneClick(LightSmartSceneBean bean);

        void onSceneLongClick(LightSmartSceneBean bean);

        //亮度调节完成
        void onBrightnessChanged(int index, LightSmartSceneBean bean, int first, int second);

        /**
         * Called with false when the panel opens and with true when the drag ends.
         */
        void onBrightnessDragChanged(boolean endTrackingTouch);

        void onNoPermission();

    }

    public void setOnSceneItemClickListener(OnSceneItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final Dialog buildDialog(Context context, int progress) {
        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        // The new panel is kept in sceneMenu so the drag can update it.
        sceneMenu = new BrightnessPanelView(context);
        return ((BrightnessDialogUtil.Builder) null).create().setProgress(progress).setContentView(sceneMenu).build().show(context);

    }


    public void setSceneBeans(List<LightSmartSceneBean> sceneBeans) {
        // Copies into the adapter's own list, so later changes to the caller's list are not seen
        // until the next call; every row is then redrawn.
        this.sceneBeans.clear();
        this.sceneBeans.addAll(sceneBeans);

        notifyDataSetChanged();
    }
}
