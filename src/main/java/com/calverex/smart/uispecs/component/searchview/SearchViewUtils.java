/*
 * Static helpers for search view effects: animating a view's height, fading views in and out with
 * optional callbacks, converting dp to pixels, and showing or hiding the soft keyboard. The show
 * and hide helpers first set a starting alpha, then fade the view through a
 * ViewPropertyAnimatorCompat. Their listeners set the final alpha and visibility and then call the
 * AnimationCallback. hideViews pairs a fade-in of one view with a fade-out of another over the
 * same duration.
 */
package com.calverex.smart.uispecs.component.searchview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * 搜索View的工具类
 */
public class SearchViewUtils {

    /**
     * Writes each animated value into the view's existing layout params and requests layout, so
     * the view must already have layout params. Animating 0 to 300 changes the height through 0 to
     * 300 px.
     */
    public static void animateHeight(final View view, int from, int to, int duration) {
        ValueAnimator va = ValueAnimator.ofInt(from, to);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value.intValue();
                view.requestLayout();
            }
        });
        va.setDuration(duration);
        va.start();
    }

    public static void animateHeightAndFade(View view, int from, int to, int duration) {
        animateHeight(view, from, to, duration);
        // Equal from and to counts as collapsing, so the view fades to 0.
        boolean isExpanding = to > from;

        // The fade lasts half of the height animation, using integer division: a duration of 301
        // gives 150 ms.
        view.animate().alpha(isExpanding ? 1.0F : 0.0F).setDuration((long) (duration / 2)).start();
    }

    public static void hideViews(final View viewToShow, final View viewToHide, final int duration) {
        hideViewsWithCallback(viewToShow, viewToHide, duration, (AnimationCallback)null);
    }

    public static void hideViewsWithCallback(final View viewToShow, final View viewToHide, final int duration, final AnimationCallback viewToHideCallback) {
        showView(viewToShow, duration);
        // Both animations start together with the same duration; the callback reports only on the
        // hidden view.
        hideViewWithCallback(viewToHide, duration, viewToHideCallback);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 8.5 dp at density 2
        // gives 17.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void showView(View view, int duration) {
        showViewWithCallback(view, duration, 0, (AnimationCallback)null);
    }

    public static void showViewWithCallback(final View view, int duration, int delay, final AnimationCallback animationCallback) {
        // Starts from fully transparent so the fade-in is visible even if the view was already
        // showing.
        view.setAlpha(0.0F);
        ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.d(view);
        viewPropertyAnimator.c();
        viewPropertyAnimator.n((long)delay);
        viewPropertyAnimator.b(1.0F).s().setListener(new ViewPropertyAnimatorListener() {
            public void a(View view1) {
                // Sets alpha to 1 before calling onEnd, so the callback sees a fully opaque view.
                view.setAlpha(1.0F);
                AnimationCallback callback = animationCallback;
                if (callback != null) {
                    callback.onEnd();
                }

            }

            public void b(View view1) {
                AnimationCallback callback = animationCallback;
                if (callback != null) {
                    callback.onCancel();
                }

            }

            public void c(View view1) {
                // The view becomes VISIBLE when the animation starts, not when it is
                // scheduled, so the delay keeps it hidden.
                view.setVisibility(View.VISIBLE);
            }
        });
        // A value of -1 skips the j call, so no duration is passed on; any other value, zero
        // included, is passed as milliseconds.
        if (duration != -1) {
            viewPropertyAnimator.j((long)duration);
        }

        viewPropertyAnimator.p();
    }

    public static void hideView(View view, int duration) {
        hideViewWithCallback(view, duration, (AnimationCallback)null);
    }

    public static void hideViewWithCallback(final View view, int duration, final AnimationCallback animationCallback) {
        // Starts fully opaque before fading to 0.
        view.setAlpha(1.0F);
        ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.d(view);
        viewPropertyAnimator.c();
        viewPropertyAnimator.b(0.0F).s().setListener(new ViewPropertyAnimatorListener() {
            public void a(View view1) {
                // The view is set to GONE on both end and cancel, so an interrupted hide still
                // leaves it hidden, though it may not be fully transparent.
                view.setVisibility(View.GONE);
                view.setAlpha(0.0F);
                AnimationCallback callback = animationCallback;
                if (callback != null) {
                    callback.onEnd();
                }

            }

            public void b(View view1) {
                view.setVisibility(View.GONE);
                AnimationCallback callback = animationCallback;
                if (callback != null) {
                    callback.onCancel();
                }

            }

            public void c(View view1) {
            }
        });
        if (duration != -1) {
            viewPropertyAnimator.j((long)duration);
        }

        viewPropertyAnimator.p();
    }

    public static boolean hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when the input method service is unavailable; flags of 0 request no
        // special hide behavior.
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    public static void setPaddingDp(View view, int paddingDp) {
        // The same dp value is converted once per side, giving equal padding on all four sides.
        view.setPadding(dpToPx(view.getContext(), (float)paddingDp), dpToPx(view.getContext(), (float)paddingDp), dpToPx(view.getContext(), (float)paddingDp), dpToPx(view.getContext(), (float)paddingDp));
    }

    public static boolean showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when the input method service is unavailable; otherwise it returns the
        // manager's answer.
        return imm != null && imm.showSoftInput(view, 0);
    }


    /**
     * Both methods do nothing, so callers override only the one they need. The helpers also accept
     * null wherever they take a callback.
     */
    public static class AnimationCallback {

        public void onEnd() {
        }

        public void onCancel() {
        }
    }
}
