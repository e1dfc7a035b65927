/*
 * Shows a family list as a focusable popup placed just below an anchor view, with the window
 * behind it dimmed. The first showAnchored call builds the PopupWindow from the given content view
 * and restyles it once: no manage-button background, indented item dividers and a 4dp left margin.
 * Later calls reuse that window. Each show registers a pre-draw listener that keeps the inner
 * popupContent padding equal to its background's padding, then positions, shows and dims the
 * popup. The showing flag is shared by showAnchored, dismiss, the window's dismiss listener and
 * isShowing.
 */
package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.Utils;

public class PadFamilyPopup implements HomeFamilyPopup {
    /**
     * Set to true only after a successful show. It is cleared both by dismiss() and by the
     * window's dismiss listener, so outside taps are also reflected in isShowing().
     */
    private Boolean showing = false;

    private Activity activity;

    private PopupWindow popupWindow;

    /**
     * Created on the first showAnchored call and then reused, so the same listener instance can be
     * removed before it is added again.
     */
    private PaddingObserver paddingObserver;

    public PadFamilyPopup(Activity activity) {
        this.activity = activity;
    }

    private static final class ItemDivider extends RecyclerView.ItemDecoration {

        /**
         * Read from the theme once, when each decoration instance is constructed.
         */
        private final int dividerColor = ThingTheme.INSTANCE.B4().getN7();

