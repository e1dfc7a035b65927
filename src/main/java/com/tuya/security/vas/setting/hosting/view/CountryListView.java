/*
 * Specializes ContactListView by overriding configurePicker to build a ListPicker bound to this
 * view, style it and fill it.
 */
package com.tuya.security.vas.setting.hosting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.calverex.smart.theme.ThingTheme;

import unnamed.ListPicker;

public class CountryListView extends ContactListView {
    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void configurePicker() {
        // Each call assigns a fresh picker to the inherited field, discarding the previous one's
        // settings.
        picker = new ListPicker(getContext(), this);
        picker.setLoadAssets(loadAssets);
        picker.setEnabled(true);
        picker.setBaseColor(Color.WHITE);
        ThingTheme instance = ThingTheme.INSTANCE;
        // Light theme background gets dark content, dark background gets light content
        int color = instance.isDarkColor(instance.getB6()) ? Color.WHITE : Color.BLACK;
        picker.setContentColor(color);
        // The same loadAssets flag passed to the picker above also chooses which load method runs.
        if (loadAssets) {
            picker.loadFromAssets();
        } else {
            picker.loadDefault();
        }
    }
}
