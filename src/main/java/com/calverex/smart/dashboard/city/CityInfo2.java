/*
 * Adapts a CityInfo to an option entity for an indexed picker. The city is the display name, the
 * pinyin is the sort text, and the index letter comes from the first pinyin character. Description
 * and key are always null.
 */
package com.calverex.smart.dashboard.city;

import android.text.TextUtils;

import com.calverex.dashboard.R;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dashboard.api.bean.CityInfo;
import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.regex.Pattern;

public class CityInfo2 extends CityInfo implements IThingOptionEntity {
    @Override
    public String getDisplayName() {
        return this.getCity();
    }

    @Override
    public String getDescription() {

        return null;
    }

    @Override
    public String getSortText() {
        return this.getPinyin();
    }

    // Index letter: the upper-cased first Latin letter, a special label for "-", otherwise "#"
    @Override
    public String getIndexLetter() {
        if (TextUtils.isEmpty(getSortText())) {
            return "#";
        }
        // For example, pinyin "beijing" gives "B", "-abc" gives the app's city_index_special
        // string, and "3x" gives "#".
        String firstLetter = getSortText().substring(0, 1);
        if (Pattern.compile("[a-zA-Z]").matcher(firstLetter).matches()) {
            return firstLetter.toUpperCase();
        } else {
            if (TextUtils.equals(firstLetter, "-")) {
                return MicroContext.getApplication().getString(R.string.city_index_special);
            }
            return "#";
        }
    }

    @Override
    public String getKey() {
        return null;
    }
}
