package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.ProprietaryCloudApiUrlProvider;
import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

/**
 * The countries that the app ships: the text of countryCodes.json that the start stored in
 * FenriRaNetWork (read from the assets when the start stored none). Each country is
 * {"a": abbreviation, "n": name, "c": dialing code, "p": spelling}, under "countries".
 */
public final class LocalCountryLoader {
    private LocalCountryLoader() {
    }

    public static ArrayList<CountryBean> load(Context context) {
        ArrayList<CountryBean> list = new ArrayList<>();
        String text = FenriRaNetWork.getConfigContryCode();
        if (TextUtils.isEmpty(text) && context != null) {
            text = ProprietaryCloudApiUrlProvider.readCountryCodes(context);
        }
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        JSONObject root = JSON.parseObject(text);
        JSONArray countries = root == null ? null : root.getJSONArray("countries");
        if (countries == null) {
            return list;
        }
        for (int i = 0; i < countries.size(); i++) {
            JSONObject item = countries.getJSONObject(i);
            CountryBean bean = new CountryBean();
            bean.setAbbr(item.getString("a"));
            bean.setChinese(item.getString("n"));
            bean.setEnglish(item.getString("n"));
            bean.setCode(item.getString("c"));
            String spell = item.getString("p");
            bean.setSpell(TextUtils.isEmpty(spell) ? item.getString("n") : spell);
            list.add(bean);
        }
        return list;
    }
}
