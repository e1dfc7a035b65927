/*
 * Shows one manual scene as a tappable card and turns a touch into a shrink, a click and a
 * grow-back. On touch-down a shrink animation starts; the click then runs on lift if the shrink
 * has already ended, or from the shrink's end callback if the finger was lifted first, and every
 * click is followed by the grow-back animation. setData fills the card from a scene wrapper with
 * colours, icon, an action count or a warning line, and dimming for blocked conditions, and
 * installs listeners that pass the scene and item type to OnManualClickListener.
 */
package com.tuya.smart.scene.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.widget.interfaces.OnManualClickListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uibizcomponents.oneClickGo.TYOneClickGoItemView;
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean;

import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import unnamed.HomeIdHolder;
import unnamed.ByteUtils;
import com.calverex.smart.uibizcomponents.iconfonts.IconfontKt;
import unnamed.FeatureConfig;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import unnamed.DebugFlags;

public class ManualSceneCardView extends FrameLayout {
    /**
     * Inflated child that holds the title, icon and iconfont views; touch, click and colour
     * changes all go to it, while the scale animations run on this outer frame.
     */
    private TYOneClickGoItemView cardView;
    private Context context;
    private OnManualClickListener onManualClickListener;
    /**
     * Set by the shrink animation's end callback and read on lift to decide whether the click can
     * run at once.
     */
    private boolean pressAnimationEnded = false;
    // Cleared when the finger is lifted before the press animation has finished
    private boolean touchHeld = true;
    /**
     * When true, the grow-back waits 500 ms after the click instead of starting at once.
     */
    private boolean delay = false;
    /**
     * Ends the shrink: marks it finished, and if the finger was already lifted (touchHeld false)
     * the deferred click runs here. If the finger is still down, the click waits for ACTION_UP.
     */
    private final Animator.AnimatorListener pressAnimatorListener = new Animator.AnimatorListener() {

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationStart(Animator animator) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animator) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationRepeat(Animator animator) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animator) {
            ManualSceneCardView.this.pressAnimationEnded = true;
            if (!ManualSceneCardView.this.touchHeld) {
                ManualSceneCardView.this.performCardClick();
            }
        }
    };
    /**
     * Its end callback clears both touch flags, so a cancelled touch that never clicked still
     * leaves the card ready for the next press.
     */
    private Animator.AnimatorListener releaseAnimatorListener = new Animator.AnimatorListener() {

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationStart(Animator animator) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animator) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationRepeat(Animator animator) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animator) {
            ManualSceneCardView.this.resetTouchState();
        }
    };

    public ManualSceneCardView(Context context) {
        this(context, null);
    }

    public ManualSceneCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The touch listener is set on the inner card, so the card's own click comes only from
     * performCardClick and not from the usual tap handling.
     */
    public ManualSceneCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        this.cardView = (TYOneClickGoItemView) LayoutInflater.from(context).inflate(R.layout.scene_widget_list_manual_item, this, true).findViewById(R.id.manual_card);
        this.cardView.setOnTouchListener(new View.OnTouchListener() {

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // getAction is compared directly, so for a single finger the values match the
                // down, up and cancel constants; move events fall through and return false.
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ManualSceneCardView.this.startPressAnimation();
                    // Returning true on down claims the gesture, so the later up or cancel events
                    // reach this listener.
                    return true;
                } else if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        // A cancelled touch only grows the card back; no click is run.
                        ManualSceneCardView.this.startReleaseAnimation();
                    }
                    return false;
                } else {
                    // Example: a 50 ms tap lifts before the 120 ms shrink ends, so touchHeld goes
                    // false and the click runs from the shrink callback at 120 ms; a 300 ms press
                    // clicks right here.
                    if (ManualSceneCardView.this.pressAnimationEnded) {
                        ManualSceneCardView.this.performCardClick();
                    } else {
                        ManualSceneCardView.this.touchHeld = false;
                    }
                    return false;
                }
            }
        });
    }

    /**
     * Clears the flags before clicking so a second tap starts fresh, then clicks the card, which
     * runs the listener set in setData, then grows the card back.
     */
    private void performCardClick() {
        resetTouchState();
        this.cardView.performClick();
        if (this.delay) {
            // Posting on the main looper keeps the animation on the UI thread after the 500 ms
            // wait.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                public void run() {
                    ManualSceneCardView.this.startReleaseAnimation();
                }
            }, 500L);
        } else {
            startReleaseAnimation();
        }
    }

    public void setDelay(boolean z) {
        this.delay = z;
    }

    private void resetTouchState() {
        this.touchHeld = true;
        this.pressAnimationEnded = false;
    }

    /**
     * Scales this frame from 100% to 96% on both axes over 120 ms; the listener added after start
     * still gets the end callback because the animation runs asynchronously.
     */
    public AnimatorSet startPressAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.96f)).with(ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.96f));
        animatorSet.setDuration(120L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
        animatorSet.addListener(this.pressAnimatorListener);
        return animatorSet;
    }

    /**
     * Mirror of the shrink, 96% back to 100% over 120 ms, and its end resets the touch flags.
     */
    public AnimatorSet startReleaseAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this, "scaleX", 0.96f, 1.0f)).with(ObjectAnimator.ofFloat(this, "scaleY", 0.96f, 1.0f));
        animatorSet.setDuration(120L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
        animatorSet.addListener(this.releaseAnimatorListener);
        return animatorSet;
    }

    public void setOnManualClickListener(OnManualClickListener onManualClickListener) {
        this.onManualClickListener = onManualClickListener;
    }

    /**
     * Needs a wrapper whose scene is set; if getSmartSceneBean returns null the method returns at
     * once and the card keeps whatever it showed before.
     */
    public void setData(final SmartSceneBeanWrapper smartSceneBeanWrapper) {
        final SmartSceneBean smartSceneBean = smartSceneBeanWrapper.getSmartSceneBean();
        if (smartSceneBean == null) {
            return;
        }
        // The feature bean decides the colour style; with no bean, or a style other than 1, both
        // branches below do the same thing.
        OneClickGoItemViewFeatureBean oneClickGoItemViewFeatureBean = FeatureConfig.getFeatureBean("sceneOneClick", OneClickGoItemViewFeatureBean.class);
        if (oneClickGoItemViewFeatureBean != null) {
            // With icon colour style 1, the cover colour tints the icon instead of filling the
            // background. An empty colour leaves the icon untinted.
            if (oneClickGoItemViewFeatureBean.getIconColorStyle() == 1) {
                // In this style the icon is set even when the cover icon is empty, unlike the
                // other branch, which skips an empty icon.
                this.cardView.setSdvIcon(smartSceneBean.getCoverIcon());
                if (!TextUtils.isEmpty(smartSceneBean.getCoverColor())) {
                    // The cover colour is stored without a leading hash, so "FF8800" becomes
                    // "#FF8800"; Color.parseColor throws IllegalArgumentException if the text is
                    // not a valid colour.
                    int parseColor = Color.parseColor("#" + smartSceneBean.getCoverColor());
                    this.cardView.sdvIcon.setColorFilter(parseColor, PorterDuff.Mode.SRC_IN);
                }
            } else {
                if (TextUtils.isEmpty(smartSceneBean.getCoverColor())) {
                    // With no cover colour a random colour is taken from the scene_bg array;
                    // nextInt(12) picks an index from 0 to 11, so the array needs at least 12
                    // entries, and rebinding the same scene can show a different colour.
                    this.cardView.setBackgroundColor(Color.parseColor(getResources().getStringArray(R.array.scene_bg)[new Random().nextInt(12)]));
                } else {
                    this.cardView.setBackgroundColor(Color.parseColor("#" + smartSceneBean.getCoverColor()));
                }
                if (!TextUtils.isEmpty(smartSceneBean.getCoverIcon())) {
                    this.cardView.setSdvIcon(smartSceneBean.getCoverIcon());
                    // The int -1 is 0xFFFFFFFF, opaque white, so the icon shows in white over the
                    // coloured background.
                    this.cardView.sdvIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                }
            }
        } else {
            if (TextUtils.isEmpty(smartSceneBean.getCoverColor())) {
                this.cardView.setBackgroundColor(Color.parseColor(getResources().getStringArray(R.array.scene_bg)[new Random().nextInt(12)]));
            } else {
                this.cardView.setBackgroundColor(Color.parseColor("#" + smartSceneBean.getCoverColor()));
            }
            if (!TextUtils.isEmpty(smartSceneBean.getCoverIcon())) {
                this.cardView.setSdvIcon(smartSceneBean.getCoverIcon());
                this.cardView.sdvIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            }
        }
        this.cardView.setTitle(smartSceneBean.getName());
        // Item type 55 skips the action scan and always shows the invalid tip with the attention
        // icon.
        if (smartSceneBeanWrapper.getItemType() == 55) {
            IconfontKt.setIconfont(this.cardView.iconFontView, "default_iconfont", "smart_card_attention_IC4_N3");
            this.cardView.iconFontView.setTextColor(Color.parseColor("#FFFFFF"));
            this.cardView.setActionNum(this.context.getString(R.string.ty_scene_invalid_tip));
        } else {
            boolean hasOfflineDevice = false;
            boolean hasRemovedDevice = false;
            // Scans the actions in order and stops at the first one whose device is known and
            // offline; a removed mark sets its flag but scanning goes on, so offline wins.
            // Example: actions [removed, offline] end with the offline warning.
            if (smartSceneBean.getActions() != null && !smartSceneBean.getActions().isEmpty()) {
                Iterator<SceneAction> it = smartSceneBean.getActions().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    SceneAction task = it.next();
                    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                    // A null device bean, meaning the device is not found, is not counted as
                    // offline; only the removed mark can then flag that action.
                    if (deviceBean != null && !deviceBean.getIsOnline()) {
                        hasOfflineDevice = true;
                        break;
                    } else if (task.isDevDelMark()) {
                        hasRemovedDevice = true;
                    }
                }
            }
            if (hasOfflineDevice) {
                this.cardView.setActionNum(R.string.ty_scene_exception_tip_dev_offline);
                IconfontKt.setIconfont(this.cardView.iconFontView, "default_iconfont", "smart_card_attention_IC4_N3");
                this.cardView.iconFontView.setTextColor(Color.parseColor("#FFFFFF"));
                // Writing the item type back to the wrapper means the click listeners, which read
                // getItemType at click time, report 57 or 64 for this scene.
                smartSceneBeanWrapper.setItemType(57);
            } else if (hasRemovedDevice) {
                this.cardView.setActionNum(R.string.ty_scene_exception_tip_dev_remove);
                IconfontKt.setIconfont(this.cardView.iconFontView, "default_iconfont", "smart_card_attention_IC4_N3");
                this.cardView.iconFontView.setTextColor(Color.parseColor("#FFFFFF"));
                smartSceneBeanWrapper.setItemType(64);
            } else {
                IconfontKt.setIconfont(this.cardView.iconFontView, "default_iconfont", "card_edit_IC3_N3");
                // With no warning, the subtitle is the ty_scene_action_count format filled with
                // the ByteUtils.countActions result, formatted with the device locale.
                this.cardView.setActionNum(String.format(Locale.getDefault(), this.context.getString(R.string.ty_scene_action_count), Integer.valueOf(ByteUtils.countActions(smartSceneBean.getActions()))));
            }
        }
        // Scenes with blocking conditions are dimmed to 60% and made unclickable, unless the debug
        // flag is on.
        final boolean restricted = HomeIdHolder.hasBlockingConditions(smartSceneBean.getConditions());
        setAlpha((!restricted || DebugFlags.isEnabled()) ? 1.0f : 0.6f);
        this.cardView.setClickable(!restricted || DebugFlags.isEnabled());
        this.cardView.iconFontView.setClickable(!restricted || DebugFlags.isEnabled());
        ViewUtil.setOnSafeClickListener(this.cardView, new View.OnClickListener() {

            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // This check is still needed because performCardClick calls performClick directly,
                // and that fires the listener even when the card is not clickable.
                if (restricted && !DebugFlags.isEnabled()) {
                    return;
                }
                // The listener is optional; with none set, taps still animate but do nothing else.
                if (ManualSceneCardView.this.onManualClickListener != null) {
                    ManualSceneCardView.this.onManualClickListener.onExecuteClick(smartSceneBean, smartSceneBeanWrapper.getItemType());
                }
            }
        });
        // The iconfont button edits a user's own scene and deletes a recommended one; both pass
        // the item type read at click time.
        if (!smartSceneBean.isRecommended()) {
            ViewUtil.setOnSafeClickListener(this.cardView.iconFontView, new View.OnClickListener() {

                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (ManualSceneCardView.this.onManualClickListener != null) {
                        ManualSceneCardView.this.onManualClickListener.onEditClick(smartSceneBean, smartSceneBeanWrapper.getItemType());
                    }
                }
            });
        } else {
            ViewUtil.setOnSafeClickListener(this.cardView.iconFontView, new View.OnClickListener() {

                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (ManualSceneCardView.this.onManualClickListener != null) {
                        ManualSceneCardView.this.onManualClickListener.onDeleteClick(smartSceneBean, smartSceneBeanWrapper.getItemType());
                    }
                }
            });
        }
    }
}
