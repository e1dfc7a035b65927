/*
 * Feeds a RecyclerView grid of light scene tiles plus an add tile, choosing the holder by whether
 * an item's id is "add". Scene tiles run a click cycle shared through AnimationStateManager: a
 * click shows a spinner and takes a global lock, then the owner calls playSuccessAnimation or
 * clearItemAnimation for that position, and those payloads reach the holder and release the lock.
 * Long-pressing a tile's brightness frame opens a lighting dialog, and the rest of the same
 * gesture drags the brightness. On release the value is written into the bean and reported to the
 * listener and the event bus. Tile sizes are computed once from the screen size in the
 * constructor.
 */
package com.calverex.smart.light.scene.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingScreenUtils;
import com.calverex.smart.base.utils.ThingSizeUtils;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.core.data.LightSceneDataManager;
import com.calverex.smart.light.scene.plug.utils.LightColorTempUtils;
import com.calverex.smart.light.scene.room.util.LifecycleListener;
import com.calverex.smart.light.scene.ui.entity.ILightSceneDetailEntity;
import com.calverex.smart.light.scene.ui.manager.AnimationStateManager;
import com.calverex.smart.light.scene.ui.model.LightSceneBrightEventModel;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.R;
import com.calverex.smart.uispecs.component.dialog.SceneCustomerLightingManager;
import com.calverex.smart.uispecs.component.dialog.SceneLightingDialog;
import com.calverex.smart.uispecs.component.seekbar.VerticalSeekBar;
import com.calverex.smart.uispecs.component.util.VibrateUtil;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 灯光场景列表适配器
 * 
 * 支持:
 * - 场景展示和点击
 * - 场景动画
 * - 亮度调节拖拽
 * 
 */
