/*
 * Country list that replaces the inherited index bar with one that shows its header and shows or
 * hides its letter bar according to showIndex.
 */
package com.tuya.smart.uispecs.component.contact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.calverex.smart.theme.ThingTheme;

import unnamed.ContactIndexBar;

public class CountryListView extends ContactListView{

    @Override
    public void initIndexBar(){
        // A new bar is built on each call and assigned over the field, so every setting below has
        // to be applied to this new instance.
        indexBar = new ContactIndexBar(getContext(),this);
        indexBar.setShowIndex(showIndex);
        indexBar.setShowHeader(true);
        indexBar.setBarHeight(-1);
        ThingTheme ty = ThingTheme.INSTANCE;
        // 背景色为深色时用白色文字，否则用黑色文字
        int textColor =  ty.isDarkColor(ty.getB6()) ? Color.WHITE : Color.BLACK;
        indexBar.setIndexTextColor(textColor);
        if (showIndex){
            indexBar.showLetterBar();
        }else{
            indexBar.hideLetterBar();
        }
    }

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
