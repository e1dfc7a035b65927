package com.syteno.stencil.bean;

import android.text.TextUtils;

import com.tuya.smart.uispecs.component.contact.ContactItemInterface;

/**
 * A country as a row of the country list: abbreviation, shown name, dialing code and the name's
 * spelling. Rows are indexed (and sorted) by the spelling, else by the name; the number is the
 * dialing code.
 */
public class CountryViewBean implements ContactItemInterface {
    private final String abbr;
    private final String name;
    private final String code;
    private final String spell;

    public CountryViewBean(String abbr, String name, String code, String spell) {
        this.abbr = abbr;
        this.name = name;
        this.code = code;
        this.spell = spell;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getSpell() {
        return spell;
    }

    @Override
    public String getItemForIndex() {
        return TextUtils.isEmpty(spell) ? name : spell;
    }

    @Override
    public String getNumber() {
        return code;
    }
}
