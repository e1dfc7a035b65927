/*
 * Shows a non-cancelable step-by-step guide as a dialog. Each GuideItem becomes one ViewPager page
 * with an optional image loaded through Fresco and a text, above a row of step dots and one action
 * button. The Builder collects items and a dismiss listener and calls the private constructor,
 * which copies the items, inflates the layout, then runs initViews, initPager and initListeners in
 * that order, each using views or the adapter made by the step before. currentPage is the shared
 * state: onPageSelected updates it, and the dots, the button, the last-page check and GIF start
 * and stop all read it.
 */
package com.calverex.smart.scene.home.widget.guidewindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LayoutUtils;

public class GuideLayerDialog extends Dialog {

    private ScrollViewPager contentPager;
    private LinearLayout circleContainer;
    private ImageView[] stepIndicators;
    private ImageView actionButton;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Index of the page shown; starts at 0 to match ViewPager's first item and the first dot,
     * which is drawn checked.
     */
    private int currentPage = 0;
    private final GuideItem[] items;

    /**
     * The items array is copied so later changes by the caller do not affect the pages. items must
     * be non-null; the Builder passes null if setGuideItems was never called.
     */
    private GuideLayerDialog(Context context, GuideItem[] items, DialogInterface.OnDismissListener cancelListener) {
        super(context, R.style.FamilyDialog);
        this.items = new GuideItem[items.length];
        System.arraycopy(items,0, this.items,0,items.length);
        setOnDismissListener(cancelListener);
        // Neither touches outside the dialog nor the back key close it, so the action button on
        // the last page, or a dismiss() call from outside, ends the guide.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Must run before initViews, whose findViewById calls look up views in this layout.
        setContentView(R.layout.scene_ui_activity_guide_layer);
        initViews();
        initPager();
        initListeners();
    }

    private void initViews() {

        actionButton = findViewById(R.id.iv_action_button);
        contentPager = findViewById(R.id.svp_content);
        circleContainer = findViewById(R.id.ll_circle_guide);
        // The margin is in pixels and separates neighbouring pages while swiping.
        contentPager.setPageMargin(40);
        if (LayoutUtils.shouldAdjustForStatusBar()) {
            // re-anchor the pager's constraints to the status light view
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentPager.getLayoutParams();
            layoutParams.bottomToTop = R.id.cl_status_light_view;
            layoutParams.startToStart = R.id.cl_status_light_view;
            layoutParams.endToEnd = R.id.cl_status_light_view;
            // -1 is ConstraintLayout's UNSET value; clearing bottomToBottom leaves bottomToTop as
            // the pager's only bottom constraint.
            layoutParams.bottomToBottom = -1;
            contentPager.setLayoutParams(layoutParams);
        }
        // SRC_IN tints the button's opaque pixels with the theme color, and the filter stays when
        // updateActionButton swaps between the next and close icons.
        actionButton.setColorFilter(ThingTheme.INSTANCE.B1().N8().getN5(), PorterDuff.Mode.SRC_IN);
    }

    private void initPager() {
        pagerAdapter = new GuidePagerAdapter();
        contentPager.setAdapter(pagerAdapter);
        // One dot per item; the dots depend only on items.length, not on the adapter.
        createIndicators();
    }

