/*
 * Hosts a one-page pager showing either the received-shares list or the sent-shares list. The
 * choice depends on the "receive share type" intent extra. onCreate looks up the views, and then
 * initTitle reads shareType. Both SharedPagerAdapter and initViewPager read shareType, so
 * initTitle must run before initViewPager. When family support is on, the tips text gets an added
 * clickable part that closes the screen.
 */
package com.tuya.smart.sharedevice.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.sharedevice.ui.fragment.SharedReceivedFragment;
import com.calverex.smart.sharedevice.ui.fragment.SharedSentFragment;
import com.calverex.smart.uispecs.component.PagerSlidingTabStrip;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ColorRes5;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import unnamed.FragmentTabAdapter;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import unnamed.StringRes12;

public class SharedActivity extends BaseActivity {

    public PagerSlidingTabStrip tabStrip;
    public ScrollViewPager viewPager;
    public TextView tipsView;
    public View topBar;

    /**
     * -1 is the default and means sent mode. Any other value from the intent selects received
     * mode.
     */
    public int shareType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_shared);
        tabStrip = (PagerSlidingTabStrip) this.findViewById(IdRes8.pager_sliding_tab);
        viewPager = (ScrollViewPager) this.findViewById(IdRes8.pager);
        tipsView = (TextView) findViewById(IdRes8.device_share_tips);
        topBar = findViewById(IdRes8.top_bar);
        initToolbar();
        initTitle();
        initViewPager();
    }


    public final void initTitle() {
        // A missing extra yields -1. The generic title is set first and is replaced when the
        // screen is in received mode.
        shareType = getIntent().getIntExtra("receive share type", -1);
        setTitle(getString(StringRes12.shared_title));
        if (shareType != -1) {
            setTitle(getString(StringRes12.personal_device_receive_share_title));
        }
        setDisplayHomeAsUpEnabled();
    }

    /**
     * An inner class, so getItem and getPageTitle read the activity's current shareType each time
     * they are called.
     */
    public class SharedPagerAdapter extends FragmentTabAdapter {

        public SharedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Only position 0 exists. Any other position gets null from getItem and getPageTitle.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return shareType != -1 ? createReceivedFragment() : createSentFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                String sent = getString(StringRes12.ty_add_share_tab1);
                // In received mode the tab is titled ty_add_share_tab2; otherwise it is titled
                // ty_add_share_tab1.
                return shareType != -1 ? getString(StringRes12.ty_add_share_tab2) : sent;
            }
            return null;
        }
    }

    public final void initViewPager() {
        SharedPagerAdapter adapter = new SharedPagerAdapter(this.getSupportFragmentManager());
        viewPager.setLocked(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setSelectedColor(getResources().getColor(ColorRes5.ty_theme_color_m1));
        tabStrip.setSelectedBold(true);
        tabStrip.setAllCaps(false);
        // The strip is linked to the pager but hidden, since there is only one page.
        tabStrip.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        // In received mode the top bar stays hidden. The family check below sets the tips view's
        // visibility again in both of its branches.
        if (shareType != -1) {
            tipsView.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
        }

        if (FamilyConfigUtil.isFamilyEnabled()) {
            // The family text is appended, the whole string is trimmed, and one space is added.
            // For example, tips "Tip " (4 chars) plus "Go" gives "Tip Go", then "Tip Go " (7
            // chars). The span then runs from 4 to 6 and covers "Go" but not the final space. The
            // start offset assumes the tips text has no leading whitespace, because trim would
            // shift every position.
            String mess = tipsView.getText().toString() + getString(StringRes12.family_setting);
            String messTrim = mess.trim() + " ";
            SpannableString spannableString = new SpannableString(messTrim);
            int tipLength = tipsView.getText().toString().length();
            int messLength = spannableString.length();
            // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end joins the link, while text
            // inserted at its start does not.
            spannableString.setSpan(new BackLinkSpan(), tipLength, messLength - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // A ClickableSpan gets taps only with LinkMovementMethod. The transparent highlight
            // hides the default pressed background.
            tipsView.setMovementMethod(LinkMovementMethod.getInstance());
            tipsView.setHighlightColor(Color.TRANSPARENT);
            tipsView.setText(spannableString);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * The link closes the screen as a back press does. It is drawn in theme color m4 with no
     * underline.
     */
    public class BackLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            onBackPressed();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(ColorRes5.ty_theme_color_m4));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Each call returns a new fragment, so the pager adapter supplies a fresh instance whenever it
     * asks.
     */
    public Fragment createReceivedFragment() {
        return SharedReceivedFragment.newInstance();
    }

    public Fragment createSentFragment() {
        return SharedSentFragment.newInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "SharedActivity";
    }

}
