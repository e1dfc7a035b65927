/*
 * Shows a title and subtitle in one of two inflated layouts: a narrow set of text and icon views,
 * or a wide set used when the measured text would not fit across the screen. The image view is
 * shared by both sets. refreshViews makes the choice, sets visibility and text, and applies the
 * height. The text and icon setters store their values and post a refresh to the view's message
 * queue. applyHeight stays inert until the constructor has finished and onLayout has run once, so
 * early refreshes never touch the layout params.
 */
package com.calverex.smart.family.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.dimencompat.R;

public class CustomAdaptiveItemView extends RelativeLayout {
    /**
     * When true, the subtitle views are hidden, the image is shown, and the width test adds
     * dimensions p and T instead of dimension I.
     */
    private boolean compactMode;

    private String titleText;
    private String subtitleText;
    private Context context;
    /**
     * Extra pixels taken from the available width in isTextOverflowing; values of zero or below
     * are ignored.
     */
    private float widthOffset;
    /**
     * Height in pixels that, when above zero, replaces the computed height in the narrow layout.
     */
    int fixedHeight;

    private TextView titleView;
    private ImageView iconView;
    private ImageView imageView;
    private TextView subtitleView;

    private TextView wideTitleView;
    private TextView wideSubtitleView;
    private ImageView wideIconView;

    /**
     * Height recorded by the last onLayout, raised to at least dimension L before it is applied.
     */
    private int currentHeight;
    private boolean initialized = false;
    private boolean laidOut = false;
    private boolean iconsHidden = false;

