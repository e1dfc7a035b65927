/*
 * Builds the style preview in code rather than inflating a layout, and exposes it through
 * ViewBinding's getRoot. The preview is a 32 dp grey oval with the icon view centred on top at
 * half that size. Callers set the colour and the image through the two public fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The scene's style preview on its extension info page (the style cell's info view), built in code: a round
 * backdrop that takes the cover colour and the cover icon on it.
 */
public final class IconStyleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivStyleBackground;
    @NonNull
    public final SimpleDraweeView ivStyleIcon;

    private IconStyleBinding(Context context) {
        // Converts 32 dp to pixels and rounds. At density 3 this gives 96 px, so the icon is 48 px
        // with 24 px margins.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics()));
        rootView = new FrameLayout(context);
        ivStyleBackground = new ImageView(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.GRAY);
        ivStyleBackground.setImageDrawable(round);
        rootView.addView(ivStyleBackground, new FrameLayout.LayoutParams(size, size));
        ivStyleIcon = new SimpleDraweeView(context);
        // A half-size icon with quarter-size left and top margins sits exactly in the middle: 24 +
        // 48 + 24 = 96.
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(size / 2, size / 2);
        iconLp.leftMargin = size / 4;
        iconLp.topMargin = size / 4;
        rootView.addView(ivStyleIcon, iconLp);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is used only for its context. Nothing is inflated and no parent is attached.
     */
    @NonNull
    public static IconStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return new IconStyleBinding(inflater.getContext());
    }
}
