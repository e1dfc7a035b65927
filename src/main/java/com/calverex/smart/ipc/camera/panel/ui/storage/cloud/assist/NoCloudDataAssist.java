/*
 * Controls the cloud playback empty-state page and its banner. The constructor looks up the child
 * views under the given root and binds four of them to rxOnClick, which forwards each tap to the
 * one OnChildClickListener. showCloudServiceDataEmpty switches the page by status code and records
 * whether it is hidden, which callers read through isEmptyStateHidden. bindBanner loads the banner
 * image with Fresco and fits the description to its space once the image is set.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

public class NoCloudDataAssist implements RXClickUtils.IRxCallback {
    private static final String TAG = "[CLOUD]NoCloudDataAssist";

    /**
     * Every lookup goes through this root, so it must contain each id used here.
     */
    private final View rootView;
    private RelativeLayout emptyLayout;
    private CardView cardView;
    private Button retryButton;
    private Button buyButton;
    private OnChildClickListener clickListener;
    private LinearLayout contentLayout;
    private Activity activity;
    /**
     * Starts true, so the page counts as hidden until a status that shows it.
     */
    private boolean emptyStateHidden = true;
    private LinearLayout actionLayout;
    private TextView hintText;
    /**
     * The pending hide for the hint, kept so that a new 10004 status can cancel it.
     */
    private Runnable hideHintRunnable;
    private TextView titleText;

    public interface OnChildClickListener {
        void onChildClick(View v);
    }

    public NoCloudDataAssist(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        hintText = findView(R.id.p);
        contentLayout = findView(R.id.S);
        titleText = findView(R.id.R);
        retryButton = findView(R.id.k2);
        actionLayout = findView(R.id.e1);
        emptyLayout = findView(R.id.K1);
        cardView = findView(R.id.L);
        buyButton = findView(R.id.j);
        // The card, buy button, retry button and hint text all forward taps; the listener tells
        // them apart by id.
        RXClickUtils.bindClick(cardView, this);
        RXClickUtils.bindClick(buyButton, this);
        RXClickUtils.bindClick(retryButton, this);
        RXClickUtils.bindClick(hintText, this);
    }

    /**
     * Unchecked cast: a wrong target type for an id fails with ClassCastException at the caller's
     * assignment.
     */
    private <T> T findView(int resId) {
        return (T) rootView.findViewById(resId);
    }

    public void bindBanner(CameraCloudBannerBean bean) {
        SimpleDraweeView bannerView = findView(R.id.K0);
        // Without a bean only the default drawable is set; the title and description keep their
        // earlier text.
        if (bean == null) {
            bannerView.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.n);
            return;
        } else {
            TextView textDesc = findView(R.id.P2);
            TextView textContent = findView(R.id.O2);
            textDesc.setText(bean.getTitle());
            textContent.setText(bean.getDesc());
            GenericDraweeHierarchy hierarchy = bannerView.getHierarchy();
            // A failed load shows the same default drawable used for a null bean, stretched to
            // fit.
            hierarchy.setFailureImage(com.calverex.smart.ipc.camera.ui.R.drawable.n, ScalingUtils.ScaleType.FIT_XY);
            // Passing the old controller lets Fresco reuse it for the new request.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setOldController(bannerView.getController());
            AbstractDraweeController controller = builder.setControllerListener(new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    // Fits the description to the lines its current height holds: 100 px at a 24
                    // px line height gives 4 lines. A zero line height falls back to 20 to avoid
                    // dividing by zero, and a zero (unmeasured) height leaves maxLines as it is.
                    int lineHeight = textContent.getLineHeight();
                    if (lineHeight == 0) lineHeight = 20;
                    int height = textContent.getHeight();
                    if (height > 0) {
                        int maxline = height / lineHeight;
                        textContent.setMaxLines(maxline);
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }

                @Override
                public void onRelease(String id) {

                }
            }).setUri(bean.getImageUrl()).build();
            bannerView.setHierarchy(hierarchy);
            bannerView.setController(controller);
        }
    }

    public Button getRetryButton() {
        return retryButton;
    }

    public void setOnChildClickListener(OnChildClickListener l) {
        clickListener = l;
    }

    public boolean isEmptyStateHidden() {
        return emptyStateHidden;
    }

    @Override
    public void rxOnClick(View view) {
        if (clickListener != null) {
            clickListener.onChildClick(view);
        }
    }

    /**
     * 全屏和半屏的hint边距
     */
    public void setHintMargin(boolean isFullScreen) {
        // Assumes the hint's parent is a RelativeLayout. Full screen puts the hint at the top;
        // otherwise it sits 44dp down, converted by DensityUtil.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hintText.getLayoutParams();
        params.setMargins(0, isFullScreen ? 0 : DensityUtil.dip2px(44), 0, 0);
        hintText.setLayoutParams(params);
    }

    /**
     * 显示云服务的空页面
     *
     * @param status 状态码，0 不显示页面
     */
    public void showCloudServiceDataEmpty(int status) {
        L.e(TAG, "showCloudServiceDataEmpty,status=" + status);
        // Statuses 3 and 10006 show the page with the retry button set to S1 and hide the action
        // row, which makes the caller send ACTION_RETRY_LOAD on retry. 10001 and 10005 hide retry
        // and show the action row. 10004 and 10002 hide the page, and 10004 also shows the hint. 0
        // and any other code only hide the page. The hint is hidden only by its timer.
        switch (status) {
            case 3: {
                emptyLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.z0);
                retryButton.setText(R.string.S1);
                retryButton.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.GONE);
                this.emptyStateHidden = false;
                return;
            }

            case 10001: {
                emptyLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.g0);
                retryButton.setText(R.string.c0);
                retryButton.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                this.emptyStateHidden = false;
                return;
            }

            case 10006: {
                emptyLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.z0);
                retryButton.setText(R.string.S1);
                retryButton.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.GONE);
                this.emptyStateHidden = false;
                return;
            }

            case 10005: {
                emptyLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.B0);
                retryButton.setText(R.string.j0);
                retryButton.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                this.emptyStateHidden = false;
                return;
            }

            case 10004: {
                emptyLayout.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                // The hint hides after 60000 ms, that is 60 s. Any earlier pending hide is
                // cancelled, so the timer restarts each time the hint is shown.
                hintText.removeCallbacks(hideHintRunnable);
                hideHintRunnable = new Runnable() {
                    @Override
                    public void run() {
                        hintText.setVisibility(View.GONE);
                    }
                };
                hintText.postDelayed(hideHintRunnable, 60000);
                this.emptyStateHidden = true;
                return;
            }

            case 10002: {
                emptyLayout.setVisibility(View.GONE);
                this.emptyStateHidden = true;
                return;
            }

            case 0:
            default: {
                emptyLayout.setVisibility(View.GONE);
                this.emptyStateHidden = true;
            }
        }
    }
}
