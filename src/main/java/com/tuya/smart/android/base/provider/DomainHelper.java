/*
 * Builds a map from region name to Domain out of bundled assets. If the ty_domains_v1 asset folder
 * has entries, its regions file is decrypted by parseDomainsConfig, stripped of backslashes and
 * fastjson @type markers, and parsed into ServerDomainBean records whose DNS info is merged into
 * each Domain. Otherwise each file under ty_domains is parsed as one Domain keyed by its file
 * name. The region flagged as default is also stored under DOMAIN_DEFAULT, and read or parse
 * failures or an empty result end in a RuntimeException.
 */
package com.tuya.smart.android.base.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.android.network.util.AESCTRUtil;
import com.tuya.smart.android.network.util.AssetsManager;
import com.calverex.smart.android.user.bean.Domain;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DomainHelper {
    public static final String DOMAIN_DEFAULT = "DEFAULT";
    public static final String DOMAIN_CUSTOM = "custom";
    private static final String TY_DOMAINS = "ty_domains";
    private static final String TY_DOMAINS_V1 = "ty_domains_v1";

    /**
     * The decoded bytes are a 32-byte key followed by the ciphertext, which is re-encoded to
     * Base64 for AESCTRUtil.decrypt. Null or empty text returns an empty string, and decoded input
     * under 32 bytes gives a negative array size and throws.
     */
    public static String parseDomainsConfig(String text){
        if(TextUtils.isEmpty(text)) return "";
        byte[] baseStr = Base64.decode(text.getBytes(), Base64.DEFAULT);
        byte[] key = new byte[32];
        byte[] data = new byte[baseStr.length - key.length];
        System.arraycopy(baseStr, 0, key, 0, key.length);
        System.arraycopy(baseStr, key.length, data, 0, data.length);
        return AESCTRUtil.decrypt(key, Base64.encodeToString(data, Base64.DEFAULT));
    }

    /**
     * 获取域名配置文件列表
     */
    public static Map<String, Domain> loadDomainsFormAssets(Context context) {
        Map<String, Domain> map = null;
        try {
            String[] array = context.getAssets().list(TY_DOMAINS_V1);
            String defDns2Url = new String(Base64.decode("aHR0cHM6Ly9oMi1ldS5pb3QtZG5zLmNvbQ==",Base64.DEFAULT));
            if (array != null && array.length > 0) {
                String json = parseDomainsConfig(AssetsManager.getStringFromAssets(context, "ty_domains_v1/regions"));
                // Removing every backslash unescapes the quotes so the text parses as a plain JSON
                // array.
                json=json.replace("\\","");
                // The comma-prefixed marker is removed first so no stray comma is left behind, and
                // the bare form on the next line catches a marker that is the first field.
                json=json.replace(", \"@type\": \"com.alibaba.fastjson.JSONObject\"","");
                json=json.replace("\"@type\": \"com.alibaba.fastjson.JSONObject\"","");

                List<ServerDomainBean> serverDomainBeans = JSON.parseArray(json, ServerDomainBean.class);
                map = new HashMap<>();
                for (ServerDomainBean serverDomainBean : serverDomainBeans) {
                    Domain regionConfig = serverDomainBean.regionConfig;
                    ServerDomainBean.DnsInfoBean dnsInfo = serverDomainBean.dnsInfo;
                    // Without dnsInfo, the Domain keeps whatever DNS fields came from
                    // regionConfig.
                    if(dnsInfo!=null){
                        regionConfig.setDnsIps(dnsInfo.dnsIps);
                        regionConfig.setDnsUrl(dnsInfo.dnsUrl);
                        if(TextUtils.isEmpty(dnsInfo.dns2Url)){
                            // 未下发 dns2Url 时使用默认值
                            regionConfig.setDns2Url(defDns2Url);
                        }else{
                            regionConfig.setDns2Url(dnsInfo.dns2Url);
                        }
                    }
                    regionConfig.setDefaultRegion(serverDomainBean.defaultConfig);
                    // If a region name repeats, the later record replaces the earlier one.
                    map.put(serverDomainBean.region, regionConfig);
                }

                Domain defaultDomain = null;
                if (!map.isEmpty()) {
                    // If several regions are flagged default, the last one in HashMap iteration
                    // order wins, not the last one in file order.
                    for (Map.Entry<String, Domain> stringDomainEntry : map.entrySet()) {
                        Domain domain = stringDomainEntry.getValue();
                        if (domain.isDefaultRegion()) {
                            defaultDomain = domain;
                        }
                    }
                    if (defaultDomain != null) {
                        map.put(DOMAIN_DEFAULT, defaultDomain);
                    }
                }

            } else {
                map = loadDomainsV0(context);
            }

        } catch (IOException | JSONException e) {
            throw new RuntimeException("Tuya domain config read error.");
        }
        // Both branches reach this check, so an empty regions array or no ty_domains files ends
        // here.
        if (map.isEmpty()) {
            throw new RuntimeException("The domain configuration is not packaged, please check app configuration.");
        }
        return map;
    }

    //原有域名加载方式
    private static HashMap<String, Domain> loadDomainsV0(Context context) throws IOException {
        HashMap<String, Domain> map = new HashMap<>();
        String[] array = context.getAssets().list(TY_DOMAINS);
        if (array != null && array.length > 0) {
            for (String fileName : array) {
                // The whole file name, including any extension, becomes the region key.
                Domain domain = JSON.parseObject(AssetsManager.getStringFromAssets(context, TY_DOMAINS + "/" + fileName), Domain.class);
                map.put(fileName, domain);
            }
        }
        return map;
    }
}
