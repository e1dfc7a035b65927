/*
 * Types BaseMistAdapter to CountryData items and passes the context and Mist template straight to
 * it, adding nothing else.
 */
package com.tuya.smart.login.base.adapter;

import android.content.Context;

import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.mistbase.adapter.BaseMistAdapter;

public class CountryAdapter extends BaseMistAdapter<CountryData>
{

    public CountryAdapter(Context activity, String mistTemplate) {
        super(activity, mistTemplate);
    }
}
