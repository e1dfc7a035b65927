/*
 * Keeps country data in four static maps keyed by abbreviation: code, English name, Chinese name
 * and spell. putCountryData fills these maps. getContactList, getCountryCode and getCountryName
 * reload the local list through putCountryData before they read. getCurrentCountryData tries the
 * SIM country first, then the time-zone country, then falls back to code "1" and a US name. Other
 * helpers convert response beans to CountryBean and read the SIM or time-zone country.
 */
package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.bean.CountryDataRespBean;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.tuya.smart.uispecs.component.contact.ContactItemInterface;
import com.syteno.stencil.bean.CountryViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.calverex.smart.api.MicroContext;
import unnamed.LocalCountryLoader;
import com.calverex.stencil.utils.UmengHelper;

/**
 * Country util.
 */
public final class CountryUtils {

    /**
     * These maps are never cleared and always share the same keys, because putCountryData writes
     * all four under one key per row.
     */
    private static final HashMap<String, String> codeMap = new HashMap<>();
    private static final HashMap<String, String> englishNameMap = new HashMap<>();
    private static final HashMap<String, String> chineseNameMap = new HashMap<>();
    private static final HashMap<String, String> spellMap = new HashMap<>();
    private static boolean loaded = false;

    public interface CountryDataGetListener {
    }

    public static List<ContactItemInterface> getContactList() {
        putCountryData(LocalCountryLoader.load(MicroContext.getApplication()));

        List<ContactItemInterface> listData = new ArrayList<>();

        HashMap<String, String> mIdWithEngHashMap;
        if (isChineseLanguage(MicroContext.getApplication())) {
            mIdWithEngHashMap = chineseNameMap;
        } else {
            mIdWithEngHashMap = englishNameMap;
        }

        // The list follows HashMap iteration order, not input order, so callers needing sorted
        // entries must sort it.
        for (Map.Entry<String, String> entry : mIdWithEngHashMap.entrySet()) {
            String id = entry.getKey();
            String title = entry.getValue();
            CountryViewBean item = new CountryViewBean(id, title, codeMap.get(id), spellMap.get(id));
            listData.add(item);
        }
        return listData;
    }

    /**
     * A language ending in "zh" or "tw" counts as Chinese here, while getCountryName decides with
     * ThingCommonUtil.isZh instead.
     */
    public static boolean isChineseLanguage(Context context) {
        if (ThingCommonUtil.getLang(context).endsWith("zh") || ThingCommonUtil.getLang(context).endsWith("tw"))
            return true;
        return false;
    }

    public static void putCountryData(ArrayList<CountryBean> mCountryBeans) {
        loaded = true;
        int len = mCountryBeans.size();
        L.d("CountryDataDebug", "putCountryDataToMap size" + len);
        // Reloading the same list gives every row the same key again, so the maps do not grow. For
        // example, rows "XX"/"1" then "XX"/"2" map to "XX" and "XX2" on every call.
        for (int i = 0; i < len; i++) {
            CountryBean bean = mCountryBeans.get(i);
            String key = bean.getAbbr();
            // Two rows can have the same abbr but different codes. The later row gets a composite
            // key such as "XX"+"123" so that it does not overwrite the first; only a row with the
            // same code overwrites under the plain abbr.
            if (codeMap.containsKey(key)) { //实际上存在abbr一样，但code不一样的数据
                if (!TextUtils.equals(codeMap.get(key), bean.getCode())) {
                    L.d("CountryDataDebug", "key " + key + "    code:" + bean.getCode());
                    key = bean.getAbbr() + bean.getCode();
                }
            }
            chineseNameMap.put(key, bean.getChinese());
            englishNameMap.put(key, bean.getEnglish());
            codeMap.put(key, bean.getCode());
            spellMap.put(key, bean.getSpell());
        }
        L.d("CountryDataDebug", "mIdWithEngHashMap size" + englishNameMap.size());
    }

