/*
 * Binds LightSceneDetailBean items into cells that show a scene icon and name, an optional
 * brightness bar, and on tap a Lottie animation followed by a success animation. Each holder
 * stores its bean as the tag of its root view and of its brightness container, and every click,
 * long press and touch handler reads the scene back from that tag before calling the
 * OnSceneItemClickListener. A long press on the brightness container builds a lighting dialog;
 * while that dialog is showing, vertical drags on the container compute a new percent and pass it
 * to the lighting manager, and on release the value is written to the bean and reported. The
 * dialog and the lighting manager are adapter fields, so the most recently built dialog is the one
 * that every holder's touch handler checks.
 */
package com.calverex.smart.light.scene.tab.adapter;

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
import com.calverex.smart.base.utils.ThingScreenUtils;
import com.calverex.smart.base.utils.ThingSizeUtils;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.tab.util.LightingLottieUtil;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.uispecs.component.dialog.SceneCustomerLightingManager;
import com.calverex.smart.uispecs.component.dialog.SceneLightingDialog;
import com.calverex.smart.uispecs.component.loading.SingleSucView;
import com.calverex.smart.uispecs.component.seekbar.VerticalSeekBar;
import com.calverex.smart.uispecs.component.util.VibrateUtil;
import com.calverex.stencil.utils.PadUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class LightingSceneAdapter extends RecyclerView.Adapter<LightingSceneAdapter.SceneViewHolder> {

    private final Context context;
    private final List<LightSceneDetailBean> scenes;
    /**
     * Loaded once per adapter and shared by the click animation of every holder.
     */
    private final String lottiePath;
    /**
     * Read when a holder is created, so holders made before setItemClickListener keep the listener
     * that was set at that time; set it before the adapter creates any holder.
     */
    private OnSceneItemClickListener itemClickListener;
    private SceneCustomerLightingManager lightingManager;
    /**
     * Set by a brightness long press and left in place afterwards; null until then, or when the
     * context was neither an Activity nor a Service.
     */
    private Dialog sceneDialog;

    public LightingSceneAdapter(Context context) {
        this.context = context;
        this.scenes = new ArrayList<>();
        this.lottiePath = LightingLottieUtil.loadJson(context, "light_scene_lottie.json");
    }

    public static int getScreenLongSide(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Taking the larger of width and height gives the same value in portrait and landscape;
        // the drag math scales by half of it.
        return Math.max(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
    }

    private Dialog createDialog(Context context, int startBrightness) {
        Dialog currentDialog = null;
        if (context != null) {
            // A dialog is only built for an Activity or Service context; for any other context
            // null is returned, lightingManager keeps its previous value, and brightness drags are
            // ignored.
            if (context instanceof Activity || context instanceof Service) {
                lightingManager = new SceneCustomerLightingManager(context);
                currentDialog = SceneLightingDialog.Builder.f()
                        .b(startBrightness)         // 起始亮度
                        .a(lightingManager)
                        .d()
                        .b(context);                               // 创建 Dialog
            }
        }
        return currentDialog;
    }

    public void setScenes(List<LightSceneDetailBean> scenes) {
        this.scenes.clear();
        // Items are copied into the adapter's own list, so later changes to the argument list do
        // not affect it; a null argument throws from addAll.
        this.scenes.addAll(scenes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    public List<LightSceneDetailBean> getScenes() {
        // Returns the live internal list, so brightness percents written into beans during drags
        // are visible through it.
        return scenes;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        LightSceneDetailBean bean = scenes.get(position);
        holder.bind(bean);
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; each holder captures the listener current at this moment.
        return new SceneViewHolder(View.inflate(context, R.layout.layoutRes25, null), itemClickListener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SceneViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Puts a row leaving the screen back into the idle look that bind also sets, so a row
        // reused mid-animation does not show the Lottie or success view.
        holder.lottieView.t();
        holder.lottieView.setVisibility(View.GONE);
        holder.successView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), com.calverex.smart.theme.R.color.w));
        holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.calverex.smart.theme.R.color.w));
    }

    public void setItemClickListener(OnSceneItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class SceneViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LottieAnimationView lottieView;
        SimpleDraweeView iconView;
        SingleSucView successView;
        VerticalSeekBar brightnessBar;
        FrameLayout imageContainer;
        FrameLayout brightnessContainer;
        ConstraintLayout itemLayout;
        View rootView;
        /**
         * brightness is the value from the current drag and is 0 right after the dialog is built;
         * currentBrightness is the last value saveBrightness wrote; scenePerBrightness is the
         * bean's percent when the dialog was built and is the drag's starting point.
         */
        int brightness = 0, currentBrightness = 1, scenePerBrightness = 1;
        float downY = 0;
        /**
         * True while no drag is in progress; the first DOWN or MOVE records downY and clears it,
         * and UP or CANCEL sets it back.
         */
        boolean onTouch = true;
        private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When the play animation starts, the name and icon take the lighting color b.
                nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.uispecs.component.lighting.R.color.b));
                iconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.uispecs.component.lighting.R.color.b));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.setVisibility(View.INVISIBLE);
                iconView.setVisibility(View.INVISIBLE);
                // After the Lottie animation ends, the success view takes the icon's place and
                // runs its own animation.
                successView.setVisibility(View.VISIBLE);
                successView.g(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The bean bound when the success animation ends is captured so the
                        // delayed reset can tell whether the holder was rebound to another scene
                        // meanwhile; in that case the new row is left untouched.
                        final Object boundScene = rootView.getTag();
                        // Half a second after the success animation ends, the icon comes back and
                        // the icon and name colors are restored.
                        successView.postDelayed(() -> {
                            if (rootView.getTag() != boundScene) {
                                return;
                            }
                            successView.setVisibility(View.GONE);
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.w));
                            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.G));
                        }, 500);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };

        public SceneViewHolder(@NonNull View itemView, OnSceneItemClickListener listener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.viewId73);
            lottieView = itemView.findViewById(R.id.viewId16);
            iconView = itemView.findViewById(R.id.viewId43);
            successView = itemView.findViewById(R.id.viewId38);
            brightnessBar = itemView.findViewById(R.id.viewId6);
            imageContainer = itemView.findViewById(R.id.viewId46);
            brightnessContainer = itemView.findViewById(R.id.viewId52);
            itemLayout = itemView.findViewById(R.id.viewId36);
            rootView = itemView;
            rootView.setOnClickListener(view -> onItemClick(listener, view));
            rootView.setOnLongClickListener(view -> onItemLongClick(listener, view));

            // The bar only displays the value; brightness changes come from drags handled on the
            // container.
            brightnessBar.setEnabled(false);
            // Tapping the container acts like tapping the row, while its long press opens the
            // brightness dialog instead of the row's long press.
            brightnessContainer.setOnClickListener(view -> onItemClick(listener, view));
            brightnessContainer.setOnLongClickListener(view -> onBrightnessLongPress(listener, view));
            brightnessContainer.setOnTouchListener((view, motionEvent) -> onBrightnessTouch(listener, view, motionEvent));
        }

        private void onItemClick(OnSceneItemClickListener listener, View xView) {
            // The Lottie view is made visible and given the shared path before the listener is
            // notified; a view without a bean tag still plays the animation but notifies nobody.
            lottieView.setVisibility(View.VISIBLE);
            lottieView.t();
            lottieView.K(lottiePath, "light_scene");
            lottieView.G();
            lottieView.p(animatorListener);
            LightSceneDetailBean clickedScene = (LightSceneDetailBean) xView.getTag();
            if (listener != null && clickedScene != null) {
                listener.onItemClick(clickedScene);
            }
        }

        private static boolean onItemLongClick(OnSceneItemClickListener listener, View view) {
            // Passes the tagged bean, which may be null, to the listener; returning true consumes
            // the long press so no click follows it.
            VibrateUtil.vibrate();
            LightSceneDetailBean clickedScene = (LightSceneDetailBean) view.getTag();
            if (listener != null) {
                listener.onItemLongClick(clickedScene);
            }
            return true;
        }

        /**
         * Runs through LightHomeUtil.checkAndRun after a brightness long press: reports false to
         * onBrightnessDragStateChanged, fixes the bean's current percent as the drag baseline,
         * zeroes brightness and builds the dialog. The container's tag must hold a bean here,
         * since it is read without a null check.
         */
        private Unit onBrightnessDialogConfirm(OnSceneItemClickListener listener, View xiew) {
            if (listener != null) {
                listener.onBrightnessDragStateChanged(false);
            }
            LightSceneDetailBean clickedBean = (LightSceneDetailBean) xiew.getTag();
            int currentBrightnessPercent = clickedBean.getBrightPercent();
            scenePerBrightness = currentBrightnessPercent;
            brightness = 0;
            sceneDialog = createDialog(context, currentBrightnessPercent);
            return null;
        }

        private boolean onBrightnessLongPress(OnSceneItemClickListener listener, View view) {
            VibrateUtil.vibrate();
            LightHomeUtil.checkAndRun(context, () -> {
                return onBrightnessDialogConfirm(listener, view);
            });
            return true;
        }

        /**
         * Posted 200 ms after each drag step and writes only when brightness differs from the last
         * saved value, so repeated steps with the same value touch the bean once. It reads
         * brightness when it runs, so it saves the latest value, not the one at posting time.
         */
        private void saveBrightness(View xView) {
            if (currentBrightness != brightness) {
                currentBrightness = brightness;
                LightSceneDetailBean currentBean = (LightSceneDetailBean) xView.getTag();
                currentBean.setBrightPercent(brightness);
            }
        }

        private boolean onBrightnessTouch(OnSceneItemClickListener listener, View view, MotionEvent motionEvent) {
            // Touches are ignored unless the dialog exists and is showing; returning false in
            // every case lets the container's own click and long-press handling still see the
            // events.
            if (sceneDialog == null || !sceneDialog.isShowing()) {
                return false;
            }
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (onTouch) {
                        downY = motionEvent.getY();
                        onTouch = false;
                    }
                    // Dragging half the screen's long side changes the percent by 100, upward
                    // raising it. Example: baseline 50, long side 2000 px, finger 200 px above
                    // downY gives 50 - (-200 * 100 / 1000) = 70; 1000 px below gives -50, which
                    // the clamp raises to 1.
                    brightness = (int) (scenePerBrightness - ((motionEvent.getY() - downY) * 100 / (0.5 * getScreenLongSide(view.getContext()))));

                    // Clamped to the range 1 to 100 before it reaches the lighting manager and the
                    // bean.
                    if (brightness < 1) {
                        brightness = 1;
                    }
                    if (brightness > 100) {
                        brightness = 100;
                    }

                    if (lightingManager != null) {
                        lightingManager.l(brightness);
                    }

                    if (listener != null) {
                        // Saving happens only when a listener exists; the bean tag is read when
                        // the post runs.
                        view.postDelayed(() -> saveBrightness(view), 200);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release ends the drag: the next touch records a fresh start point, the
                    // dialog is dismissed and the listener gets true from
                    // onBrightnessDragStateChanged.
                    onTouch = true;
                    if (sceneDialog != null) {
                        sceneDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onBrightnessDragStateChanged(true);
                        // Always true after a drag because of the clamp; it is 0 only when no move
                        // has happened since the dialog opened.
                        if (brightness > 0) {
                            LightSceneDetailBean currentBean = (LightSceneDetailBean) view.getTag();
                            currentBean.setBrightPercent(brightness);
                            // The old value reported is the percent when the dialog was built and
                            // the new one the final drag value; the bar is set to match without
                            // rebinding the row.
                            listener.onBrightnessChanged(getAdapterPosition(), currentBean, scenePerBrightness, brightness);
                            brightnessBar.setProgress(brightness);
                        }
                    }
                    break;
            }


            return false;
        }

        private void adjustImageSize() {
            // Uses 5 columns when PadUtil.c() is true, otherwise 2, and divides the screen width
            // minus the result of ThingSizeUtils.a for 12 per column into equal square sides. For
            // 2 columns, if that result is 72 on a 1080-pixel-wide screen, each image is (1080 -
            // 72) / 2 = 504 pixels.
            int column = PadUtil.c() ? 5 : 2;
            int spacing = ThingScreenUtils.getWidthPixels() - ThingSizeUtils.a(itemView.getContext(), 12 * column);
            int imageSize = spacing / column;

            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageContainer.getLayoutParams();
            imageParams.width = imageSize;
            imageParams.height = imageSize;
            imageContainer.setLayoutParams(imageParams);
        }

        public void bind(LightSceneDetailBean bean) {
            // Binding starts from the same idle look as onViewDetachedFromWindow, so a recycled
            // holder drops any Lottie or success state left from its previous scene.
            lottieView.t();
            lottieView.setVisibility(View.GONE);
            successView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.w));
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.w));
            // Both tags hold the bean: row clicks read it from the root view, and the brightness
            // handlers read it from the container.
            rootView.setTag(bean);
            nameView.setText(bean.getName());
            // Measuring with zero specs lets getLineCount reflect the new text. Multi-line names
            // drop the top margin, set field i to UNSET and use the bottom margin; single-line
            // names get the top margin and have field i pointed at the icon view.
            nameView.measure(0, 0);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            if (nameView.getLineCount() > 1) {
                layoutParams.topMargin = 0;
                layoutParams.i = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomMargin = (int) nameView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.Z);
            } else {
                layoutParams.topMargin = (int) nameView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.Z);
                layoutParams.i = R.id.viewId43;
                layoutParams.bottomMargin = 0;
            }
            nameView.setLayoutParams(layoutParams);
            iconView.setImageURI(Uri.parse(bean.getIcon()));
            brightnessContainer.setTag(bean);
            brightnessBar.setProgress(bean.getBrightPercent());
            // Brightness controls show only when LightHomeUtil.shouldHideBrightness() is false and
            // the bean marks brightness visible; otherwise both the bar and its touch container
            // are gone, which also removes the drag gesture.
            if (!LightHomeUtil.shouldHideBrightness()) {
                brightnessBar.setVisibility(bean.isBrightVisible() ? View.VISIBLE : View.GONE);
                brightnessContainer.setVisibility(bean.isBrightVisible() ? View.VISIBLE : View.GONE);
            } else {
                brightnessBar.setVisibility(View.GONE);
                brightnessContainer.setVisibility(View.GONE);
            }


            adjustImageSize();
        }

    }

    public interface OnSceneItemClickListener {
        void onItemClick(LightSceneDetailBean bean);

        /**
         * oldBrightness is the percent when the dialog was built, and newBrightness is the clamped
         * drag result, from 1 to 100.
         */
        void onBrightnessChanged(int position, LightSceneDetailBean bean, int oldBrightness, int newBrightness);

        /**
         * Called with false before the brightness dialog is built and with true when the finger is
         * lifted or the touch is cancelled.
         */
        void onBrightnessDragStateChanged(boolean sinkRoot);

        /**
         * bean may be null when the row carries no tag.
         */
        void onItemLongClick(LightSceneDetailBean bean);
    }
}
