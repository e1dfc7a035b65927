/*
 * Shows a full-screen, non-cancelable rating prompt built from an AdRatingBean. The constructor
 * finds the views, fills them from the bean and then attaches the click listeners, in that order,
 * because binding and listeners both use the views found in the first step. The rating and
 * feedback buttons open the store rating or the feedback screen through RatingMessageUtil, set the
 * KEY_RATING_CLOSED preference to true, log an event and dismiss. The close button raises a stored
 * cancel count, capped at five. All three handlers log their action under the same event key, but
 * only when a bean is present.
 */
package com.calverex.smart.activitypush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activitypush.StaticEventUtils;
import com.calverex.smart.activitypush.bean.AdRatingBean;
import com.calverex.smart.activitypush.util.RatingMessageUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.uispecs.R;

public class ADRatingDialog extends Dialog {

    private SimpleDraweeView adImage;
    private TextView titleView;
    private TextView subTitleView;
    private TextView ratingButton;
    private TextView feedbackButton;
    private TextView closeButton;
    private View feedbackContainer;

    private Context context;
    private AdRatingBean ratingBean;

    public ADRatingDialog(@NonNull Context context, AdRatingBean ratingBean) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.ratingBean = ratingBean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(com.calverex.smart.activitypush.R.layout.activitypush_dialog_rating);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        initViews();
        bindData(ratingBean);
        setListeners();
    }

    private void bindData(AdRatingBean ratingBean) {
        // With a null bean the views keep their layout defaults, and the click handlers skip
        // event tracking.
        if (ratingBean == null) {
            return;
        }
        titleView.setText(ratingBean.getTitle());
        subTitleView.setText(ratingBean.getSubTitle());
        ratingButton.setText(ratingBean.getRatingBtnLabel());
        feedbackButton.setText(ratingBean.getFeedbackBtnLabel());
        closeButton.setText(ratingBean.getCloseBtnLabel());
        //默认使用FITCENTER
        adImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The bean's image string becomes the request URI. No old controller is passed here,
        // unlike in ADImageDialog.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(ratingBean.getImage())
                .setAutoPlayAnimations(true)
                .build();
        adImage.setController(draweeController);
    }

    private void setListeners() {
        ratingButton.setOnClickListener(this::onRatingClick);
        feedbackButton.setOnClickListener(this::onFeedbackClick);
        closeButton.setOnClickListener(this::onCancelClick);
    }

    private void initViews() {
        adImage = findViewById(com.calverex.smart.activitypush.R.id.sdv_rating_image);
        titleView = findViewById(com.calverex.smart.activitypush.R.id.tv_title);
        subTitleView = findViewById(com.calverex.smart.activitypush.R.id.tv_sub_title);
        ratingButton = findViewById(com.calverex.smart.activitypush.R.id.tv_rating);
        feedbackButton = findViewById(com.calverex.smart.activitypush.R.id.tv_feedback);
        feedbackContainer = findViewById(com.calverex.smart.activitypush.R.id.v_feedback_container);
        closeButton = findViewById(com.calverex.smart.activitypush.R.id.tv_close);

        // When feedback is disabled, both the container and the button are hidden, so only the
        // rating and close buttons remain.
        if (!RatingMessageUtil.isFeedbackEnabled()) {
            feedbackContainer.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.GONE);
        }
    }

    private void onRatingClick(View v) {
        // context is set once in the constructor and never cleared in this class, so the tap
        // returns early only if a null context was passed in.
        if (context == null) {
            return;
        }

        RatingMessageUtil.openStoreRating(context, ratingBean);

        //触发评分进入商店评分后，永久关闭弹窗
        PreferencesUtil.set(RatingMessageUtil.KEY_RATING_CLOSED, true);
        // The flag is written before this bean check, so with a null bean the prompt is still
        // marked closed and only the event is skipped.
        if (ratingBean != null) {
            StaticEventUtils.trackEvent("thing_jiaqu5dle4ptv9lihfwucleu327c945x", ratingBean.activityId, "comment");
        }
        dismiss();
    }

    private void onFeedbackClick(View v) {
        if (context == null) {
            return;
        }
        // Unlike the rating path, the bean is not passed on to the feedback screen.
        RatingMessageUtil.openFeedback(context);

        //触发意见反馈进入用户反馈界面，永久关闭弹窗
        PreferencesUtil.set(RatingMessageUtil.KEY_RATING_CLOSED, true);
        if (ratingBean != null) {
            StaticEventUtils.trackEvent("thing_jiaqu5dle4ptv9lihfwucleu327c945x", ratingBean.activityId, "feedback");
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        //点击取消跳过弹窗，需记录次数+1
        int k = PreferencesUtil.getInt(RatingMessageUtil.KEY_CANCEL_COUNT, 0);
        // The count stops at five. A tap at 0 stores 1 and a tap at 4 stores 5, but at 5 or above
        // nothing is written, so this path never pushes the stored value past five.
        if (k < 5) {
            PreferencesUtil.set(RatingMessageUtil.KEY_CANCEL_COUNT, k + 1);
        }
        // The cancel event is logged even when the count was already capped and did not rise.
        if (ratingBean != null) {
            StaticEventUtils.trackEvent("thing_jiaqu5dle4ptv9lihfwucleu327c945x", ratingBean.activityId, "cancel");
        }
        dismiss();
    }
}