    public static String getCountryCode(String mIdLetter) {
        putCountryData(LocalCountryLoader.load(MicroContext.getApplication()));
        if (TextUtils.isEmpty(mIdLetter)) return "";
        // An empty argument gives "", but an abbreviation that is not in the map gives null.
        return codeMap.get(mIdLetter);
    }

    public static String getCountryName(String mIdLetter) {
        loaded = true;
        putCountryData(LocalCountryLoader.load(MicroContext.getApplication()));
        if (TextUtils.isEmpty(mIdLetter)) return "";
        // Like getCountryCode, this returns "" for empty input and null for an unknown
        // abbreviation.
        if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
            return chineseNameMap.get(mIdLetter);
        } else {
            return englishNameMap.get(mIdLetter);
        }
    }

    public static String getSimCountryCode(Context context) {
        String simCountryIso = "";
        // Any exception, for example a missing telephony service, is swallowed and leaves the
        // result as "".
        try {
            simCountryIso = ((TelephonyManager) context.getSystemService(Context
                    .TELEPHONY_SERVICE)).getSimCountryIso()
                    .toUpperCase();
        } catch (Exception pE) {

        }
        return simCountryIso;
    }

    /**
     * 根据时区得到国家简称
     */
    public static String getCountryByTimeZone(Context context) {
        String tz = TimeZone.getDefault().getID();
        if (TextUtils.equals(tz, "Asia/Shanghai")) return "CN";
        if (TextUtils.equals(tz, "Asia/Tokyo")) return "JP";
        // Every zone whose ID starts with "Europe", such as "Europe/Paris", maps to "DE"; every
        // zone not matched above maps to "US".
        if (tz.startsWith("Europe")) return "DE";
        return "US";
    }

    public static ArrayList<CountryBean> convertToCountryBeans(ArrayList<CountryDataRespBean> countryDataRespBeans) {
        ArrayList<CountryBean> beans = new ArrayList<>();
        // Each response bean becomes one CountryBean in input order, with the Chinese and English
        // names both set from the same getter.
        for (CountryRespBean baseBean : countryDataRespBeans) {
            CountryBean countryBean = new CountryBean();
            countryBean.setAbbr(baseBean.getA());
            countryBean.setChinese(baseBean.getN());
            countryBean.setEnglish(baseBean.getN());
            countryBean.setCode(baseBean.getC());
            countryBean.setSpell(baseBean.getP());
            beans.add(countryBean);
        }

        return beans;
    }


    public static CountryData getCurrentCountryData(Context context) {
        String countryAbrr = null;
        String countryCode = null;
        String countryName = null;

        //取SIM卡所在的国家
        countryAbrr = getSimCountryCode(MicroContext.getApplication());
        if (!TextUtils.isEmpty(countryAbrr)) {
            countryName = getCountryName(countryAbrr);
            countryCode = getCountryCode(countryAbrr);
            L.i("CountryDataDebug", "data 1：" + countryAbrr + countryName + "  " + countryCode);
        }

        //取时区国家
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(countryCode)) {
            // This also runs when the SIM gave an abbreviation that has no entry in the maps,
            // since the lookups then return null.
            countryAbrr = getCountryByTimeZone(MicroContext.getApplication());
            countryName = getCountryName(countryAbrr);
            countryCode = getCountryCode(countryAbrr);
            L.i("CountryDataDebug", "data  3：" + countryAbrr + countryName + "  " + countryCode);
        }

        String s = "data 4：" + countryAbrr + countryName + "  " + countryCode;
        L.i("CountryDataDebug", s);
        // The error is reported before the defaults are filled in, so the log message shows what
        // the lookups really returned.
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(countryName)) {
            UmengHelper.error(context, new Throwable(s));
        }
        // As a last resort the result is code "1" with a US name in Chinese or English, chosen by
        // isZh.
        if (TextUtils.isEmpty(countryCode)) countryCode = "1";
        if (TextUtils.isEmpty(countryName)) {
            if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                countryName = "美国";
            } else {
                countryName = "USA";
            }

        }
        CountryData countryData = new CountryData(countryName, countryCode, "", "");
        return countryData;
    }

}
