/*
 * Shows a full-screen dialog that holds a single ad image, loaded through Fresco, and a close
 * button. The constructor does all the work in one pass: it sets the layout and window size,
 * rounds and scales the image, places the close button, starts the image load and attaches the
 * listeners. Tapping the image hands the bean and activity id to AdUtil to open the ad and then
 * dismisses the dialog, while the close button only dismisses it. The stored context is cleared on
 * cancel or dismiss, so any later image tap skips opening the ad.
 */
package com.calverex.smart.activitypush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.activitypush.AdUtil;
import com.calverex.smart.activitypush.bean.AdImageBean;
import com.calverex.smart.activitypush.util.CornerUtil;
import com.calverex.smart.activitypush.util.ImageUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;

public class ADImageDialog extends Dialog {
    private Context context;
    private SimpleDraweeView adImage;
    private ImageView closeButton;

    public ADImageDialog(Context context, final AdImageBean imageBean, String activityId) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        // Neither an outside touch nor the back key closes the dialog, so it stays up until code
        // calls dismiss, as the two click handlers do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(com.calverex.smart.activitypush.R.layout.activitypush_dialog_image);
        // getWindow can return null, so the full-screen size is applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        closeButton = (ImageView) findViewById(com.calverex.smart.activitypush.R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClicked);
        adImage = (SimpleDraweeView) findViewById(com.calverex.smart.activitypush.R.id.sdv_ad_image);
        adImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The rounding params are fetched, given a radius of 16 and written back. This 16 is
        // passed as is, unlike the dp-converted 16 given to CornerUtil below. If the hierarchy has
        // no params, null is written back and no rounding comes from this step.
        RoundingParams roundingParams = adImage.getHierarchy().getRoundingParams();
        if (roundingParams != null) {
            roundingParams.setCornersRadius(16.0F);
        }
        adImage.getHierarchy().setRoundingParams(roundingParams);
        ImageUtil.adjustCloseButton(closeButton, adImage);
        CornerUtil.applyCorners(adImage, imageBean.image, ThingThemeUtil.dp2px(MicroContext.getApplication(), 16.0F));
        // setOldController hands over the view's current controller so Fresco can reuse it, and
        // autoplay makes animated images start on their own.
        AbstractDraweeController build = Fresco.newDraweeControllerBuilder()
                .setUri(imageBean.image)
                .setAutoPlayAnimations(true)
                .setOldController(adImage.getController())
                .build();
        adImage.setController(build);

        adImage.setOnClickListener((view -> onAdClicked(imageBean, activityId, view)));

        // SRC_IN replaces the close icon's own colours with the theme colour and keeps only its
        // shape.
        closeButton.setColorFilter(ThingTheme.INSTANCE.B1().N8().getN5(), PorterDuff.Mode.SRC_IN);
        this.setOnCancelListener(this::onDialogCancel);
        this.setOnDismissListener(this::onDialogDismiss);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onAdClicked(AdImageBean imageBean, String activityId, View view) {
        // context is null once the dialog has been cancelled or dismissed; in that case the ad is
        // not opened, but dismiss still runs.
        if (context != null) {
            AdUtil.Companion.getInstance().openAd(context, imageBean, activityId);
        }

        dismiss();
    }

    private void onDialogCancel(DialogInterface dialog) {
        context = null;
    }

    private void onDialogDismiss(DialogInterface dialog) {
        context = null;
    }
}
