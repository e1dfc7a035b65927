/*
 * A five-star rating widget. It inflates five star images, makes each one a square of starWidth
 * pixels, and maps a tap on star i to level i + 1. setLikeLevel colours the first level stars gold
 * and the rest grey. A tap applies the level and then notifies the listener, unless the view has
 * been disabled.
 */
package com.tuya.evaluation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;

public class FiveStarView extends LinearLayout {

    /**
     * Measured in pixels once the constructor has run. The initial 20 is replaced by the attribute
     * value, or by a raw 20 px fallback when the attribute is absent.
     */
    public float starWidth = 20;
    public List<ImageView> stars;
    public int likeLevel = 0;
    public boolean enabled = true;

    public FiveStarListener listener;

    public FiveStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.evaluation_view_five_star, this);
        // starWidth has to be read before initStars, because initStars sizes each star from it.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.FiveStarView, defStyleAttr, 0);
        starWidth = a.getDimension(R.styleable.FiveStarView_starWidth, 20);
        a.recycle();
        initStars();
    }

    public final void initStars() {
        ImageView star1 = findViewById(R.id.iv_star1);
        ImageView star2 = findViewById(R.id.iv_star2);
        ImageView star3 = findViewById(R.id.iv_star3);
        ImageView star4 = findViewById(R.id.iv_star4);
        ImageView star5 = findViewById(R.id.iv_star5);
        stars = new ArrayList<>(Arrays.asList(star1, star2, star3, star4, star5));

        for (int i = 0; i < stars.size(); i++) {
            ImageView imageView = stars.get(i);
            android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) starWidth;
            layoutParams.height = (int) starWidth;
            imageView.setLayoutParams(layoutParams);
            // The loop index is copied into a separate variable so that each click handler
            // captures its own star position.
            int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // Disabling only blocks taps. Calling setLikeLevel in code still repaints the
                    // stars.
                    if (!enabled) {
                        return;
                    }
                    setLikeLevel(index + 1);
                    if (listener != null) {
                        listener.onLevelSelected(index + 1);
                    }
                }
            });
        }
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setFiveStarListener(FiveStarListener listener) {
        this.listener = listener;
    }

    /**
     * Calling this in code never notifies the listener. Level 0 greys out all the stars, and
     * values outside 0 to 5 are ignored.
     */
    public void setLikeLevel(int level) {
        if (level < 0 || level > 5) {
            return;
        }
        this.likeLevel = level;
        for (int i = 0; i < stars.size(); i++) {
            // For example, level 3 colours stars 0, 1 and 2 gold and stars 3 and 4 grey.
            if (level > i) {
                stars.get(i).setColorFilter(getContext().getResources().getColor(R.color.color_FFBD28));
            } else {
                stars.get(i).setColorFilter(getContext().getResources().getColor(R.color.ty_theme_color_b4_n7));
            }
        }
    }

    public interface FiveStarListener {
        void onLevelSelected(int level);
    }
}