    private void initListeners() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Example with three items: on page 1 the click calls setCurrentItem(2), whose
                // onPageSelected callback sets currentPage to 2 and shows the close icon; the next
                // click dismisses. With zero items neither branch acts, since currentPage 0 is
                // neither equal to nor below -1.
                if(isLastPage()) {
                    GuideLayerDialog.this.dismiss();
                } else {
                    if(currentPage < (items.length -1)) {
                        // currentPage is not changed here; onPageSelected updates it, so swipes
                        // and clicks go through the same path.
                        contentPager.setCurrentItem(currentPage + 1);
                    }
                }
            }
        });

        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Must run before currentPage is reassigned, because the old value tells the
                // adapter which page's GIF to stop.
                pagerAdapter.onPageChanged(currentPage, position);
                currentPage = position;
                // Both updates read the new currentPage.
                updateIndicators();
                updateActionButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createIndicators() {
        stepIndicators = new ImageView[items.length];
        for(int i=0; i<stepIndicators.length; i++) {
            ImageView imageView = new ImageView(getContext());
            // getDimension turns the dp resource into pixels; the margin goes on the left of every
            // dot, the first one included.
            int margin = (int)getContext().getResources().getDimension(R.dimen.dp_8);
            // 25 by 25 is in raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            params.setMargins(margin, 0, 0, 0);
            imageView.setLayoutParams(params);
            // Only the first dot starts checked, matching currentPage 0; later changes go through
            // updateIndicators.
            if(i == 0) {
                imageView.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                imageView.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
            stepIndicators[i] = imageView;
            circleContainer.addView(imageView);
        }
    }

    /**
     * Resets every dot on each page change, so only the dot at currentPage shows checked.
     */
    private void updateIndicators() {
        for(int i=0; i<stepIndicators.length; i++) {
            if(currentPage == i) {
                stepIndicators[currentPage].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                stepIndicators[i].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
        }
    }

    private void updateActionButton() {
        if(isLastPage()) {
            actionButton.setImageResource(R.drawable.scene_ui_guide_close_icon);
        } else {
            actionButton.setImageResource(R.drawable.scene_ui_guide_next_icon);
        }
    }

    /**
     * Shared by the button icon and the click handler, so the close icon and the dismiss branch
     * are chosen by the same test.
     */
    private boolean isLastPage() {
        return currentPage == (items.length -1);
    }

    class GuidePagerAdapter extends PagerAdapter {

        /**
         * Keyed by page position; each value pairs the Fresco id of that page's image request with
         * its Animatable, which is null until the final image arrives.
         */
        private Map<Integer, Pair<String, Animatable>> animations = new ConcurrentHashMap<>();

        private GuidePagerAdapter() {}

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and added by hand, then returned as the key object that
            // isViewFromObject compares and destroyItem removes.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.scene_ui_fragment_guide, null);
            container.addView(view);
            final GuideItem item = items[position];
            // Pages without an image URL put nothing in animations, so onPageChanged finds no
            // entry for them.
            if(!TextUtils.isEmpty(item.getImageUrl())) {
                SimpleDraweeView icon = view.findViewById(R.id.sdv_guide_icon);
                BaseControllerListener listener = new BaseControllerListener() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        // Records the request id before loading finishes, so onFinalImageSet can
                        // tell which page the result belongs to.
                        animations.put(position, new Pair<>(id, null));
                    }

                    @Override
                    public void onFinalImageSet(String id, @javax.annotation.Nullable Object imageInfo, @javax.annotation.Nullable Animatable animatable) {
                        // Finds the page by matching the request id, then stores its Animatable.
                        // Only the current page's GIF is started, so neighbouring pages the pager
                        // builds ahead stay still until selected.
                        for(Map.Entry entry : animations.entrySet()) {
                            int position = (int)entry.getKey();
                            Pair tag = (Pair)entry.getValue();
                            if(tag != null && TextUtils.equals((String)tag.first, id)) {
                                animations.put(position, new Pair<>(id, animatable));
                                if(position == currentPage && isGif(position)) {
                                    animatable.start();
                                }
                                break;
                            }
                        }
                    }
                };

                // Fresco loads the URL, and the listener above receives this request's submit and
                // final-image callbacks.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(item.getImageUrl()))
                        .setControllerListener(listener)
                        .build();
                icon.setController(controller);
            }
            TextView content = view.findViewById(R.id.tv_guide_content);
            content.setText(item.getContent());
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // A view not found in the container is left alone; otherwise its animation entry is
            // dropped with it, so onPageChanged never reaches the Animatable of a destroyed page.
            if (object instanceof View) {
                int index = container.indexOfChild((View) object);
                if (index == -1) return;
                animations.remove(position);
                container.removeViewAt(index);
            }
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        private boolean isGif(int position) {
            // A page counts as animated only by its URL ending in .gif; endsWith is
            // case-sensitive, so ".../a.gif" matches and ".../a.GIF" does not.
            return !TextUtils.isEmpty(items[position].getImageUrl()) && items[position].getImageUrl().endsWith(".gif");
        }

        /**
         * Stops the old page's animation and starts the new page's. Each side is skipped if that
         * page is not a GIF or its image has not finished loading; in that case onFinalImageSet
         * starts it later if it is still the current page.
         */
        void onPageChanged(int oldPosition, int newPosition) {
            Pair tagPair = animations.get(oldPosition);
            if(isGif(oldPosition) && tagPair != null && tagPair.second != null) {
                ((Animatable)tagPair.second).stop();
            }
            tagPair = animations.get(newPosition);
            if(isGif(newPosition) && tagPair != null && tagPair.second != null) {
                ((Animatable)tagPair.second).start();
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }


    public static class Builder {
        private Context context;
        private GuideItem[] items;
        private DialogInterface.OnDismissListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null array is replaced with an empty one, so the dialog has no pages. If setGuideItems is
         * never called, build passes null and the constructor throws.
         */
        public Builder setGuideItems(GuideItem... items) {
            if(items == null) {
                items = new GuideItem[0];

            }
            this.items = items;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideLayerDialog build() {
            return new GuideLayerDialog(context, items, listener);
        }

    }

    /**
     * One page's text and optional image URL, written to and read from a Parcel through CREATOR.
     */
    public static class GuideItem implements Parcelable {

        private String content;
        private String imageUrl;

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public GuideItem(String content, String imageUrl) {
            this.content = content;
            this.imageUrl = imageUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as content then imageUrl; the Parcel constructor reads them back
            // in that same order.
            dest.writeString(this.content);
            dest.writeString(this.imageUrl);
        }

        protected GuideItem(Parcel in) {
            this.content = in.readString();
            this.imageUrl = in.readString();
        }

        public static final Parcelable.Creator<GuideItem> CREATOR = new Parcelable.Creator<GuideItem>() {
            @Override
            public GuideItem createFromParcel(Parcel source) {
                return new GuideItem(source);
            }

            @Override
            public GuideItem[] newArray(int size) {
                return new GuideItem[size];
            }
        };
    }

}