    public CustomAdaptiveItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Dimension L is also the floor applied to currentHeight in the narrow branch of
        // refreshViews.
        setMinimumHeight((int) getResources().getDimension(R.dimen.L));
        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet, com.calverex.smart.family.main.view.R.styleable.a
        );
        // A missing attribute gives -1, which leaves that text empty instead of calling getString.
        int titleResId = typedArray.getResourceId(com.calverex.smart.family.main.view.R.styleable.c, -1);
        int subtitleResId = typedArray.getResourceId(com.calverex.smart.family.main.view.R.styleable.b, -1);
        typedArray.recycle();
        this.titleText = titleResId != -1 ? context.getString(titleResId) : "";
        this.subtitleText = subtitleResId != -1 ? context.getString(subtitleResId) : "";
        // initViews must run before refreshViews, which reads every view field. initialized is set
        // only afterwards, so applyHeight skips the constructor's refresh.
        initViews();
        refreshViews();
        initialized = true;
    }

    private void applyHeight(int height) {
        if (!initialized || !laidOut) return;
        // Writes the height into the existing params object; it is used at the next layout pass.
        getLayoutParams().height = height;
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(
                com.calverex.smart.family.main.view.R.layout.e, this
        );
        titleView = (TextView) findViewById(com.calverex.smart.family.main.view.R.id.Q2);
        subtitleView = (TextView) findViewById(com.calverex.smart.family.main.view.R.id.P2);
        iconView = (ImageView) findViewById(com.calverex.smart.family.main.view.R.id.q0);
        imageView = (ImageView) findViewById(com.calverex.smart.family.main.view.R.id.b0);
        wideTitleView = (TextView) findViewById(com.calverex.smart.family.main.view.R.id.s2);
        wideSubtitleView = (TextView) findViewById(com.calverex.smart.family.main.view.R.id.r2);
        wideIconView = (ImageView) findViewById(com.calverex.smart.family.main.view.R.id.k0);
    }

    private void refreshViews() {
        // The wide set replaces the narrow set completely; in both branches the image visibility
        // depends only on compactMode.
        if (isTextOverflowing()) {
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);

            wideTitleView.setVisibility(View.VISIBLE);
            wideSubtitleView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
            imageView.setVisibility(compactMode ? View.VISIBLE : View.GONE);
            wideIconView.setVisibility(View.VISIBLE);

            // In the wide layout the height follows the content instead of the floor or
            // fixedHeight.
            applyHeight(LayoutParams.WRAP_CONTENT);
            wideTitleView.setText(titleText);
            if (compactMode) {
                LayoutParams params = (LayoutParams) wideTitleView.getLayoutParams();
                // In compact mode the wide title keeps a right margin of dimension p plus
                // dimension y; p is also counted in getLength for compact mode.
                params.rightMargin = (int) (
                        getResources().getDimension(R.dimen.p)
                                + getResources().getDimension(R.dimen.y)
                );
                wideTitleView.setLayoutParams(params);
            }
            wideSubtitleView.setText(subtitleText);
        } else {
            titleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
            imageView.setVisibility(compactMode ? View.VISIBLE : View.GONE);

            wideTitleView.setVisibility(View.GONE);
            wideSubtitleView.setVisibility(View.GONE);
            wideIconView.setVisibility(View.GONE);

            // For example, with a recorded height of 40 and L at 56, the height becomes 56; a
            // fixedHeight of 72 then replaces it.
            currentHeight = (currentHeight < getResources().getDimension(R.dimen.L))
                    ? (int) getResources().getDimension(R.dimen.L)
                    : currentHeight;
            currentHeight = fixedHeight > 0 ? fixedHeight : currentHeight;
            applyHeight(currentHeight);

            titleView.setText(titleText);
            subtitleView.setText(subtitleText);
        }

        // Runs after both branches, so hiding the icons overrides whichever icon either branch
        // made visible.
        if (iconsHidden) {
            iconView.setVisibility(View.GONE);
            wideIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Measures both strings with the narrow views' paints, even when the wide set is shown, and
     * adds the fixed widths for the current mode.
     */
    private float getLength() {
        float textLength = 0;
        if (titleText != null) {
            textLength += titleView.getPaint().measureText(titleText);
        }
        if (subtitleText != null) {
            textLength += subtitleView.getPaint().measureText(subtitleText);
        }
        if (compactMode) {
            textLength += getResources().getDimension(R.dimen.p);
            textLength += getResources().getDimension(R.dimen.T);
        } else {
            textLength += getResources().getDimension(R.dimen.I);
        }
        return textLength;
    }

    /**
     * Example: with a 1080 px screen, m at 48, y at 24 and no offset, the limit is 1008, so a
     * total length of 1010 selects the wide layout.
     */
    private boolean isTextOverflowing() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        float minWidthDp = getResources().getDimension(R.dimen.m);
        float iconWidthDp = getResources().getDimension(R.dimen.y);
        float marginWidthDp = minWidthDp + iconWidthDp;
        if (widthOffset > 0) {
            marginWidthDp += widthOffset;
        }
        return getLength() > screenWidth - marginWidthDp;
    }

    public void hideIcons() {
        iconsHidden = true;
        // Posting runs the refresh on the UI thread after the messages already queued.
        post(new Runnable() {
            @Override
            public void run() {
                CustomAdaptiveItemView.this.refreshViews();
            }
        });
    }

    public void updateTexts(String title, String subtitle) {
        // Null becomes an empty string, so getTitle and getSubtitle never return null after this
        // call.
        this.titleText = title == null ? "" : title;
        this.subtitleText = subtitle == null ? "" : subtitle;
        post(new Runnable() {
            @Override
            public void run() {
                CustomAdaptiveItemView.this.refreshViews();
            }
        });
    }

    public void showIcons() {
        iconsHidden = false;
        post(new Runnable() {
            @Override
            public void run() {
                CustomAdaptiveItemView.this.refreshViews();
            }
        });
    }

    public String getSubtitle() {
        return subtitleText;
    }

    public String getTitle() {
        return titleText;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Marks the view as laid out so that later refreshes may set its height.
        currentHeight = getMeasuredHeight();
        laidOut = true;
    }

    /**
     * Used only at the next refresh, which is triggered by a text or icon setter.
     */
    public void setFixedHeight(int heightPx) {
        this.fixedHeight = heightPx;
    }

    public void setImgColorFilter(int filter) {
        imageView.setColorFilter(filter);
    }

    /**
     * Keeps the current title and passes it on unchanged; a null value is replaced with an empty
     * string.
     */
    public void setSubtitle(String subtitle) {
        updateTexts(titleText == null ? "" : titleText, subtitle);
    }

    public void setTitle(String title) {
        updateTexts(title, subtitleText == null ? "" : subtitleText);
    }

    /**
     * Read only by isTextOverflowing, so it takes effect at the next refresh.
     */
    public void setWidthOffset(float widthCompensationPx) {
        this.widthOffset = widthCompensationPx;
    }

    public void setSubtitle(int subtitleResId) {
        updateTexts(titleText == null ? "" : titleText, getResources().getString(subtitleResId));
    }

    public void setTitle(int titleResId) {
        updateTexts(getResources().getString(titleResId), subtitleText == null ? "" : subtitleText);
    }
}
