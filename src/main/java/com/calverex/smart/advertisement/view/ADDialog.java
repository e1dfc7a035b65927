/*
 * A full-screen, non-cancelable dialog showing one advertisement image that opens its page or URL
 * when clicked and tracks the click. requestShow records the request, then shows at once or after
 * the bean's delay through handler message 1. It skips the show when the bean was already shown,
 * authorization is missing or a guide mask is on screen. show hands the real display, impression
 * tracking and shown-marking to an attached IDialogRunner when there is one. dismiss and
 * hideDialog clear the request flag, and each dismissal is forwarded to the runner.
 */
package com.calverex.smart.advertisement.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.advertisement.api.bean.ADDialogBean;
import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.advertisement.api.view.IDialogRunner;
import com.calverex.smart.advertisement.banner.BannerUtils;
import com.calverex.smart.advertisement.ext.AdvertisementKtxKt;
import com.calverex.smart.advertisement.manager.AdvertisementViewManager;
import com.calverex.smart.advertisement.util.ADDialogUtils;
import com.calverex.smart.advertisement.util.ImageUtil;
import com.calverex.smart.advertisement.util.StaticEventUtils;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.homepage.mask.GuideMaskLayer;
import com.calverex.smart.homepage.mask.GuideView;
import com.calverex.smart.uispecs.R;

import org.jetbrains.annotations.NotNull;

public class ADDialog extends Dialog implements IADDialog, View.OnClickListener {

    /**
     * Message 1 is the delayed show. It shows only if the activity window has focus and the
     * request is still pending; otherwise it is dropped and not retried.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            if (msg.what == 1) {
                boolean hasFocus = true;
                if (context instanceof Activity) {
                    ((Activity) context).getWindow().getDecorView();
                    hasFocus = ((Activity) context).getWindow().getDecorView().hasWindowFocus();
                }

                if (hasFocus){
                    if (showRequested) {
                        show();
                    }
                }

            }
        }
    };

    private final ADDialogBean dialogBean;
    private final Context context;
    private final String source;
    /**
     * Set by requestShow before the shown, authorization and mask checks, so later calls return
     * early even when this request showed nothing; cleared by hideDialog and dismiss.
     */
    private boolean showRequested;

    private IDialogRunner dialogRunner;

    public ADDialog(Context context, ADDialogBean advertisementBean, String source) {
        super(context, R.style.a);
        this.context = context;
        this.dialogBean = advertisementBean;
        this.source = source;
    }

    /**
     * A query a=1 becomes a=1&utm_rtid=<id>; an empty URL or a parse failure returns the input
     * unchanged.
     */
    private String addRtIdParam(String url, String utmRt) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("utm_rtid", utmRt);
            String newUrl = builder.build().toString();
            return newUrl;
        } catch (Exception e) {
            return url;
        }

    }

    private void notifyDismiss(DialogInterface dialogInterface) {
        if (dialogRunner != null) {
            dialogRunner.onDismiss();
        }
    }

    @Override
    public void requestShow() {
        {
            if (showRequested) {
                return;
            }
            boolean hasShown = ADDialogUtils.hasShown(dialogBean);
            this.showRequested = true;
            if (hasShown) {
                return;
            }
            boolean isAuth = ADDialogUtils.isAuthorized();
            if (!isAuth) {
                return;
            }
            if (hasGuideMask(context)) {
                return;
            }
            if (dialogBean.getDelayTime() <= 0) {
                show();
            } else {
                // The delay is in seconds: 3 becomes 3000 ms.
                handler.sendEmptyMessageDelayed(1, dialogBean.getDelayTime() * 1000L);
            }
        }
    }

    @Override
    public boolean isShowRequested() {
        // True while a request is pending as well as while showing.
        return super.isShowing() || showRequested;
    }

    @Override
    public void hideDialog() {
        this.showRequested = false;
        // Removing message 1 cancels a pending delayed show.
        handler.removeMessages(1);
        hide();

    }

    @Override
    public void attachRunner(IDialogRunner listener) {
        this.dialogRunner = listener;
        // Attaching triggers a request at once; it does nothing if one was already made.
        requestShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.showRequested = false;
    }

    /**
     * Scans only the direct children of the decor view for a GuideView tagged with a
     * GuideMaskLayer.
     */
    public boolean hasGuideMask(Context context) {
        if (context instanceof Activity) {
            View topRoot = ((Activity) context).getWindow().getDecorView();

            if (topRoot instanceof FrameLayout) {
                FrameLayout parentView = (FrameLayout) topRoot;
                int childCount = parentView.getChildCount();
                for (int each = 0; each < childCount; each++) {

                    View childAt = parentView.getChildAt(each);
                    // A guide mask is currently shown on top of the page
                    if (childAt instanceof GuideView && childAt.getTag() instanceof GuideMaskLayer) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.calverex.smart.advertisement.R.id.g) {
            dismiss();
        } else if (id == com.calverex.smart.advertisement.R.id.f) {
            final String rtId = RandomStringGenerator.generate();
            // Page jumps get no rtId, but the click statistic still carries the generated one.
            if (!dialogBean.isUrl()) {
                AdvertisementViewManager.getInstance().openPage(context, dialogBean.getJumpPage());
            } else {
                String newUrl = addRtIdParam(dialogBean.getUrl(), rtId);
                AdvertisementViewManager.getInstance().openUrl(context, newUrl);
            }

            StaticEventUtils.trackEvent(
                    "thing_Ce5KUAbosQBVBRiLljgAvljRp1mAy4M1",
                    String.valueOf(dialogBean.getId()),
                    dialogBean.getActivityName(),
                    dialogBean.getShowPage(),
                    dialogBean.getImage(),
                    rtId,
                    AdvertisementKtxKt.toStatSource(source),
                    dialogBean.getCouponId());

            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches cannot close it; only the close image or an ad click dismisses
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(com.calverex.smart.advertisement.R.layout.a);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        ImageView imageView = findViewById(com.calverex.smart.advertisement.R.id.g);
        imageView.setOnClickListener(this);
        SimpleDraweeView adImage = findViewById(com.calverex.smart.advertisement.R.id.f);
        ImageUtil.adjustImageSize(imageView, adImage);

        // Animated images start playing as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(dialogBean.getImage())
                .setAutoPlayAnimations(true)
                .build();
        adImage.setController(controller);


        //Rounded corners
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(BannerUtils.dp2px(16));
        adImage.getHierarchy().setRoundingParams(roundingParams);
        adImage.setOnClickListener(this);
        // Every dismissal, from either click path, reaches the runner.
        setOnDismissListener(this::notifyDismiss);
    }

    @Override
    public void show() {
        // The impression is tracked with an empty rtId, and the bean is marked shown so a later
        // requestShow skips it.
        Runnable runnable = () -> {
            ADDialog.super.show();
            String id = String.valueOf(dialogBean.getId());
            StaticEventUtils.trackEvent(
                    "thing_BA5hk9pda8kHo1lwfWAOYqtS39URWVU4",
                    id,
                    dialogBean.getActivityName(),
                    dialogBean.getShowPage(),
                    dialogBean.getImage(),
                    "",
                    AdvertisementKtxKt.toStatSource(source),
                    dialogBean.getCouponId());
            ADDialogUtils.markShown(dialogBean);
        };
        if (dialogRunner == null) {
            runnable.run();
        } else {
            // The runner decides when the show happens.
            dialogRunner.execute(runnable);
        }
    }

}
