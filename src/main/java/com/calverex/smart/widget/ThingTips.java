/*
 * Shows a popup panel next to an anchor view, with an optional triangular arrow pointing at it and
 * a rounded, bordered background. setContentView only stores the panel view. At showAtLocation the
 * panel is measured against the anchor's display frame, placed horizontally near the anchor
 * centre, then placed above, below or centred depending on which side has room, and given insets
 * for the arrow. It is then wrapped in a ThingFrameLayout inside a DecorRootView that becomes the
 * real window content. The ShowInfo built for that show is shared with the DecorRootView, which
 * draws the arrow over its children and reruns the positioning and calls update when the panel's
 * measured size later changes. The popup dismisses itself when the anchor detaches, on an outside
 * touch while dismissable, or on a message with what 0 sent to its handler.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.widget.util.ShowInfo;
import com.tuya.smart.widget.api.ITYBaseConfig;
import com.tuya.smart.widget.api.IUIConfig;
import com.tuya.smart.widget.bean.TipsConfigBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Popup tips panel anchored to a view.
 */
public class ThingTips extends PopupWindow implements IUIConfig<ThingTips>, ITYBaseConfig {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    /**
     * Requested panel size in pixels: a positive value is used exactly, -1 (MATCH_PARENT) fills
     * the room left between the margins, and any other value wraps the measured content.
     */
    private int width;
    private int height;
    /**
     * Minimum distances kept between the panel and the edges of the display frame, both when
     * positioning and when bounding the measured size.
     */
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;

    /**
     * Padding applied to the content view at show time; when all four are zero, installContent
     * falls back to half the corner radius.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    // 0: above the anchor (arrow at the bottom), 1: below the anchor (arrow at the top), 2: centered
    private int arrowDirection = 1;
    /**
     * When false, no arrow insets are reserved and DecorRootView draws no arrow.
     */
    private boolean showArrow = true;
    /**
     * -1 means the arrow size is read lazily from a dimension resource in applyArrowMargins.
     */
    private int arrowWidth = -1;
    private int arrowHeight = -1;
    /**
     * Added to the anchor-centred x before clamping to the margins.
     */
    private int offsetX = 0;
    /**
     * Extra gap between the panel and the anchor's top edge when placed above, and its bottom edge
     * when placed below.
     */
    private int anchorGapTop = 0;
    private int anchorGapBottom = 0;
    /**
     * How far the arrow's base reaches back into the panel, so the fill covers the seam between
     * arrow and panel.
     */
    private int arrowSize = 0;
    /**
     * Read by the touch interceptor; setDismissable also mirrors it into outside-touchable.
     */
    private boolean dismissable = true;
    private int borderWidth;
    private int borderColor;
    private int backgroundColor;
    private int cornerRadius;
    private String themeId;

    /**
     * Weak so the popup does not hold the anchor; used to remove the detach listener from the
     * previous anchor.
     */
    protected WeakReference<View> anchorRef;
    /**
     * Dismisses the popup on a message whose what is 0; the weak reference lets the popup be
     * collected while a message is still queued.
     */
    static class TimeHandler extends Handler {
        private final WeakReference<ThingTips> tfRef;

        TimeHandler(ThingTips tf) {
            tfRef = new WeakReference<>(tf);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                if (tfRef.get() != null) {
                    tfRef.get().dismiss();
                }
            }

