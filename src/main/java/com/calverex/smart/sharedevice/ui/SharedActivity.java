/*
 * Shows a one-page pager whose page lists either received shares or sent shares. The choice
 * depends on the "receive share type" extra: any value other than -1 selects received. The
 * activity title and the page title follow the same switch. The tab strip is hidden because there
 * is only one page. When FamilyConfigUtil is enabled, a tip line gets an appended clickable part
 * that goes back.
 */
package com.calverex.smart.sharedevice.ui;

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
import androidx.fragment.app.FragmentPagerAdapter;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.ui.fragment.SharedReceivedFragment;
import com.calverex.smart.sharedevice.ui.fragment.SharedSentFragment;
import com.calverex.smart.uispecs.component.PagerSlidingTabStrip;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.stencil.base.activity.BaseActivity;

public class SharedActivity extends BaseActivity {
    PagerSlidingTabStrip tabStrip;
    ScrollViewPager viewPager;
    TextView tipText;
    View divider;
    /**
     * -1 means the extra was absent, which gives sent mode. initTitle sets this before setupPager
     * builds the adapter that reads it.
     */
    private int receiveShareType = -1;

    /**
     * Span that goes back when tapped and draws in colour j0 without an underline.
     */
    public class MyClickText extends ClickableSpan {
        private MyClickText() {
        }

        @Override
        public void onClick(View widget) {
            SharedActivity.this.onBackPressed();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(SharedActivity.this.getResources().getColor(com.calverex.smart.theme.R.color.j0));
            ds.setUnderlineText(false);
        }
    }

    /**
     * getCount is 1, so only position 0 is ever requested. Other positions return null.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Title follows receiveShareType: R.string.E in received mode, R.string.D otherwise.
            if (position != 0) {
                return null;
            }
            String title = SharedActivity.this.getString(R.string.D);
            if (SharedActivity.this.receiveShareType != -1) {
                return SharedActivity.this.getString(R.string.E);
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            if (position != 0) {
                return null;
            }
            if (SharedActivity.this.receiveShareType != -1) {
                return SharedActivity.this.createReceivedFragment();
            }
            return SharedActivity.this.createSentFragment();
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * Protected factories, so a subclass can supply different fragments for either mode.
     */
    protected Fragment createReceivedFragment() {
        return SharedReceivedFragment.newInstance();
    }

    protected Fragment createSentFragment() {
        return SharedSentFragment.newInstance();
    }

    @Override
    protected String getPageName() {
        return "SharedActivity";
    }

    private void initTitle() {
        this.receiveShareType = getIntent().getIntExtra("receive share type", -1);
        // The default title is set first, then replaced in received mode.
        setTitle(getString(R.string.C));
        if (this.receiveShareType != -1) {
            setTitle(getString(R.string.x));
        }
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o);
        this.tabStrip = (PagerSlidingTabStrip) findViewById(R.id.d0);
        this.viewPager = (ScrollViewPager) findViewById(R.id.c0);
        this.tipText = (TextView) findViewById(R.id.w);
        this.divider = findViewById(R.id.A0);
        initToolbar();
        initTitle();
        setupPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupPager() {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        this.viewPager.setLocked(false);
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setAdapter(adapter);
        this.tabStrip.setViewPager(this.viewPager);
        this.tabStrip.setSelectedColor(getResources().getColor(com.calverex.smart.theme.R.color.Y));
        this.tabStrip.setSelectedBold(true);
        this.tabStrip.setAllCaps(false);
        // Hidden because the adapter has a single page and a tab row would show one lone tab.
        this.tabStrip.setVisibility(View.GONE);
        this.viewPager.setCurrentItem(0);
        // When FamilyConfigUtil is enabled, the branch below makes the tip visible again, so in
        // that case only the divider stays hidden in received mode.
        if (this.receiveShareType != -1) {
            this.tipText.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
        }
        if (FamilyConfigUtil.isEnabled()) {
            // Example, assuming no surrounding whitespace: a 10-character tip plus a 6-character
            // addition, with the trailing space, gives a 17-character string. index is 10 and the
            // span covers 10 to 16, which is exactly the added text.
            String share_tip = this.tipText.getText().toString() + getString(R.string.k);
            SpannableString ss = new SpannableString(share_tip.trim() + " ");
            int index = this.tipText.getText().toString().length();
            // Only the appended part of the tip is clickable
            ss.setSpan(new MyClickText(), index, ss.length() + (-1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpan. Highlight colour 0
            // removes the press highlight.
            this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
            this.tipText.setHighlightColor(0);
            this.tipText.setText(ss);
            this.tipText.setVisibility(View.VISIBLE);
            return;
        }
        // Without the family config the tip is not shown at all.
        this.tipText.setVisibility(View.GONE);
    }
}
