/*
 * Shows the screen used when a scanned device is not found, with a reset-guide sentence whose
 * trailing link text calls back to the host. onCreateView inflates the layout and hands it to
 * initView. initView must look up the description view before bindResetGuideText styles and sets
 * the text. The host registers its DeviceStateClick through setStateClick, and a tap on the link
 * reaches that listener only if one has been set.
 */
package com.tuya.smart.activator.bluescan.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.base.fragment.BaseFragment;

import unnamed.BlueScanIds;
import unnamed.BlueScanLayouts;
import unnamed.BlueScanStrings;

public class DeviceNotFoundFragment extends BaseFragment {
    public TextView mDescriptionView;
    /**
     * Stays null until setStateClick is called, so taps that come earlier are dropped by the null
     * check in the span's onClick.
     */
    public DeviceStateClick mStateClickListener;

    public DeviceNotFoundFragment() {
        // Required empty public constructor
    }


    /**
     * description: get  page name .
     * @return the page name.
     */
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    public final void bindResetGuideText() {
        String resetStart = getString(BlueScanStrings.ty_activator_reset_guide_text1);
        String resetEnd = getString(BlueScanStrings.ty_activator_reset_guide_text1_link);
        // Offsets for the link: it begins right after the lead text. With a 10-character lead and
        // a 5-character link, the clickable span covers 10 to 15.
        int start = resetStart.length();
        int end = resetEnd.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(resetStart);
        spannableStringBuilder.append(resetEnd);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(ThingTheme.INSTANCE.getM4()),
                start,
                spannableStringBuilder.length() -1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mStateClickListener != null)
                    mStateClickListener.onClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link styling so the text keeps the theme M4 color and
                // shows no underline.
                super.updateDrawState(ds);
                ds.setColor(ThingTheme.INSTANCE.getM4());
                ds.setUnderlineText(false);
            }

        }, start, end + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A ClickableSpan receives taps only through LinkMovementMethod. A zero highlight color
        // keeps the pressed link from being tinted.
        mDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        mDescriptionView.setHighlightColor(0);
        mDescriptionView.setText(spannableStringBuilder);
    }

    public void setStateClick(DeviceStateClick click){
        mStateClickListener = click;
    }

    public final void initView(View view) {
        mDescriptionView = view.findViewById(BlueScanIds.tvDeviceStateDesc);
        bindResetGuideText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(BlueScanLayouts.fragment_bluescan_device_not_find, container, false);
        initView(layout);
        return layout;
    }

    public interface DeviceStateClick {
        void onClick();
    }
}
