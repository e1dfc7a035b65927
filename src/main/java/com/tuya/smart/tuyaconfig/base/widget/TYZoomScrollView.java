/*
 * Makes a ScrollView stretch a header view when the user pulls down while scrolled to the top.
 * onTouchEvent stores a baseline on the first move at the top. On later downward moves it grows
 * the header's height from the size it had when the pull began, up to five times. On release it
 * either calls the IPY listener after a long pull or animates the header back to its starting
 * size. The pull state shared across events lives in mPullDownY, mIsPullDown and the captured
 * origin size.
 */
package com.tuya.smart.tuyaconfig.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ScrollView;

import com.tuya.smart.tuyaconfig.R;

public class TYZoomScrollView extends ScrollView {

    /**
     * Finger travel in pixels past which a release counts as a pull-down action.
     */
    private static final int SCROLL_LENGTH = 800;

    /**
     * Cap on header growth relative to its height at the start of the pull.
     */
    private static final float MAX_SCALE_RATIO = 5.0f;

    private View headerView;

    /**
     * Y of the first move seen at the top; -1 means no baseline yet.
     */
    private int mPullDownY = -1;

    /**
     * True once the finger has gone below the baseline and the header is being stretched.
     */
    private boolean mIsPullDown = false;

    /**
     * Header size captured when a pull begins; set to zero by resetContentView, which stops the
     * release animation from writing sizes.
     */
    private int originHeight;
    private int originWidth;

    private IPY pullDownListener;

    private boolean disable;

    public TYZoomScrollView(Context context) {
        this(context, null);
    }

    public TYZoomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up among the inflated children by id; if absent the view behaves as a plain
        // ScrollView.
        headerView = findViewById(R.id.config_tip_canScan);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Visibility follows the disable flag only on layout passes, so setDisable shows its
        // effect at the next layout.
        if (disable) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null == headerView)
            return super.onTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // len > 0 is pull down
                int len = (int) (ev.getY() - mPullDownY);
                // A long pull notifies the listener and leaves the header stretched;
                // resetContentView restores it later.
                if (mIsPullDown && len > SCROLL_LENGTH) {
                    mIsPullDown = false;
                    mPullDownY = -1;
                    pullDownListener.onPullDown();
                    break;
                }
                mIsPullDown = false;
                mPullDownY = -1;
                int h = headerView.getLayoutParams().height;

                // Animates the scale from the current height back to 1: with origin 200 and
                // current height 600 it runs from 3.0 to 1.0 in 300 ms.
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(h / (float) originHeight, 1.0f).setDuration(300);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Nothing is written once the origin has been cleared by resetContentView.
                        if (originHeight > 0) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
                            layoutParams.width = originWidth;
                            layoutParams.height = (int) ((Float) animation.getAnimatedValue() * originHeight);
                            headerView.requestLayout();
                        }
                    }
                });
                valueAnimator.start();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Stretching only happens while unscrolled.
                if (getScrollY() != 0) {
                    return super.onTouchEvent(ev);
                }
                if (disable) {
                    return super.onTouchEvent(ev);
                }
                // The first move at the top only sets the baseline and scrolls normally.
                if (!mIsPullDown && getScrollY() == 0 && mPullDownY == -1) {
                    mPullDownY = (int) ev.getY();
                    return super.onTouchEvent(ev);
                }

                if (!mIsPullDown) {
                    // len > 0 is pull down
                    if ((int) (ev.getY() - mPullDownY) < 0) {
                        return super.onTouchEvent(ev);
                    }
                    mIsPullDown = true;
                    // The size at the start of the pull is the base for all stretching and the
                    // target of the release animation.
                    originHeight = headerView.getHeight();
                    originWidth = headerView.getWidth();
                }

                // len > 0 is pull down
                int len = (int) (ev.getY() - mPullDownY);
                if (mIsPullDown && len > 0) {
                    // The header grows by half the finger travel: origin 200 and len 400 give 400,
                    // ratio 2; len 2000 gives ratio 6, capped to 5 for a 1000 px header.
                    int tempHeight = (int) (originHeight + len * 0.5f);
                    float scaleRatio = (float) tempHeight / (float) originHeight;
                    scaleRatio = (scaleRatio > MAX_SCALE_RATIO) ? MAX_SCALE_RATIO : scaleRatio;

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
                    layoutParams.width = originWidth;
                    layoutParams.height = (int) (originHeight * scaleRatio);
                    headerView.requestLayout();
                    // Consuming the move keeps ScrollView from scrolling while the header
                    // stretches.
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void init() {
    }

    public void resetContentView(){
        // Only the height is restored; clearing originHeight makes repeated calls do nothing.
        if (originHeight > 0) {
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            layoutParams.height = originHeight;
            headerView.setLayoutParams(layoutParams);
            originHeight = 0;
        }
    }

    /**
     * Blocks stretching on moves and hides the header at the next layout.
     */
    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setIpy(IPY pullDownListener) {
        this.pullDownListener = pullDownListener;
    }

    public interface IPY {
        void onPullDown();
    }
}
