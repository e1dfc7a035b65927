/*
 * Builds the first-run guide as an overlay on top of the activity's content. The constructor reads
 * the guide config, makes one page per configured image, sets up the page dots and the skip
 * button, and attaches the overlay at once. Every button is made by createButton, and each one
 * leads to dismiss, which removes the overlay and then tells the listener. The overlay is already
 * showing before setListener can be called, so a tap that comes before a listener is set only
 * removes the guide.
 */
package com.calverex.smart.splash.guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.splash.R;
import com.calverex.smart.splash.adapter.GuidePagerAdapter;
import com.calverex.smart.splash.api.OnSplashGuideViewActionListener;
import com.calverex.smart.splash.bean.GuideConfig;
import com.calverex.smart.splash.util.GuideUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's own (OEM) guide that its pack config describes ("guide_config"): one page per image,
 * with the title in the user's language, the skip and done buttons and the dots as configured.
 * Skip and done both end the guide through the listener.
 */
public class NewOEMAppGuideView {

    private final View containerLayout;
    private OnSplashGuideViewActionListener listener;

    public NewOEMAppGuideView(Activity activity) {
        GuideConfig config = GuideUtil.loadGuideConfig();
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        containerLayout = View.inflate(activity, R.layout.a, null);
        ViewPager viewPager = containerLayout.findViewById(R.id.m);
        GuideIndicatorView indicatorView = containerLayout.findViewById(R.id.g);

        Map<String, String> titles = config.getTitles();
        // The title is null when the config has no titles map or no entry for this language code,
        // and then no page shows a title.
        String title = titles == null ? null : titles.get(GuideUtil.getLanguageCode(activity.getResources()));
        // A null image list is treated as empty, which gives a guide with no pages.
        List<String> images = config.getImages() == null ? new ArrayList<>() : config.getImages();
        ArrayList<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // Only the last page gets the done text: with 3 images, only i = 2 passes
            // config.getGuideDone(). If that text is null, the last page has no button either.
            pages.add(createPage(activity, images.get(i), title, i == images.size() - 1 ? config.getGuideDone() : null));
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        adapter.setGuideViews(pages);
        viewPager.setAdapter(adapter);

        if (config.getShowIndicator()) {
            indicatorView.setItemCount(pages.size());
            indicatorView.setIndex(0);
            // Moves the dot to the selected page, so the dots follow swipes from the starting
            // index 0.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicatorView.setIndex(position);
                }
            });
        } else {
            indicatorView.setVisibility(View.GONE);
        }
        // With no pages there is no done button, so the skip button is added anyway to give an
        // empty guide a way to close.
        if (config.getShowSkip() || pages.isEmpty()) {
            TextView skip = createButton(activity, config.getGuideSkip());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            ((ViewGroup) containerLayout).addView(skip, params);
        }
        content.addView(containerLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View createPage(Activity activity, String image, String title, String done) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(22);
            titleView.setTextColor(Color.parseColor("#FF212121"));
            page.addView(titleView);
        }
        SimpleDraweeView imageView = new SimpleDraweeView(activity);
        imageView.setImageURI(image);
        // A height of 0 with weight 1 lets the image take whatever height the title and the button
        // leave free.
        page.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (done != null) {
            page.addView(createButton(activity, done));
        }
        return page;
    }

    private TextView createButton(Activity activity, String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        // These padding values are raw pixels, not dp, so the button looks smaller on denser
        // screens.
        button.setPadding(48, 24, 48, 24);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#FF1E88E5"));
        button.setOnClickListener(v -> dismiss());
        return button;
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) containerLayout.getParent();
        // After the first removal the parent is null, so a later tap skips the removal but still
        // notifies the listener again.
        if (parent != null) {
            parent.removeView(containerLayout);
        }
        if (listener != null) {
            listener.onGuideAction();
        }
    }

    public void setListener(OnSplashGuideViewActionListener listener) {
        this.listener = listener;
    }
}