            super.handleMessage(msg);
        }

    }

    private TimeHandler dismissHandler;
    private View contentView;
    private Context context;

    /**
     * Registered on the anchor during showAtLocation so the popup closes when the anchor leaves
     * its window; removed again in detachAnchor.
     */
    private final View.OnAttachStateChangeListener anchorDetachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dismiss();
        }
    };

    public ThingTips(Context context) {
        this(context, (String) null);
    }

    /**
     * Create dialog with size params
     */
    public ThingTips(Context context, int width, int height) {
        this(context, width, height, (String) null);
    }

    public ThingTips(Context context, @Nullable String themeId) {
        // -2 is WRAP_CONTENT, so both sides follow the measured content.
        this(context, -2, -2, themeId);
    }

    public ThingTips(Context context, int width, int height, @Nullable String themeId) {
        super(context);
        this.width = width;
        this.height = height;
        // initialize must run first: it sets the context field that applyThemeConfig passes to the
        // config bean, and the resource defaults it loads are then overridden by the theme.
        initialize(context);
        applyThemeConfig(themeId);
    }

    /**
     * Loads resource defaults for background, arrow base depth, corner radius and uniform padding,
     * and sets the popup up as focusable, touchable and outside-dismissable.
     */
    private void initialize(Context context) {
        this.context = context;
        dismissHandler = new TimeHandler(this);
        backgroundColor = context.getResources().getColor(R.color.l);
        arrowSize = context.getResources().getDimensionPixelOffset(R.dimen.h);
        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.j);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.i);
        this.paddingLeft = padding;
        this.paddingTop = padding;
        this.paddingBottom = padding;
        this.paddingRight = padding;
        // The interceptor sees every touch before the content, which is how outside taps dismiss
        // and how non-dismissable popups swallow input.
        this.setTouchInterceptor(touchListener);
        // A transparent window background; the visible shape, border and arrow are drawn by
        // ThingFrameLayout and DecorRootView.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setTouchable(true);
        setDismissable(true);
        setAnimationStyle(R.style.b);

    }

    /**
     * Runs the layout steps in order: size must be known before horizontal placement, placement
     * decides the arrow side, the arrow side decides the insets, and the window size read at the
     * end includes those insets.
     */
    private ShowInfo buildShowInfo(View anchorView) {
        ShowInfo showInfo = new ShowInfo(anchorView);
        measureContent(showInfo);
        positionHorizontally(showInfo);
        applyArrowMargins(showInfo);
        installContent(showInfo);
        setWidth(showInfo.getWindowWidth());
        setHeight(showInfo.getWindowHeight());
        return showInfo;
    }

    private void measureContent(ShowInfo showInfo) {
        boolean widthWrap = false;
        boolean heightWrap = false;
        if (width > 0) {
            showInfo.contentWidth = scaleWidth(width);
            showInfo.widthSpec = View.MeasureSpec.makeMeasureSpec(showInfo.contentWidth, View.MeasureSpec.EXACTLY);
        } else {
            // For a non-positive width, the bound is the display frame's available width less both
            // side margins.
            int max = showInfo.getAvailableWidth() - marginLeft - marginRight;
            // -1 fills that bound exactly; any other non-positive value wraps, measured with the
            // bound as the AT_MOST limit. Example: available 1080 with margins 24 and 24 gives a
            // 1032 limit.
            if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
                widthWrap = true;
                int atRight = scaleWidth(max);
                showInfo.widthSpec = View.MeasureSpec.makeMeasureSpec(atRight, View.MeasureSpec.AT_MOST);
            } else {
                showInfo.contentWidth = scaleWidth(max);
                showInfo.widthSpec = View.MeasureSpec.makeMeasureSpec(showInfo.contentWidth, View.MeasureSpec.EXACTLY);
            }
        }
        if (height > 0) {
            showInfo.contentHeight = scaleHeight(height);
            showInfo.heightSpec = View.MeasureSpec.makeMeasureSpec(showInfo.contentHeight, View.MeasureSpec.EXACTLY);
        } else {
            int max = showInfo.getAvailableHeight() - marginTop - marginBottom;
            if (height != ViewGroup.LayoutParams.MATCH_PARENT) {
                heightWrap = true;
                int atBottom = scaleHeight(max);
                showInfo.heightSpec = View.MeasureSpec.makeMeasureSpec(atBottom, View.MeasureSpec.AT_MOST);
            } else {
                showInfo.contentHeight = scaleHeight(max);
                showInfo.heightSpec = View.MeasureSpec.makeMeasureSpec(showInfo.contentHeight, View.MeasureSpec.EXACTLY);
            }
        }
        // The content is measured only when a side wraps, and only the wrapping sides take the
        // measured size.
        if (widthWrap || heightWrap) {
            contentView.measure(showInfo.widthSpec, showInfo.heightSpec);
            if (widthWrap) {
                int MeasuredWidth = contentView.getMeasuredWidth();
                showInfo.contentWidth = scaleWidth(MeasuredWidth);
            }
            if (heightWrap) {
                int MeasuredHeight = contentView.getMeasuredHeight();
                showInfo.contentHeight = scaleHeight(MeasuredHeight);
            }
        }
    }

    /**
     * x centres the panel on the anchor plus offsetX, but only the edge nearer the anchor is
     * clamped: for an anchor in the left half the left margin wins, otherwise the right margin
     * does. Example: frame left 0, anchor centre 100, width 400, offsetX 0, margin 16: 100 - 200 =
     * -100, so x becomes 16.
     */
    private void positionHorizontally(ShowInfo showInfo) {
        int x = showInfo.anchorCenterX;
        if (x < showInfo.displayFrame.left + showInfo.getAvailableWidth() / 2) {
            showInfo.x = Math.max(marginLeft + showInfo.displayFrame.left, showInfo.anchorCenterX - showInfo.contentWidth / 2 + offsetX);
        } else {
            showInfo.x = Math.min(showInfo.displayFrame.right - marginRight - showInfo.contentWidth, showInfo.anchorCenterX - showInfo.contentWidth / 2 + offsetX);
        }
        // if the preferred side has no room, the opposite side is tried next
        int newDirection;
        if (arrowDirection == 1) {
            newDirection = 0;
        } else if (arrowDirection == 0) {
            newDirection = 1;
        } else {
            newDirection = 2;
        }
        // positionVertically also sets info.direction, which applyArrowMargins and the arrow
        // drawing read next.
        positionVertically(showInfo, arrowDirection, newDirection);

    }

    /**
     * Identity hooks a subclass can override; they are applied alike to fixed sizes, to the wrap
     * and match bounds, and to measured sizes.
     */
    protected int scaleWidth(int width) {
        return width;
    }

    protected int scaleHeight(int height) {
        return height;
    }

    /**
     * Safe to call again after repositioning: the arrow's inset only grows to arrowHeight via max,
     * a stale top inset is cleared when the arrow moves below, and y was just recomputed, so the
     * shift does not accumulate.
     */
    private void applyArrowMargins(ShowInfo showInfo) {
        if (!showArrow || showInfo.direction == 2) {
            return;
        }

        // Both sizes fall back to the same dimension resource, and the resolved value is stored in
        // the field so later shows skip the lookup.
        if (arrowWidth == -1) {
            arrowWidth = context.getResources().getDimensionPixelOffset(R.dimen.g);
        }

        if (arrowHeight == -1) {
            arrowHeight = context.getResources().getDimensionPixelOffset(R.dimen.g);
        }

        // Below the anchor the arrow sits above the panel, so only the top inset grows and y stays
        // at the anchor bottom plus the gap.
        if (showInfo.direction == 1) {
            showInfo.topInset = Math.max(showInfo.topInset, arrowHeight);
        } else if (showInfo.direction == 0) {
            // Above the anchor the arrow hangs under the panel: any top inset is cleared, the
            // bottom inset grows, and y moves up by arrowHeight to make room for the arrow below
            // the panel.
            showInfo.topInset = 0;
            showInfo.bottomInset = Math.max(showInfo.bottomInset, arrowHeight);
            showInfo.y -= arrowHeight;
        }

    }

    /**
     * Padding is set before wrapping so it lies inside the rounded, bordered ThingFrameLayout.
     * Example: no explicit padding and cornerRadius 12 gives 6 on each side.
     */
    private void installContent(ShowInfo showInfo) {
        contentView.setBackgroundColor(backgroundColor);

        if (paddingLeft != 0 || paddingTop != 0 || paddingRight != 0 || paddingBottom != 0) {
            contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            int padding = cornerRadius / 2;
            contentView.setPadding(padding, padding, padding, padding);
        }

        // The stored width and height become the content's layout params inside the wrapper.
        ThingFrameLayout realContentView = wrapInLayout(contentView, width, height);
        realContentView.setBackgroundColor(backgroundColor);
        realContentView.setBorderColor(borderColor);
        realContentView.setBorderWidth(borderWidth);
        realContentView.setCornerRadius(cornerRadius);

        DecorRootView decor = new DecorRootView(context, showInfo);
        decor.setContentView(realContentView);
        // super is called because this class's setContentView only stores the view; the
        // DecorRootView is the window's actual content.
        super.setContentView(decor);
    }

    /**
     * Tries direction and, when it has no room, recurses with fromDirection and a centred
     * fallback, so the chain is at most preferred, then opposite, then centred; centring also
     * replaces x. Example: preferred below, anchor bottom 1800, gap 0, content 300, frame bottom
     * 1920: 1800 > 1620, so above is tried next. Values outside 0 to 2 leave y and direction
     * unchanged.
     */
    private void positionVertically(ShowInfo info, int direction, int fromDirection) {
        if (direction == 2) {
            info.x = info.displayFrame.left + (info.getAvailableWidth() - info.contentWidth) / 2;
            info.y = info.displayFrame.top + (info.getAvailableHeight() - info.contentHeight) / 2;
            info.direction = 2;
        } else if (direction == 0) {
            info.y = info.anchorLocation[1] - info.contentHeight - anchorGapTop;
            if (info.y < marginTop + info.displayFrame.top) {
                positionVertically(info, fromDirection, 2);
            } else {
                info.direction = 0;
            }
        } else if (direction == 1) {
            info.y = info.anchorLocation[1] + info.anchor.getHeight() + anchorGapBottom;
            if (info.y > info.displayFrame.bottom - marginBottom - info.contentHeight) {
                positionVertically(info, fromDirection, 2);
            } else {
                info.direction = 1;
            }
        }
    }

    /**
     * Window root that lays the wrapped content out inside the ShowInfo insets, reports the whole
     * window size, draws the arrow on top, and repositions the popup when the content's measured
     * size drifts from what ShowInfo recorded.
     */
    public class DecorRootView extends FrameLayout {

        private Paint paint;
        private Path path;
        private PorterDuffXfermode clearMode;
        private RectF bounds;
        private ShowInfo info;
        private View content;
        /**
         * Size measured in onMeasure, handed to updateRunnable to be applied after the measure
         * pass.
         */
        private int pendingWidth;
        private int pendingHeight;
        /**
         * Applies the pending size and reruns horizontal and vertical placement and the arrow
         * insets on the shared ShowInfo, then moves and resizes the open popup.
         */
        private Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                info.contentWidth = pendingWidth;
                info.contentHeight = pendingHeight;
                thingTips().positionHorizontally(info);
                thingTips().applyArrowMargins(info);
                thingTips().update(info.getWindowX(), info.getWindowY(), info.getWindowWidth(), info.getWindowHeight());
            }
        };

        final ThingTips thingTips() {
            return ThingTips.this;
        }

        private DecorRootView(Context context, ShowInfo info) {
            super(context);
            this.bounds = new RectF();
            this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            this.info = info;
            paint = new Paint();
            paint.setAntiAlias(true);
            path = new Path();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first so the arrow paints over the panel's edge.
            super.dispatchDraw(canvas);
            if (!showArrow) {
                return;
            }

            if (info.direction == 0) {
                // arrow below the content, pointing down
                canvas.save();
                bounds.set(0, 0, info.contentWidth, info.contentHeight);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(backgroundColor);
                paint.setXfermode(null);
                // Arrow left edge: the anchor centre relative to the window, less half the arrow,
                // clamped between the insets. Example: anchor centre 500, x 300, arrowWidth 40
                // gives 180, so the tip at 180 + 20 sits at 200, right under the anchor centre.
                // Vertically it starts on the panel's bottom border line.
                canvas.translate(Math.min(
                        Math.max(info.anchorCenterX - info.x - arrowWidth / 2, info.leftInset),
                        getWidth() - info.rightInset - arrowWidth),
                        info.topInset + info.contentHeight - borderWidth);

                path.reset();
                // Triangle with a base two arrowWidths wide lying arrowSize inside the panel, and
                // the tip arrowHeight below the panel edge.
                path.setLastPoint(-arrowWidth / 2f, -arrowSize);
                path.lineTo(arrowWidth / 2f, (float) arrowHeight);
                path.lineTo(3 * arrowWidth / 2f, -arrowSize);
                path.close();
                canvas.drawPath(path, paint);

                bounds.set(-arrowWidth, 0,
                        3 * arrowWidth / 2f - arrowSize,
                        arrowHeight + borderWidth);

                // The outline is stroked into a layer bounded to the arrow region, so the DST_OUT
                // rectangle erases only from that layer, not from the panel beneath;
                // restoreToCount composites it back.
                int layerID = canvas.saveLayer(bounds, paint, Canvas.ALL_SAVE_FLAG);
                paint.setStrokeWidth(borderWidth);
                paint.setColor(borderColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, paint);

                paint.setXfermode(clearMode);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(0, -borderWidth, arrowWidth, 0, paint);

                canvas.restoreToCount(layerID);
                canvas.restore();
            } else if (info.direction == 1) {
                // arrow above the content, pointing up
                canvas.save();
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(null);
                paint.setColor(backgroundColor);

                // Same horizontal clamp as above; vertically it starts just inside the panel's top
                // border, with the base reaching arrowSize down and the tip arrowHeight up.
                canvas.translate(Math.min(
                        Math.max(info.anchorCenterX - info.x - arrowWidth / 2, info.leftInset),
                        getWidth() - info.rightInset - arrowWidth),
                        info.topInset + borderWidth);

                path.reset();
                path.setLastPoint(-arrowWidth / 2f, (float) arrowSize);
                path.lineTo(arrowWidth / 2f, -arrowHeight);
                path.lineTo(3 * arrowWidth / 2f, arrowSize);
                path.close();
                canvas.drawPath(path, paint);

                bounds.set(-arrowWidth, -arrowHeight - arrowSize,
                        3 * arrowWidth / 2f - arrowSize,
                        0);

                int layerID = canvas.saveLayer(bounds, paint, Canvas.ALL_SAVE_FLAG);
                paint.setStrokeWidth(borderWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(borderColor);
                canvas.drawPath(path, paint);

                paint.setXfermode(clearMode);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(0, 0, arrowWidth, borderWidth, paint);

                canvas.restoreToCount(layerID);
                canvas.restore();
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Drops any size update posted before the view was attached.
            removeCallbacks(updateRunnable);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (content != null) {
                // Content sits at the insets with the recorded content size, leaving the inset
                // area free for the arrow.
                content.layout(info.leftInset, info.topInset, info.leftInset + info.contentWidth, info.topInset + info.contentHeight);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Cleared first so repeated measure passes leave at most one pending update.
            removeCallbacks(updateRunnable);
            if (content != null) {
                content.measure(info.widthSpec, info.heightSpec);
                int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
                // A size that differs from ShowInfo, for example after the content's text changes,
                // is applied later by updateRunnable instead of during measuring.
                if (info.contentWidth != w || info.contentHeight != h) {
                    pendingWidth = w;
                    pendingHeight = h;
                    post(updateRunnable);
                }
            }
            // Always the full window size from ShowInfo, whatever the content measured.
            setMeasuredDimension(info.getWindowWidth(), info.getWindowHeight());
        }

        public void setContentView(View content) {
            if (this.content != null) {
                removeView(this.content);
            }
            // A view that has a parent cannot be added again, so it is removed from its old parent
            // first.
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            this.content = content;
            addView(this.content);
        }
    }

    /**
     * Wraps the content in a ThingFrameLayout with the given width and height as layout params,
     * first taking it out of any previous parent, such as the wrapper from an earlier show.
     */
    static ThingFrameLayout wrapInLayout(View contentView, int width, int height) {
        ThingFrameLayout layout = new ThingFrameLayout(contentView.getContext());
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        layout.addView(contentView, 0, new FrameLayout.LayoutParams(width, height));
        return layout;
    }

    @Override
    public void dismiss() {
        // The anchor listener is removed before dismissing, and queued handler messages are
        // cleared after, so no timed dismiss fires on a closed popup.
        detachAnchor();
        super.dismiss();

        if (dismissHandler != null) {
            dismissHandler.removeCallbacksAndMessages(null);
        }
    }

    private void detachAnchor() {
        if (anchorRef != null) {
            View anchor = anchorRef.get();
            if (null != anchor) {
                anchor.removeOnAttachStateChangeListener(anchorDetachListener);
            }
        }
    }


    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void setThemeId(String themeId) {
        applyThemeConfig(themeId);
    }

    /**
     * Show at anchor view
     *
     * @param anchor The view on which to pin the popup window
     */
    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        // An unattached anchor has no window to show in, so the call is ignored.
        if (!ViewCompat.isAttachedToWindow(anchor)) {
            return;
        }
        // Moves the detach listener from any previous anchor to this one.
        detachAnchor();
        anchor.addOnAttachStateChangeListener(anchorDetachListener);
        anchorRef = new WeakReference<>(anchor);

        // Always built, even when the caller's position is used, because it installs the content
        // and sets the window size.
        ShowInfo info = buildShowInfo(anchor);

        // The computed position is used only when gravity is 0 and both x and y are negative, as
        // in showAtLocation(anchor, 0, -1, -1); otherwise the caller's gravity and offsets are
        // passed through.
        if (x >= 0 || y >= 0 || gravity != 0) {
            super.showAtLocation(anchor, gravity, x, y);
        } else {
            super.showAtLocation(anchor, gravity, info.getWindowX(), info.getWindowY());
        }
    }

    /**
     * When dismissable, an outside touch dismisses and is consumed, while other touches go on as
     * usual; when not dismissable, every touch is consumed, including those inside the popup.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (ThingTips.this.dismissable) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            } else {
                return true;
            }

        }
    };


    /**
     * Border and corner values are read by installContent at show time, and the border is also
     * read by the arrow drawing.
     */
    public ThingTips setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public ThingTips setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public ThingTips setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    /**
     * Set whether the dialog could be dismissed when outside clicked.
     */
    public ThingTips setDismissable(boolean cancelable) {
        // Outside touch events reach the interceptor only when outside-touchable is on, so the two
        // are kept in step.
        this.dismissable = cancelable;
        this.setOutsideTouchable(this.dismissable);
        return this;
    }

    /**
     * Sets the padding applied to the content view.
     */
    public ThingTips setContentPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Non-zero padding on any side stops installContent from using the corner-radius fallback.
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        return this;
    }

    /**
     * Overrides the current border, corner and padding with the theme's config where present; a
     * null or empty themeId only records the id.
     */
    public ThingTips applyThemeConfig(String themeId) {
        this.themeId = themeId;
        if (TextUtils.isEmpty(themeId)) {
            return this;
        }
        TipsConfigBean bean = (TipsConfigBean) UiConfigLoader.loadConfig(themeId, TipsConfigBean.class);
        if (bean != null) {
            // Only non-zero or positive config values replace the current ones, so unset theme
            // fields keep the resource defaults or earlier setter values.
            if (bean.getBorderColor() != 0) {
                setBorderColor(bean.getBorderColor());
            }
            if (bean.getBorderWidth(context) > 0) {
                setBorderWidth(bean.getBorderWidth(context));
            }
            if (bean.getCornerRadius(context) > 0) {
                setCornerRadius(bean.getCornerRadius(context));
            }

            int paddingLeft = bean.getLeftPadding(context);
            int paddingTop = bean.getTopPadding(context);
            int paddingRight = bean.getRightPadding(context);
            int paddingBottom = bean.getBottomPadding(context);
            // Padding is all or nothing: if any side is non-zero, all four sides are replaced,
            // including the zero ones.
            if (paddingLeft != 0 || paddingTop != 0 || paddingRight != 0 || paddingBottom != 0) {
                setContentPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }

        return this;
    }

}