        private Paint paint;

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Stops one short of the child count so the last visible item gets no divider. With
            // zero or one attached child nothing is drawn.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View view = parent.getChildAt(i);
                drawDivider(view, parent, c);
            }
        }

        private void drawDivider(View view, RecyclerView parent, Canvas c) {
            // The Paint is built lazily on the first divider and reused on every later frame.
            if (paint == null) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeWidth(1f);
                paint.setColor(dividerColor);
            }
            // Every item layout must contain R.id.titleView. The line starts at that view's left
            // edge (item left plus its offset inside the item), so the divider is indented to the
            // title and runs to the RecyclerView's full width.
            View iconView = view.findViewById(R.id.titleView);
            // Using bottom minus 1 puts the 1px stroke on the item's last pixel row instead of
            // just below it.
            c.drawLine(view.getLeft() + iconView.getLeft(), view.getBottom() - 1, parent.getWidth(),
                    view.getBottom() - 1, paint);
        }
    }

    private void addDividerDecoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new ItemDivider());
    }

    private void setDimBackground(boolean cancelDim) {
        // If no view in the popup's hierarchy carries window layout params, dimming is skipped
        // silently.
        View rootView = findRootWindowView();
        if (rootView == null) return;
        WindowManager windowManager = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) rootView.getLayoutParams();
        // When cancelDim is true the dim flag is cleared; otherwise it is set with a 0.3 dim
        // amount. Either change reaches the popup's own window only through updateViewLayout.
        if (cancelDim) {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = .3f;
        }
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    private View findRootWindowView() {
        // Walks upward from the root view until a view carries WindowManager.LayoutParams, which
        // marks the view that was added to the window manager. Returns null if none is found.
        View currentView = popupWindow.getContentView().getRootView();
        do {
            if (currentView == null) break;
            if (currentView.getLayoutParams() instanceof WindowManager.LayoutParams) {
                return currentView;
            }
            currentView = (View) currentView.getParent();
        } while (true);
        return null;
    }

    private void applyLeftMargin(View view) {
        // The view must sit in a parent that gives it MarginLayoutParams, or this cast throws. The
        // left margin is set to 4dp and the right margin is zeroed.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = Utils.dpToPx(view.getContext(), 4f);
        layoutParams.rightMargin = 0;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void showAnchored(@NonNull View contentView, @Nullable View anchor, @Nullable OnPopDismissListener onPopDismissListener) {
        // The window is built only on the first call. Later calls reuse it, and their contentView
        // argument goes unused. The true argument makes it focusable, and the transparent
        // background plus outside-touchable setting let a tap outside dismiss it.
        if (popupWindow == null) {
            contentView.findViewById(R.id.manageButton).setBackground(null);
            addDividerDecoration(contentView.findViewById(R.id.familyRecycler));
            applyLeftMargin(contentView.findViewById(R.id.marginView));
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View realContent = popupWindow.getContentView().findViewById(R.id.popupContent);
        ViewTreeObserver treeObserver = realContent.getViewTreeObserver();
        // One pre-draw listener is kept per instance and registered at most once on the current
        // observer, including the early return for a missing anchor.
        if (paddingObserver == null) {
            paddingObserver = new PaddingObserver(realContent);
        }
        treeObserver.removeOnPreDrawListener(paddingObserver);
        treeObserver.addOnPreDrawListener(paddingObserver);
        // An anchor that is missing or not yet laid out (zero width or height) aborts the show
        // after the listener is registered. Nothing is shown and showing keeps its previous value.
        if (anchor == null || anchor.getWidth() <= 0 || anchor.getHeight() <= 0) {
            L.e("HomeFuncManager", "can not find anchor view");
            return;
        }

        // The rect receives the background drawable's insets. It stays all zeros if there is no
        // background.
        Rect rect = new Rect();
        Drawable drawable = realContent.getBackground();
        if (drawable != null) {
            drawable.getPadding(rect);
        }

        int[] loc = new int[2];
        // Window coordinates are used because the popup is shown against the activity's window.
        // For an anchor at y 200 with height 48, the popup top lands at 248, flush with the
        // anchor's bottom edge.
        anchor.getLocationInWindow(loc);

        // The x offset is this margin minus the background's left inset, so the visible edge
        // rather than the padded edge sits at the margin. For example, a 16px margin and a 6px
        // inset give x 10.
        int dimension = activity.getResources().getDimensionPixelSize(com.calverex.smart.theme.R.dimen.popupMarginStart);

        // Replaced on every show, so only the listener passed to the latest call is notified on
        // dismissal. It also undoes the dim.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showing = false;
                setDimBackground(true);
                if (onPopDismissListener != null) {
                    onPopDismissListener.onDismiss();
                }
            }
        });
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.START | Gravity.TOP,
                dimension - rect.left, loc[1] + anchor.getHeight());
        // Dimming runs after showAtLocation because the popup's views have to be attached to their
        // window before findRootWindowView can find window layout params.
        setDimBackground(false);
        showing = true;
    }

    @Override
    public void dismiss() {
        // The flag is cleared first. popupWindow.dismiss() then fires the dismiss listener, which
        // clears it again, removes the dim and calls the caller's callback. Before any show, only
        // the flag changes.
        showing = false;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public Boolean isShowing() {
        return showing;
    }

    /**
     * A pre-draw listener that copies the observed view's background insets into the view's
     * padding whenever the two differ. Once registered, it runs before every draw of that tree,
     * because only showAnchored removes it, and only to add it again.
     */
    private static class PaddingObserver implements ViewTreeObserver.OnPreDrawListener {

        private View view;

        private Rect padding;

        public PaddingObserver(View view) {
            this.view = view;
            this.padding = new Rect();
        }

        @Override
        public boolean onPreDraw() {
            new StringBuilder().append("onPreDraw -> ").append(hashCode());
            // The observed view must have a background drawable, or getPadding below throws a
            // NullPointerException.
            Drawable drawable = view.getBackground();
            drawable.getPadding(padding);
            // When all four sides already match, the draw proceeds unchanged. This is the steady
            // state after the first adjustment.
            if (padding.left == view.getPaddingLeft()
                    && padding.top == view.getPaddingTop()
                    && padding.right == view.getPaddingRight()
                    && view.getPaddingBottom() == padding.bottom) {
                return true;
            }
            new StringBuilder().append("adjust padding to -> ").append(padding.toShortString());
            // match the background's padding and skip this frame so it is redrawn with it
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            return false;
        }
    }
}
