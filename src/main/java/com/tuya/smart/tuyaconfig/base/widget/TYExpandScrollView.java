/*
 * Lets the single child of a ScrollView be dragged past the top or bottom edge, then springs it
 * back on release. dispatchTouchEvent records the finger's start and whether the view sits at an
 * edge on ACTION_DOWN. On ACTION_MOVE it shifts the child's layout by a slowed, clamped offset. On
 * ACTION_UP it either notifies the IPY listener after a long pull down from the top or animates
 * the child back. Moves and resets all depend on the rest bounds captured in onLayout, and every
 * event path still ends in the normal ScrollView dispatch.
 */
package com.tuya.smart.tuyaconfig.base.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ScrollView;

import com.tuya.smart.tuyaconfig.R;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * function:
 * 1. content can be dragged past the top or bottom edge and springs back on release;
 *    a long pull down from the top notifies the listener
 * 2. the drag is slowed down by the block ratio
 */

public class TYExpandScrollView extends ScrollView{

    /**
     * Kept only so initView can read the styled attributes.
     */
    private Context context;
    /**
     * max drag offset
     */
    private int maxMove = 800;

    /**
     * First child, captured after inflation; while it is null all touch handling falls through to
     * ScrollView.
     */
    private View contentView;
    /**
     * Finger Y that offsets are measured from; it is moved along while the drag has not reached an
     * edge.
     */
    private float startY;
    /**
     * Child bounds from the last layout pass, used as the rest position that offsets are added to
     * and that resets return to.
     */
    private int leftPosition, topPosition, rightPosition, bottomPosition;
    /**
     * Divisor applied to finger travel, so with 3 a 300 px drag moves the child 100 px.
     */
    private float blockRatio = 3;
    private boolean disable;
    private IPY pullDownListener;
    /**
     * Edge flags sampled on ACTION_DOWN and again during moves away from an edge; both are true
     * when the content is no taller than the view, which allows dragging either way.
     */
    private boolean isCanPullDown;
    private boolean isCanPullUp;


    public TYExpandScrollView(Context context) {
        this(context, null);
    }

    public TYExpandScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TYExpandScrollView);
        // Math.abs keeps the clamp range symmetric even if a negative value is configured.
        maxMove = Math.abs(typedArray.getInt(R.styleable.TYExpandScrollView_max_move, maxMove));
        blockRatio = typedArray.getFloat(R.styleable.TYExpandScrollView_block_ratio, blockRatio);
        // Zero or negative ratios fall back to 1, which keeps the later division finite and the
        // drag direction unchanged.
        blockRatio = blockRatio > 0 ? blockRatio : 1;
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds are read after super positions the child, so they are the original coordinates
        // every drag offset is added to.
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            leftPosition = contentView.getLeft();
            topPosition = contentView.getTop();
            rightPosition = contentView.getRight();
            bottomPosition = contentView.getBottom();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start of a gesture: the baseline and edge flags decide which drag directions
                // will offset the child.
                startY = ev.getY();
                isCanPullDown = isScrollViewTop();
                isCanPullUp = isScrollViewBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                // check
                if (isCanPullUp || isCanPullDown) {

                    // When disabled the child is not moved, but the event still scrolls normally.
                    if (disable) {
                        return super.dispatchTouchEvent(ev);
                    }

                    // accord condition
                    if ((isCanPullDown && ev.getY() > startY) ||
                            (isCanPullUp && ev.getY() < startY) ||
                            (isCanPullDown && isCanPullUp)) {
                        // vertical offset of the content
                        int y = (int) ((ev.getY() - startY) / blockRatio );


                        // With the defaults, a 3000 px pull down gives 1000, clamped to 800; a 600
                        // px pull up gives -200 and passes unchanged.
                        if (y > maxMove) {
                            y = maxMove;
                        }

                        if (y < -maxMove) {
                            y = -maxMove;
                        }
                        contentView.layout(leftPosition, topPosition + y, rightPosition,
                                bottomPosition + y);
                    }
                } else {
                    // Not yet at an edge, so the baseline keeps following the finger: once
                    // scrolling reaches the top or bottom, the offset starts from where the finger
                    // was at that moment rather than from the original touch.
                    startY = ev.getY();
                    isCanPullDown = isScrollViewTop();
                    isCanPullUp = isScrollViewBottom();
                }
                break;
            case MotionEvent.ACTION_UP:
                float moveY = ev.getY();
                // Only a downward release from the top qualifies, and the 800 here is raw finger
                // travel, not the slowed offset.
                if (moveY > startY && isCanPullDown && !disable) {
                    if (moveY - startY > 800) {
                        // After notifying, the child stays offset and a two-second timer puts it
                        // back through resetContentView; the break skips the spring-back below.
                        pullDownListener.onPullDown();
                        Flowable.timer(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                resetAfterDelay((Long)o);
                            }

                            public void resetAfterDelay(Long l) throws Exception {
                                resetContentView();
                            }
                        });
                        break;
                    }
                }
                // reset origin
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTop(), topPosition);
                // The spring-back runs over 500 ms with an accelerating curve, starting from the
                // child's current top.
                animator.setDuration(500);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();
                contentView.layout(leftPosition, topPosition, rightPosition, bottomPosition);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * is scroll view scroll top
     *
     * @return yes is can pull down
     */
    private boolean isScrollViewTop() {
        // Top means no vertical scroll at all.
        return (getScrollY() == 0);
    }

    /**
     * is scroll view scroll bottom
     * @return yes is can pull up
     */
    private boolean isScrollViewBottom() {
        // Example: a child 1000 px tall in a 600 px view scrolled 400 px gives 1000 <= 1000, so
        // the bottom is reached; a child shorter than the view counts as at the bottom even when
        // unscrolled.
        return (contentView.getMeasuredHeight() <= getScrollY() + getHeight());
    }

    /**
     * Blocks drag offsets and the pull-down notification; a release still restores the rest
     * position.
     */
    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void resetContentView(){
        //reset origin
        contentView.layout(leftPosition, topPosition, rightPosition, bottomPosition);
    }

    /**
     * Listener called after a long pull down from the top; it must be set before a user can pull
     * past that threshold.
     */
    public void setIpy(IPY pullDownListener) {
        this.pullDownListener = pullDownListener;
    }

    public interface IPY {
        void onPullDown();
    }
}
