/*
 * Adapts a LocationCity to the IThingOptionEntity option-list interface. The city name is shown,
 * the pinyin value serves as the sort key, and getIndexLetter derives the section index from that
 * key's first character.
 */
package com.calverex.smart.scene.condition.position;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.scene.business.R;
import com.calverex.smart.scene.model.condition.LocationCity;

import java.util.regex.Pattern;

public class CustomCityEntity extends LocationCity implements IThingOptionEntity {

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return getCity();
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public String getSortKey() {
        return super.getPinyin();
    }

    @Override
    public String getIndexLetter() {
        if (TextUtils.isEmpty(getSortKey())) {
            return "#";
        }

        // The first character decides the index: "beijing" gives "B", a key starting with "-"
        // gives the city_index_dash string resource, and "3abc" falls to "#", as do null or empty
        // keys above.
        String first = getSortKey().substring(0, 1);
        Pattern p = Pattern.compile("[a-zA-Z]");
        if (p.matcher(first).matches()) {
            return first.toUpperCase();
        } else {
            if (TextUtils.equals(first, "-")) {
                return MicroContext.getApplication().getString(R.string.city_index_dash);
            } else {
                return "#";
            }
        }
    }
}
