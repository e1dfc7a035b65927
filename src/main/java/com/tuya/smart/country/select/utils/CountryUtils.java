/*
 * Keeps the app's country data in static state: a list filled by a cloud fetch, and four maps
 * keyed by abbreviation that hold the code, the Chinese name, the English name and the spelling.
 * saveCountryMaps rebuilds these maps. The maps must be filled before they are read, so each
 * lookup first calls getCountryBeans, which chooses between the bundled list and the fetched one
 * according to CountryConfig. buildCountryData detects the user's country from the SIM, then the
 * time zone, then a default, and getContactItems turns the maps into list rows.
 */
package com.tuya.smart.country.select.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.tuya.smart.country.select.api.IGetCountryListCallback;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.bean.CountryDataRespBean;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.tuya.smart.uispecs.component.contact.ContactItemInterface;
import com.syteno.stencil.bean.CountryViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.CountryConfig;
import unnamed.CountryListRequest;
import unnamed.LocalCountryLoader;
import com.calverex.smart.api.MicroContext;

public final class CountryUtils {

    public interface CountryDataGetListener {
    }

    /**
     * All four maps share keys: the abbreviation, or the abbreviation plus the code when an
     * abbreviation repeats with a different code.
     */
    public static final HashMap<String, String> codeMap = new HashMap();
    public static final HashMap<String, String> englishNameMap = new HashMap();
    public static final HashMap<String, String> chineseNameMap = new HashMap();
    public static final HashMap<String, String> spellMap = new HashMap();
    /**
     * Filled only by a successful requestCountryList; getCountryBeans treats it as the cache of
     * the fetched list.
     */
    public static final ArrayList<CountryBean> countryList = new ArrayList<>();
    /**
     * Set once the bundled list has been mapped in local mode, so later loads skip
     * saveCountryMaps.
     */
    public static boolean listLoaded = false;
    /**
     * Keeps requestCountryList to one fetch in flight; it is cleared on both success and error.
     */
    public static boolean listRequesting = false;

    public static boolean setRequesting(boolean value) {
        listRequesting = value;
        return value;
    }

    public static ArrayList getCountryList() {
        return countryList;
    }

    /**
     * Local mode loads the bundled list on every call but maps it only the first time. Otherwise
     * the cached fetched list is returned if present. If not, a fetch starts and the bundled list
     * is mapped in the meantime, so lookups work before the answer arrives; a later success
     * replaces these maps.
     */
    public static ArrayList<CountryBean> getCountryBeans() {
        if (CountryConfig.useLocalCountryList()) {
            ArrayList localBeans = LocalCountryLoader.load(MicroContext.getApplication());

            if (!listLoaded){
                saveCountryMaps(localBeans);
                listLoaded = true;
            }
            return localBeans;
        } else {
            if (!countryList.isEmpty()) {
                return countryList;
            }

            requestCountryList();
            ArrayList localBeans = LocalCountryLoader.load(MicroContext.getApplication());
            saveCountryMaps(localBeans);
            return localBeans;
        }
    }

    public static void requestCountryList() {
        // Skips when a fetch is running or a list is already cached.
        if (!listRequesting && countryList.isEmpty()) {
            listRequesting = true;
            new CountryListRequest().fetch("", new IGetCountryListCallback() {
                @Override
                public void onSuccess(ArrayList<CountryBean> countryBeans) {
                    setRequesting(false);
                    // Clearing before adding leaves the cache holding exactly the latest response,
                    // and the maps rebuilt from it replace the bundled-list entries.
                    getCountryList().clear();
                    getCountryList().addAll(countryBeans);
                    saveCountryMaps(countryBeans);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // On error only the flag is cleared; the bundled maps stay, and the next
                    // getCountryBeans call with an empty cache starts a new fetch.
                    setRequesting(false);
                }
            });
        }
    }

    public static CountryData buildCountryData(Context context) {
        String data1 = null;
        String  countryCode = null;
        // Detection runs on the application context from MicroContext rather than the passed
        // context.
        String code = getSimCountryCode(MicroContext.getApplication());
        if (!TextUtils.isEmpty(code)) {
            data1 = getCountryNameByAbbr(code);
            countryCode = getCountryCodeByAbbr(code);
            L.i("CountryDatanova", "data 1："+code+data1 + "  " + countryCode);
        }
        // Falls back to the time zone when the SIM gives nothing, or gives an abbreviation the
        // maps lack; this step then misses only if the time-zone abbreviation is also absent from
        // the loaded list.
        if(TextUtils.isEmpty(data1)|| TextUtils.isEmpty(countryCode)) {
            code = getCountryCodeByTimeZone(MicroContext.getApplication());
            data1 = getCountryNameByAbbr(code);
            countryCode = getCountryCodeByAbbr(code);
            L.i("CountryDatanova", "data  3："+code+data1 + "  " + countryCode);
        }
        String data_4 = "data 4："+code+data1 + "  " + countryCode;
        L.i("CountryDatanova",data_4);
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(data1)) {
            L.e("CountryDatanova",data_4);
        }

