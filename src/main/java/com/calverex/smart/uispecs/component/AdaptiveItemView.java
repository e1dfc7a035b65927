/*
 * Shows a title and subtitle row in one of two inflated arrangements. The compact one is used when
 * the measured text fits the screen width, and the long one when it does not. Setters store the
 * new text or arrow flag, then post refreshLayout so that updateLayout runs later on the view's
 * message queue; the constructor instead calls updateLayout directly, right after inflating the
 * children. Row height is written into the layout params only after construction and after the
 * first onLayout, which also records the measured height that the compact arrangement reuses.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.Dimens;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Styleables;

public class AdaptiveItemView extends RelativeLayout {

    /**
     * Kept so that initViews can inflate the child layout with it.
     */
    public Context context;
    public TextView shortTitleView;
    public TextView shortSubtitleView;
    public ImageView shortArrowView;
    public ImageView circleView;
    public TextView longTitleView;
    public TextView longSubtitleView;
    public ImageView longArrowView;

    /**
     * Never null once the constructor or setTexts has run, because a missing value becomes an
     * empty string.
     */
    public String title;
    public String subtitle;
    /**
     * When true, the circle image takes the subtitle's place in both arrangements, and its width
     * plus a gap counts toward the text length.
     */
    public boolean showCircle;
    /**
     * Extra horizontal space subtracted from the available width, but only when it is positive.
     */
    public float widthOffset;
    /**
     * When positive, it replaces the measured height in the compact arrangement.
     */
    public int fixedHeight;

    public int measuredHeight;

    /**
     * These flags gate applyHeight, because the constructor's updateLayout runs before the view
     * has layout params from a parent.
     */
    public boolean constructed = false;
    public boolean laidOut = false;
    public boolean arrowHidden = false;

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setMinimumHeight((int) getResources().getDimension(Dimens.dp_56));

        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.AdaptiveItemView);
        // -1 marks an attribute that is absent, which leaves that text empty.
        int titleId = ta.getResourceId(Styleables.AdaptiveItemView_adapterTitle, -1);
        int subtitleId = ta.getResourceId(Styleables.AdaptiveItemView_adapterSubtitle, -1);
        ta.recycle();
        title = titleId != -1 ? context.getString(titleId) : "";
        subtitle = subtitleId != -1 ? context.getString(subtitleId) : "";

        // Must come before updateLayout, which reads the child views and uses shortTitleView's
        // paint to measure text.
        initViews();
        updateLayout();
        constructed = true;
    }

    /**
     * Adds the pixel widths of both strings to a decoration allowance. For example, a 120 px title
     * and an 80 px subtitle with the circle hidden give 200 px plus dp_5.
     */
    private float getLength() {
        float result = 0.0F;
        if (title != null)
            result += shortTitleView.getPaint().measureText(title);
        if (subtitle != null)
            result += shortSubtitleView.getPaint().measureText(subtitle);
        result += showCircle ? getResources().getDimension(Dimens.dp_20) + getResources().getDimension(Dimens.dp_8) : getResources().getDimension(Dimens.dp_5);
        return result;
    }

    /**
     * Skipped until both flags are set, so calls made during construction change nothing.
     */
    public final void applyHeight(int height) {
        if (constructed && laidOut)
            getLayoutParams().height = height;
    }

    /**
     * Posting defers the refresh until after the current work on the view's queue.
     */
    public void hideArrows() {
        arrowHidden = true;
        post(new Runnable() {
            @Override
            public void run() {
                refreshLayout(AdaptiveItemView.this);
            }
        });
    }

    /**
     * Inflates into this view as the parent; findViewById returns null for any of the seven ids
     * the layout lacks.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(Layouts.uipsecs_layout_adaptive_itemview, this);
        shortTitleView = (TextView) findViewById(Ids.tv_short_title);
        shortSubtitleView = (TextView) findViewById(Ids.tv_short_subtitle);
        shortArrowView = (ImageView) findViewById(Ids.iv_short_arrow);
        circleView = (ImageView) findViewById(Ids.iv_circle);
        longTitleView = (TextView) findViewById(Ids.tv_long_title);
        longSubtitleView = (TextView) findViewById(Ids.tv_long_subtitle);
        longArrowView = (ImageView) findViewById(Ids.iv_long_arrow);
    }

    /**
     * For example, a 1080 px wide screen with an arrow side of 141 px and no offset gives a 939 px
     * target, so a 1000 px length picks the long arrangement.
     */
    public final boolean isTextOverflow() {
        // get screen width in pixels
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float arrowSide = getResources().getDimension(Dimens.dp_16) + getResources().getDimension(Dimens.dp_31);
        // A zero or negative offset adds nothing to the margin.
        float horizontalMargin = widthOffset > 0 ? arrowSide + widthOffset : arrowSide;
        float targetLength = screenWidth - horizontalMargin;
        return getLength() > targetLength;
    }

    /**
     * The posted runnables call this to run updateLayout on the outer instance.
     */
    public static void refreshLayout(AdaptiveItemView view) {
        view.updateLayout();
    }

    public void setTitleAndSubtitle(int titleId, int subtitleId) {
        setTexts(getResources().getString(titleId), getResources().getString(subtitleId));
    }

    /** The name the device link setting rows give setTitleAndSubtitle. */
    public void setTitleAndValueRes(int titleId, int valueId) {
        setTitleAndSubtitle(titleId, valueId);
    }

    /** The name the device link setting rows give setTexts. */
    public void setTitleAndValue(String title, String value) {
        setTexts(title, value);
    }

    public void setTexts(String title, String subtitle) {
        // Null inputs are stored as empty strings, so getLength and setText never see null.
        this.title = title == null ? "" : title;
        this.subtitle = subtitle == null ? "" : subtitle;
        // Several calls made before the queue runs each post a refresh, and each refresh reads the
        // latest fields.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLayout(AdaptiveItemView.this);
            }
        });
    }

    public final void updateLayout() {
        if (isTextOverflow()) {
            shortTitleView.setVisibility(GONE);
            shortSubtitleView.setVisibility(GONE);
            shortArrowView.setVisibility(GONE);
            longTitleView.setVisibility(VISIBLE);
            longSubtitleView.setVisibility(showCircle ? GONE : VISIBLE);
            circleView.setVisibility(showCircle ? VISIBLE : GONE);
            longArrowView.setVisibility(VISIBLE);
            // Wrap content lets wrapped long text grow the row's height.
            applyHeight(LayoutParams.WRAP_CONTENT);
            longTitleView.setText(title);
            if (showCircle) {
                LayoutParams titleParams = (LayoutParams) longTitleView.getLayoutParams();
                // Reserves room at the right for the circle and the arrow so the title does not
                // run under them.
                titleParams.rightMargin = (int) (getResources().getDimension(Dimens.dp_20) + getResources().getDimension(Dimens.dp_31));
                longTitleView.setLayoutParams(titleParams);
            }
            longSubtitleView.setText(subtitle);
        } else {
            shortTitleView.setVisibility(VISIBLE);
            shortArrowView.setVisibility(VISIBLE);
            shortSubtitleView.setVisibility(showCircle ? GONE : VISIBLE);
            circleView.setVisibility(showCircle ? VISIBLE : GONE);
            longTitleView.setVisibility(GONE);
            longSubtitleView.setVisibility(GONE);
            longArrowView.setVisibility(GONE);
            // Applies a floor of dp_56, the same as the minimum height set in the constructor.
            if (measuredHeight < (int) getResources().getDimension(Dimens.dp_56)) {
                measuredHeight = (int) getResources().getDimension(Dimens.dp_56);
            }
            // A fixed height wins even over that floor.
            if (fixedHeight > 0) {
                measuredHeight = fixedHeight;
            }
            applyHeight(measuredHeight);
            shortTitleView.setText(title);
            shortSubtitleView.setText(subtitle);
        }
        // Checked after both branches so that a hidden-arrow request overrides either arrangement.
        if (arrowHidden) {
            shortArrowView.setVisibility(GONE);
            longArrowView.setVisibility(GONE);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Saves the height from this pass; the next compact updateLayout reuses it.
        measuredHeight = getMeasuredHeight();
        laidOut = true;
    }

    /** The newest callers' name for showArrows. */
    public void showArrow() {
        showArrows();
    }

    /** The newest callers' name for hideArrows. */
    public void hideArrow() {
        hideArrows();
    }

    public void showArrows() {
        arrowHidden = false;
        post(new Runnable() {
            @Override
            public void run() {
                refreshLayout(AdaptiveItemView.this);
            }
        });
    }

    /**
     * Posts no refresh, so the value takes effect only at the next updateLayout.
     */
    public void setFixedHeight(int px) {
        fixedHeight = px;
    }

    /**
     * Tints only the circle image.
     */
    public void setImgColorFilter(int color) {
        circleView.setColorFilter(color);
    }

    /**
     * Keeps the current title and replaces only the subtitle.
     */
    public void setSubtitle(String subtitle) {
        setTexts(this.title == null ? "" : this.title, subtitle);
    }

    public void setTitle(String title) {
        setTexts(title, this.subtitle == null ? "" : this.subtitle);
    }

    /**
     * Like setFixedHeight, it waits for the next updateLayout.
     */
    public void setWidthOffset(float px) {
        widthOffset = px;
    }

    public void setSubtitle(int textId) {
        setTexts(this.title == null ? "" : this.title, getResources().getString(textId));
    }

    public void setTitle(int textId) {
        setTexts(getResources().getString(textId), this.subtitle == null ? "" : this.subtitle);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

}