public class LightSceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by LightHomeUtil.isSpecialLayout at construction; it only selects which background
     * drawable the add tile uses.
     */
    private final boolean specialLayout;
    /**
     * Side length in pixels of each scene tile, fixed at construction. Tiles are square, the add
     * tile uses it as its height, and the icon frame is derived from it.
     */
    private final int itemSize;
    /**
     * Backing list owned by the adapter and replaced only through updateData, so positions passed
     * in from outside index this list.
     */
    private final List<ILightSceneDetailEntity> sceneEntities;
    private OnSceneItemClickListener listener;
    private final Context context; 
    /**
     * Dialog opened by a frame long-press and shared by all holders; its isShowing state is what
     * switches a frame's touch handling into drag mode.
     */
    private Dialog brightDialog;
    /**
     * Replaced each time a dialog is created; drag steps push the live percent into it through
     * setProgress.
     */
    private SceneCustomerLightingManager lightingManager;

    private boolean padLayout = false;

    /**
     * Precondition: context must be an AppCompatActivity, because the constructor casts it for
     * LifecycleListener and would throw ClassCastException otherwise.
     */
    public LightSceneAdapter(Context context, boolean padLayout) {
        this.context = context;
        this.sceneEntities = new ArrayList<>();
        this.padLayout = padLayout;
        this.specialLayout = LightHomeUtil.isSpecialLayout();
        int landColumns = 3;
        int defaultItemWidth;
        // Column count is 6 on a pad and 3 otherwise, and padLayout selects the resource-spacing
        // formula over the fixed dp one. Example with calcItemSizeDp on a 1080 px wide phone at
        // density 3: spacing is 16*2+12*2 = 56 dp = 168 px, so (1080-168)/3 = 304 px per tile.
        defaultItemWidth = padLayout ? calcItemSizeWithSpacing(context, ThingPadUtil.isPad()?6:landColumns)
                : calcItemSizeDp(context, ThingPadUtil.isPad()?6:landColumns);
        this.itemSize = defaultItemWidth;
        L.i("LightRoomDSLFragment", "scene item mItemSize:" + itemSize);
        LifecycleListener.Companion.register((AppCompatActivity) context);
    }

    /**
     * 场景项点击/长按监听
     */
    public interface OnSceneItemClickListener {
        void onItemClick(View view, LightSceneDetailBean item, int position);
        void onItemLongClick(View view, LightSceneDetailBean item);
        void onBrightnessChanged(int adapterPosition, LightSceneDetailBean item, int previousPercent, int currentPercent);
        void onDragStateChanged(boolean isDragging);
    }


    public void setListener(OnSceneItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sends a partial-update payload so only the success blink runs on the bound holder, with no
     * full rebind. This is one of the two calls that end the lock taken by a click.
     */
    public void playSuccessAnimation(int position) {
        notifyItemChanged(position, "successAnimation");
    }

    @Override
    public int getItemCount() {
        return sceneEntities.size();
    }

    /**
     * Type 2 marks the add tile by the id "add", and every other item is type 1. An item whose id
     * is null would throw here.
     */
    @Override
    public int getItemViewType(int position) {  
        if(sceneEntities.get(position).getItem().getId().equals("add")){
            return 2;
        }
        return 1;
    }

    /**
     * Full bind, reached directly or through the payload overload when no payload is given.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {  
        if(holder instanceof SceneViewHolder) {
            ((SceneViewHolder) holder).bind(sceneEntities.get(position), position);
        }else if(holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).bind(sceneEntities.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {  
        // Any type other than 1 becomes an add holder, so only the types 1 and 2 from
        // getItemViewType are expected. Views are inflated with a null parent, so the holders set
        // their own sizes in bind.
        if(viewType == 1) {
            SceneViewHolder sceneHolder = new SceneViewHolder(View.inflate(context, com.calverex.smart.light.scene.home.R.layout.l, null),listener);
            return sceneHolder;
        }else {
            AddViewHolder addHolder = new AddViewHolder(context, View.inflate(context, com.calverex.smart.light.scene.home.R.layout.m, null));
            return addHolder;
        }
    }

    /**
     * Holds one scene tile and drives its three behaviours: the click spinner, the success blink
     * and the long-press brightness drag. Field state persists across rebinds of a recycled view.
     */
    class SceneViewHolder extends RecyclerView.ViewHolder {

        // 布局相关
        View rootView;
        View overlayView;
        SimpleDraweeView backgroundImage;
        SimpleDraweeView backgroundIcon;
        SimpleDraweeView iconView;
        ImageView typeIcon;
        TextView nameView;
        LinearLayout bottomLayout;
        VerticalSeekBar brightSeekBar;
        CardView cardView;

        // 亮度调节
        FrameLayout brightFrame;
        /**
         * Percent computed by the current drag. A value of 0 means no drag step has happened since
         * the dialog opened, and that suppresses the release report.
         */
        int brightPercent = 0;
        /**
         * Last value written by syncBrightPercent, kept so unchanged percents are not written
         * again.
         */
        int previousBrightPercent = 1;
        /**
         * Adapter position recorded at the last full bind; it is passed to onItemClick and posted
         * on the event bus.
         */
        int position = 0;

        // 加载动画
        ImageView loadingIcon;
        ObjectAnimator rotationAnimator;

        // 成功动画
        ImageView successIcon;

        /**
         * Set in bind. When true the tile shows backgroundIcon instead of iconView, so the spinner
         * and the blink leave iconView hidden.
         */
        boolean hasBackground = false;
        FrameLayout sizeFrame;
        ConstraintLayout contentLayout;

        /**
         * Percent at the moment the dialog opened. The drag is applied as an offset from it, and
         * it is reported as the previous value.
         */
        int baseBrightPercent = 1;
        /**
         * Y of the first touch event seen after the dialog opened, used as the drag origin.
         */
        float touchStartY = 0;
        /**
         * Stays true until that origin is captured and is reset on release, so the next dialog
         * captures a fresh origin.
         */
        boolean firstTouchMove = true;

        // 开始成功动画序列
        private void startSuccessBlink() {
            // The blink is two chained fades: in over 500 ms, then out over 500 ms after a further
            // 1500 ms. The tick is therefore on screen for about 2.5 s in total.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(successIcon, "alpha", 0f, 1f);
            animator.setDuration(500);

            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(successIcon, "alpha", 1f, 0f);
            animator2.setDuration(500);
            animator2.setStartDelay(1500);

            animator.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation) {  
                    super.onAnimationEnd(animation);
                    // Starting the fade-out here, rather than alongside the fade-in, makes its
                    // start delay count from the end of the fade-in.
                    animator2.start();
                }

                @Override
                public void onAnimationStart(Animator animation) {  
                    super.onAnimationStart(animation);
                    if (rotationAnimator != null && rotationAnimator.isRunning()) {
                        // Ending the spinner fires its end listener, which hides loadingIcon as
                        // the tick appears.
                        rotationAnimator.end();
                    }
                    successIcon.setVisibility(View.VISIBLE);
                }
            });

            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {  
                    // Restores the idle look; iconView comes back only for tiles without a
                    // background image, matching what startLoading hid.
                    successIcon.setVisibility(View.GONE);
                    if (!hasBackground) {
                        iconView.setVisibility(View.VISIBLE);
                    }
                    // 动画完成,释放全局动画锁
                    AnimationStateManager.INSTANCE.endAnimation();
                }
            });

            animator.start();
        }

        /**
         * Clicks on the tile and on its brightness frame both go to onItemClick. Long-presses
         * differ: the tile notifies the listener, while the frame opens the brightness dialog.
         */
        public SceneViewHolder(@NonNull View itemView, OnSceneItemClickListener listener) {
            super(itemView);
            nameView = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.v0);
            typeIcon = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.u);
            iconView = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.g0);
            brightSeekBar = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.C0);
            cardView = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.i);

            backgroundImage = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.a0);
            brightFrame = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.l);

            contentLayout = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.d);
            backgroundIcon = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.Q);
            bottomLayout = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.d0);
            overlayView = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.e0);

            loadingIcon = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.L);
            successIcon = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.i0);
            sizeFrame = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.b0);

            rootView = itemView;
            ViewUtil.setClickListener(rootView, v -> onItemClick(listener, v));
            rootView.setOnLongClickListener(v -> onItemLongClick(listener, v));
            rootView.setOnTouchListener((v, event) -> onRootTouch(v, event));
            // The seek bar is display-only; brightness changes come from dragging on brightFrame
            // and are pushed into the bar on release.
            brightSeekBar.setEnabled(false);

            brightFrame.setOnClickListener(v -> onItemClick(listener, v));
            brightFrame.setOnLongClickListener(v -> onFrameLongClick(listener, v));
            brightFrame.setOnTouchListener((v, event) -> onFrameTouch(listener, v, event));

        }
        /**
         * The rotation is posted so that it starts only after loadingIcon has been made visible.
         */
        private void startLoading() {
            if(!hasBackground){
                iconView.setVisibility(View.GONE);
            }
            loadingIcon.setVisibility(View.VISIBLE);
            loadingIcon.post(this::startRotation);
        }
        private void applyCardSize() {
            int w = itemSize;
            // The cast requires cardView's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            params.width = w;
            params.height = w;
            cardView.setLayoutParams(params);
        }

        private void applyFrameSize() {
            int w = itemSize;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sizeFrame.getLayoutParams();
            // The frame is 40% of the tile. For a 304 px tile, 304/2.5 = 121.6, which is truncated
            // to 121 px.
            w = (int) (w / 2.5);
            params.width = w;
            params.height = w;
            sizeFrame.setLayoutParams(params);
        }
        private boolean onItemLongClick(OnSceneItemClickListener listener, View v) {
            // Stops the RecyclerView from intercepting the rest of this gesture after a
            // long-press; onRootTouch lifts this again on up or cancel.
            brightFrame.getParent().requestDisallowInterceptTouchEvent(true);
            VibrateUtil.vibrate();
            // The tag is the bean set in bind, so callbacks read the item that is currently bound
            // to the view.
            LightSceneDetailBean item = (LightSceneDetailBean) v.getTag();
            if (listener != null) {
                listener.onItemLongClick(v, item);
            }
            return true;
        }

        /**
         * Returns Unit to fit the Kotlin function that runIfAllowed takes.
         */
        private Unit onBrightnessSelected(OnSceneItemClickListener listener, View v) {
            if (listener != null) {
                listener.onDragStateChanged(false);
            }
            LightSceneDetailBean item = (LightSceneDetailBean) v.getTag();
            int currentPercent = item.getBrightPercent();
            // Resets the drag state: the new drag starts from the bean's stored percent, and
            // brightPercent 0 marks that no move has happened yet.
            baseBrightPercent = currentPercent;
            brightPercent = 0;
            // Null when the context is neither an Activity nor a Service; onFrameTouch then never
            // enters drag mode.
            brightDialog = createBrightDialog(context, currentPercent);
            return null;
        }

        /**
         * The long-press reaches the dialog only through runIfAllowed. The touch listener keeps
         * receiving the same gesture, so the drag continues without lifting the finger.
         */
        private boolean onFrameLongClick(OnSceneItemClickListener listener, View v) {
            VibrateUtil.vibrate();
            LightHomeUtil.runIfAllowed(context, () -> onBrightnessSelected(listener, v));
            return true;
        }

        private void onItemClick(OnSceneItemClickListener listener, View v) {
            // Global lock across all tiles: any further click is dropped until the blink ends or
            // resetAnimation runs.
            if (AnimationStateManager.INSTANCE.isAnimating()) {
                L.i("LightSceneAdapter", "Animation already in progress, ignoring click");
                return;
            }

            LightSceneDetailBean item = (LightSceneDetailBean) v.getTag();
            startLoading();
            // The lock is taken before the listener runs. The owner must later call
            // playSuccessAnimation or clearItemAnimation for this position, or every tile stays
            // unclickable.
            AnimationStateManager.INSTANCE.startAnimation();
            if (listener != null) {
                listener.onItemClick(v, item, position);
            }
        }

        private boolean onRootTouch(View v, MotionEvent event) {  
            // Returns false so the tile's click and long-click handling still see every event.
            if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
                brightFrame.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }

        private void syncBrightPercent(View v) {
            // Runs from delayed posts during a drag, so the bean follows the dialog within about
            // 200 ms, even before release.
            if(previousBrightPercent != brightPercent){
                previousBrightPercent = brightPercent;
                LightSceneDetailBean item = (LightSceneDetailBean) v.getTag();
                item.setBrightPercent(brightPercent);
            }
        }

        private boolean onFrameTouch(OnSceneItemClickListener listener, View v, MotionEvent event) {  
            // DOWN and MOVE both keep the parent from taking the gesture. Once the dialog is
            // showing, these events become drag steps and are consumed.
            if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN){
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if(brightDialog != null && brightDialog.isShowing()){
                    if(firstTouchMove){
                        touchStartY = event.getY();
                        firstTouchMove = false;
                    }
                    // Dragging across half the screen height spans 100 percent, and moving up
                    // raises the value. Example: base 40, screen height 2000 px, finger 300 px
                    // above the origin gives 40 - (-300)*100/1000 = 70.
                    brightPercent = (int) (baseBrightPercent - (event.getY() - touchStartY) * 100f / (ThingScreenUtils.getScreenHeight() * 0.5));
                    // Clamped to 1..100, so a drag step never yields 0. The release check below
                    // fails only when no step happened.
                    if(brightPercent < 1){
                        brightPercent = 1;
                    }
                    if(brightPercent > 100){
                        brightPercent = 100;
                    }
                    if(lightingManager != null){
                        lightingManager.setProgress(brightPercent);
                    }
                    if(listener != null) {
                        // One post is made per move event. Each post reads brightPercent when it
                        // runs, so it writes the latest value rather than the value at the time of
                        // posting.
                        v.postDelayed(() -> syncBrightPercent(v), 200L);
                    }
                    // Consumed while dragging so that the frame's own click and long-click
                    // detection does not act on the drag.
                    return true;
                }
            }
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                // Release matters only while a dialog is up. Otherwise, up and cancel just let the
                // parent intercept again and fall through to normal click handling.
                if(brightDialog != null && brightDialog.isShowing()){
                    firstTouchMove = true;
                    if(brightDialog != null){
                        brightDialog.dismiss();
                    }
                    if (listener != null) {
                        // Passes true on release, while onBrightnessSelected passes false when the
                        // dialog opens.
                        listener.onDragStateChanged(true);
                        if(brightPercent > 0){
                            LightSceneDetailBean item = (LightSceneDetailBean) v.getTag();
                            item.setBrightPercent(brightPercent);
                            // The event bus gets the position from the last bind, while the
                            // listener gets getBindingAdapterPosition.
                            ThingSdk.getEventBus().post(new LightSceneBrightEventModel(brightPercent, position));
                            listener.onBrightnessChanged(getBindingAdapterPosition(), item, baseBrightPercent, brightPercent);
                            brightSeekBar.setProgress(brightPercent);
                        }
                    }
                }
            }
            // Returning false lets the frame's own listeners handle every event not consumed
            // above.
            return false;
        }
        private void startRotation() {
            // One turn per 500 ms, linear, repeating until something ends it, as startSuccessBlink
            // and resetAnimation do.
            rotationAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
            rotationAnimator.setDuration(500L);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.start();

            // Hides loadingIcon whenever the spinner is ended.
            rotationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {  
                    super.onAnimationEnd(animation);
                    loadingIcon.setVisibility(View.GONE);
                }
            });
        }

        public void showSuccessAnimation() {
            long loadingTime = 1000;
            // If no spinner was ever started, the default of 1000 ms leaves no delay.
            if (rotationAnimator != null) {
                loadingTime = rotationAnimator.getCurrentPlayTime();
            }
            L.i("LightRoomDSLFragment", "loadingTime:" + loadingTime);
            successIcon.setVisibility(View.GONE);
            // The blink is timed so loading appears to last about one second from its start. For
            // example, after 300 ms of spinning it waits 700 ms. Past one second the blink starts
            // without delay.
            successIcon.postDelayed(this::startSuccessBlink, Math.max(0L, 1000L - loadingTime));
        }

        //---------------- 公共方法 ----------------

        /**
         * 绑定场景数据
         */
        public void bind(ILightSceneDetailEntity item, int position) {
            L.i("SceneSave", "adapt update，position: " + position + ", sceneName: " + item.getItem().getName());
            this.position = position;
            LightSceneDetailBean bean = item.getItem();
            // Both icons are reset because a recycled holder may come from a tile that was
            // mid-animation; this does not touch the global lock.
            loadingIcon.setVisibility(View.GONE);
            successIcon.setVisibility(View.GONE);
            // The bean is stored as the tag on both the tile and the frame, and all click and
            // touch handlers read it from there.
            rootView.setTag(bean);
            nameView.setText(bean.getName());

            // 场景类型角标
            if(bean.getSceneType() == 6){
                // Types 6 and 7 each get their own badge drawable; every other type hides the
                // badge.
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageResource(com.calverex.smart.light.scene.home.R.drawable.j);
            }else if(bean.getSceneType() == 7){
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageResource(com.calverex.smart.light.scene.home.R.drawable.k);
            }else{
                typeIcon.setVisibility(View.GONE);
            }

            brightFrame.setTag(bean);
            brightSeekBar.setProgress(bean.getBrightPercent());
            // Brightness controls show only when the entity is selected and its bean allows
            // brightness. Otherwise both are gone, and the frame cannot be long-pressed.
            if(item.isSelected()){
               brightSeekBar.setVisibility(bean.isBrightVisible()? View.VISIBLE : View.GONE);
                brightFrame.setVisibility(bean.isBrightVisible()? View.VISIBLE : View.GONE);
            }else {
                brightSeekBar.setVisibility(View.GONE);
                brightFrame.setVisibility(View.GONE);
            }

            applyCardSize();

            // Chooses the tile style: either a background image with the icon on backgroundIcon,
            // or a coloured card with the icon on iconView. The animations also read this flag.
            hasBackground = !TextUtils.isEmpty(item.getItem().getBackground());
            if (hasBackground) {
                backgroundIcon.setVisibility(View.VISIBLE);
                backgroundIcon.setImageURI(Uri.parse(bean.getIcon()));
                backgroundIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.uispecs.R.color.E));
                iconView.setVisibility(View.GONE);
                backgroundImage.setImageURI(item.getItem().getBackground());
                backgroundImage.setVisibility(View.VISIBLE);
                bottomLayout.setBackgroundResource(com.calverex.smart.light.scene.home.R.drawable.w);
                overlayView.setVisibility(View.GONE);
                cardView.setCardBackgroundColor(cardView.getResources().getColor(com.calverex.smart.base.R.color.h));
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setColorFilter(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.uispecs.R.color.E));
                iconView.setImageURI(Uri.parse(bean.getIcon()));
                backgroundIcon.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.setImageResource(com.calverex.smart.light.scene.home.R.drawable.x);
                // The bean's display colour is parsed by LightColorTempUtils, and white is still
                // applied as the card colour. Without a colour, the card falls back to a fixed
                // grey.
                if(!TextUtils.isEmpty(item.getItem().getDisplayColor())){
                    int cardColor = LightColorTempUtils.parseDisplayColor(item.getItem().getDisplayColor());
                    if(cardColor == Color.WHITE){
                        L.w("LightRoomDSLFragment","scene bg is WHITE");
                    }
                    cardView.setCardBackgroundColor(cardColor);
                }else{
                    int defaultColor = Color.parseColor("#5B5B5B");
                    cardView.setCardBackgroundColor(defaultColor);
                }
                bottomLayout.setBackground(null);
                overlayView.setVisibility(View.VISIBLE);
            }
            // The frame size depends only on itemSize, so it is the same on every tile.
            applyFrameSize();
        }

        /**
         * Runs for the clearAnimation payload. It stops the spinner, whose end listener hides
         * loadingIcon, and releases the global lock without a blink.
         */
        public void resetAnimation() {
            if (rotationAnimator != null && rotationAnimator.isRunning()) {
                rotationAnimator.end();
            }

            AnimationStateManager.INSTANCE.endAnimation();

            if (!hasBackground) {
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Initialize lighting dialog
    private Dialog createBrightDialog(Context context, int percent) {
        // A dialog is created only for an Activity or Service context. Any other context, or null,
        // yields no dialog and no new lightingManager.
        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        lightingManager = new SceneCustomerLightingManager(context);
        // setGravity2 receives the starting percent. The value returned by show becomes
        // brightDialog, whose isShowing the touch handler checks.
        return SceneLightingDialog.Builder.create()
                .setGravity2(percent)
                .setContentManager(lightingManager)
                .build()
                .show(context);
    }

    /**
     * 添加场景按钮ViewHolder
     */
    class AddViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout addCard;
        /**
         * Room id parsed in bind and sent with the add action; it stays 0 if bind never parsed
         * one.
         */
        private long regionId = 0;

        public AddViewHolder(Context context,@NonNull View itemView) {
            super(itemView);
            addCard = itemView.findViewById(com.calverex.smart.light.scene.home.R.id.d);
            // The click goes through runIfAllowed before the add flow opens.
            ViewUtil.setClickListener(addCard, v -> onAddClick(context, v));
        }

        private void onAddClick(Context context, View v) {  

            LightHomeUtil.runIfAllowed(context, () -> openMiniApp(context));
        }

        /**
         * Opens the add flow with the tile's room id under the key roomId; it returns Unit to fit
         * runIfAllowed.
         */
        private Unit openMiniApp(Context context) {  
            Bundle b = new Bundle();
            b.putLong("roomId", regionId);
            String url = "FenriRa://miniApp?uniqueCode=entryufh63wys4uhpb";
            UrlRouter.open(context, url, b);
            return null;
        }

        //---------------- 公共方法 ----------------

        /**
         * 绑定添加按钮数据
         */
        public void bind(ILightSceneDetailEntity item) {
            try {
                // A parse failure jumps to the outer catch, which skips all sizing and leaves the
                // inflated size in place.
                regionId = Long.parseLong(item.getItem().getParentRegionId());
                int calStandardWidth = itemSize;
                int w;
                int parseInt;
                try {
                    // Scene count for the room. Any failure in the lookup, including a missing
                    // room, counts as 0.
                    parseInt = LightSceneDataManager.getInstance().getRoomBean(item.getItem().getParentRegionId()).getSceneList().size();
                }catch (Exception e) {
                    L.e("LightSceneAdapter",e.getMessage());
                    parseInt = 0;
                }
                // An empty room gets a one-column width so the add tile spans the row, while the
                // height stays itemSize. On the same 1080 px phone: 1080 minus 32 dp (96 px),
                // divided by 1, gives 984 px wide by 304 px high.
                if(parseInt == 0) {
                    calStandardWidth = padLayout ? calcItemSizeWithSpacing(itemView.getContext(),1) : calcItemSizeDp(itemView.getContext(),1);
                }
                w = calStandardWidth;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) addCard.getLayoutParams();
                params.width = w;
                params.height = itemSize;
                addCard.setLayoutParams(params);
                addCard.setBackground(ContextCompat.getDrawable(itemView.getContext(), specialLayout?com.calverex.smart.light.scene.home.R.drawable.l:com.calverex.smart.light.scene.home.R.drawable.m));

            } catch (Exception e) {
                L.e("LightSceneAdapter",e.getMessage());
            }
        }
    }


    /**
     * Copies the given list into the adapter's own list and rebinds everything; a null list throws
     * on addAll.
     */
    public void updateData(List<ILightSceneDetailEntity> newData) {
        sceneEntities.clear();
        sceneEntities.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Starts from the shorter screen side, or the longer side in landscape. It subtracts four
     * R.dimen.r margins and lineCount-1 R.dimen.p gaps, then divides evenly; lineCount must be at
     * least 1.
     */
    private static int calcItemSizeWithSpacing(Context context,int lineCount) {
        int displayWidth = Math.min(ThingScreenUtils.getScreenWidth(), ThingScreenUtils.getScreenHeight());
        if(ThingPadUtil.isLandscape()) {
            displayWidth = Math.max(ThingScreenUtils.getScreenWidth(), ThingScreenUtils.getScreenHeight());
        }
        int spaceWidth = context.getResources().getDimensionPixelOffset(R.dimen.r) * 4;
        int innerSpaceOffset = (lineCount - 1);
        int spaceDimen = context.getResources().getDimensionPixelOffset(R.dimen.p) * innerSpaceOffset;
        int totalSpace = spaceWidth + spaceDimen;
        L.i("LightRoomDSLFragment", "screenWidth:" + displayWidth + ", count:" + lineCount + ", space:" + totalSpace);
        return (displayWidth - totalSpace) / lineCount;
    }

    /**
     * Fixed spacing: 16 dp on each side and 12 dp between columns, converted to px and subtracted
     * from the screen width. Integer division drops any remainder.
     */
    private static int calcItemSizeDp(Context context,int lineCount) {
        int innerSpaceOffset = (lineCount - 1);
        int totalSpace = 16 * 2 + 12 * innerSpaceOffset;
        totalSpace = ThingSizeUtils.dp2px(context, totalSpace);
        return (ThingScreenUtils.getScreenWidth() - totalSpace) / lineCount;
    }
    /**
     * Partial-update counterpart of playSuccessAnimation: it runs resetAnimation on the holder,
     * releasing the lock without a blink.
     */
    public void clearItemAnimation(int position) {
        notifyItemChanged(position, "clearAnimation");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind, which the base class forwards to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Unknown payloads are ignored, and a non-empty payload list never causes a full bind.
            // A merged list runs each animation in turn.
            for (Object payload : payloads) {
                if (payload.equals("clearAnimation")) {
                    if (holder instanceof SceneViewHolder) {
                        ((SceneViewHolder) holder).resetAnimation();
                    }
                } else if (payload.equals("successAnimation")) {
                    if (holder instanceof SceneViewHolder) {
                        ((SceneViewHolder) holder).showSuccessAnimation();
                    }
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Hides the tick when a tile leaves the window. Running animators and the global lock are
        // left alone.
        if (holder instanceof SceneViewHolder) {
            ((SceneViewHolder) holder).successIcon.setVisibility(View.GONE);
        }
    }
}