        // In local mode a missing code becomes 1 and a missing name becomes the localized USA
        // name. Each is filled on its own, so a found code keeps its value while its empty name is
        // replaced.
        if (CountryConfig.useLocalCountryList()) {
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = "1";
            }

            if (TextUtils.isEmpty(data1)) {
                if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                    data1="美国";
                } else {
                    data1="USA";
                }
            }
        } else {
            // In cloud mode only a missing code brings in the default bean, and its name then
            // replaces the name; a found code with an empty name is returned unchanged.
            if (TextUtils.isEmpty(countryCode)) {
                ArrayList<CountryBean> localBeans = countryList;
                CountryBean bean;
                // Prefers the fetched list, falling back to the bundled one when nothing has been
                // fetched.
                if (!localBeans.isEmpty()) {
                    bean = pickDefaultCountry(localBeans);
                } else {
                    bean = pickDefaultCountry(LocalCountryLoader.load(MicroContext.getApplication()));
                }

                countryCode = bean.getCode();
                if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                    data1 = bean.getChinese();
                } else {
                    data1 = bean.getEnglish();
                }
            }
        }

        return new CountryData(data1, countryCode, "", "");
    }

    /**
     * Only four patterns are checked, in order: exactly Asia/Shanghai gives CN, exactly Asia/Tokyo
     * gives JP, any zone starting with Australia gives AU, and any starting with Europe gives DE.
     * Every other zone, such as America/Chicago, gives US.
     */
    public static String getCountryCodeByTimeZone(Context context) {
        TimeZone timezone = TimeZone.getDefault();
        String timeZoneID = timezone.getID();
        if (TextUtils.equals(timeZoneID, "Asia/Shanghai")) {
            return "CN";
        } else if (TextUtils.equals(timeZoneID, "Asia/Tokyo")) {
            return "JP";
        } else if (timeZoneID.startsWith("Australia")) {
            return "AU";
        } else if (timeZoneID.startsWith("Europe")) {
            return "DE";
        }
        return "US";
    }

    public static String getSimCountryCode(Context context) {
        String countryCode = "";
        // Any exception, for example a missing telephony service or a null ISO value, is swallowed
        // and leaves the empty string.
        try {
            TelephonyManager localTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String localCountry = localTelephonyManager.getSimCountryIso();
            // Upper-cased to match the upper-case abbreviations compared elsewhere here, so "us"
            // becomes "US".
            countryCode = localCountry.toUpperCase();
        } catch (Exception localException) {
        }
        return countryCode;
    }

    public static String getCountryCodeByAbbr(String abbr) {
        // getCountryBeans is called only so the maps are filled; an abbreviation missing from
        // codeMap yields null rather than an empty string.
        getCountryBeans();
        return TextUtils.isEmpty(abbr) ? "" : codeMap.get(abbr);
    }

    public static String getCountryNameByAbbr(String abbr) {
        getCountryBeans();
        // Empty input gives an empty string and an unknown abbreviation gives null; which map is
        // used follows ThingCommonUtil.isZh.
        if (TextUtils.isEmpty(abbr)) {
            return "";
        } else {
            if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                return chineseNameMap.get(abbr);
            } else {
                return englishNameMap.get(abbr);
            }
        }
    }

    /**
     * Cached across calls, so once a US bean is found later calls return it without scanning.
     */
    public static CountryBean defaultCountry = null;
    public static CountryBean pickDefaultCountry(ArrayList<CountryBean> mCountryList) {
        if(CountryConfig.preferUsDefault() && defaultCountry!=null){
           return defaultCountry;
        }
        // A US bean is sought only under CountryConfig.preferUsDefault, and only when some mapped
        // country has code 1.
        if(CountryConfig.preferUsDefault() && codeMap.containsValue("1")){
            // The loop does not break, so the last bean with abbreviation US is the one kept.
            for(CountryBean bean : mCountryList){
                if(TextUtils.equals("US",bean.getAbbr())){
                    defaultCountry = bean;
                }
            }
        }

        if (CountryConfig.preferUsDefault() && defaultCountry != null) {
            return defaultCountry;
        }

        CountryBean bean;
        // Without a preferred US bean, the first list entry is the default; an empty or null list
        // gives a built bean for China (86) or USA (1), chosen by CountryConfig.isChinaApp.
        if (mCountryList != null && !mCountryList.isEmpty()) {
            bean = mCountryList.get(0);
        } else {
            bean = new CountryBean();
            if (CountryConfig.isChinaApp()) {
                bean.setChinese("中国");
                bean.setEnglish("China");
                bean.setCode("86");
            } else {
                bean.setChinese("美国");
                bean.setEnglish("USA");
                bean.setCode("1");
            }
        }

        return bean;
    }

    public static List<ContactItemInterface> getContactItems(boolean needFilter) {
        // Filtering needs the flag, local-list mode and a detected country other than China; then
        // every entry with code 86 is dropped.
        boolean mNeedFilter = needFilter && CountryConfig.useLocalCountryList() && !isCurrentChina();
        getCountryBeans();
        HashMap nameMap;
        // The name map is chosen by isChineseLanguage, whose test differs from the
        // ThingCommonUtil.isZh check used by the lookup methods.
        if (isChineseLanguage(MicroContext.getApplication())) {
            nameMap = chineseNameMap;
        } else {
            nameMap = englishNameMap;
        }

        List<ContactItemInterface> countryBeanList = new ArrayList<>();
        // Rows follow HashMap iteration order, and each pairs a map key with its name, code and
        // spelling.
        Iterator iterator = nameMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            String key = (String) mapEntry.getKey();
            String value = (String) mapEntry.getValue();
            if (mNeedFilter && codeMap.get(key) != null && "86".equals(codeMap.get(key))) {
                continue;
            }
            countryBeanList.add(new CountryViewBean((String) key, (String) value, codeMap.get(key), spellMap.get(key)));
        }
        return countryBeanList;
    }

    public static boolean isCurrentChina() {
        // Runs the full detection in buildCountryData, and counts as China only for code 86.
        String code = buildCountryData(MicroContext.getApplication()).getCountryCode();
        return code != null && "86".equals(code);
    }

    public static boolean isChineseLanguage(Context context) {
        // Checks the end of the language string, so a value ending in zh or tw counts as Chinese.
        return ThingCommonUtil.getLang(context).endsWith("zh") || ThingCommonUtil.getLang(context).endsWith("tw");
    }

    public static void saveCountryMaps(ArrayList<CountryBean> bean) {
        // All four maps are cleared first, so they reflect only the given list.
        chineseNameMap.clear();
        englishNameMap.clear();
        codeMap.clear();
        spellMap.clear();
        int size = bean.size();
        String sizeMessage = "putCountryDataToMap size" + size;
        for (int i = 0; i < size; ++i) {
            CountryBean itemBean = bean.get(i);
            String key = itemBean.getAbbr();
            // An abbreviation already mapped to another dialing code gets the code appended to stay unique
            if (codeMap.containsKey(key) && !TextUtils.equals(codeMap.get(key), itemBean.getCode())) {
                String duplicateMessage = "key " + key + "    code:" + itemBean.getCode();
                // For example, abbreviation XX with code 1 followed by XX with code 7 gives keys
                // XX and XX7, while a repeat with the same code overwrites the earlier entry.
                key = itemBean.getAbbr() + itemBean.getCode();
            }
            chineseNameMap.put(key, itemBean.getChinese());
            englishNameMap.put(key, itemBean.getEnglish());
            codeMap.put(key, itemBean.getCode());
            spellMap.put(key, itemBean.getSpell());
        }

        String mapSizeMessage = "mIdWithEngHashMap size" + englishNameMap.size();
    }

    /**
     * Builds one CountryBean per entry, in order, copying getA into the abbreviation, getN into
     * both names, getC into the code and getP into the spelling.
     */
    public static ArrayList<CountryBean> convertToCountryBeans(ArrayList<CountryDataRespBean> result) {
        ArrayList<CountryBean> list = new ArrayList<>();
        for (CountryRespBean itemBean : result) {
            CountryBean countryBean = new CountryBean();
            countryBean.setAbbr(itemBean.getA());
            countryBean.setChinese(itemBean.getN());
            countryBean.setEnglish(itemBean.getN());
            countryBean.setCode(itemBean.getC());
            countryBean.setSpell(itemBean.getP());
            list.add(countryBean);
        }
        return list;
    }
}
