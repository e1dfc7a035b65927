/*
 * Decides which server certificate pins the HTTP and QUIC clients use, and loads, checks and
 * rebuilds them. Pin lists per domain come from the cache under KEY_CACHE_CERS, or else from an
 * encrypted bundled asset. They are kept in the static tuyaCersBeanList after the first non-empty
 * load. Every consumer (createPinner, createPublicKeyPins, the validity checks) reads through
 * getTuyaCersBeans and applies checkExpireTimeAllowed to each certificate. A domain is used only
 * when none of its certificates is expired or within thirty days of expiry. On a pinning error,
 * handlingCertificateErrors may swap the shared OkHttp client for one without pins, and it always
 * asks for a refresh.
 */
package com.tuya.smart.android.network.http.pin;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.android.network.bean.TuyaCersBean;
import com.tuya.smart.android.network.http.dns.cache.CacheUtils;
import com.tuya.smart.android.network.quic.PublicKeyPinInfo;
import com.tuya.smart.android.network.util.AESCTRUtil;
import com.tuya.smart.android.network.util.AssetsManager;
import com.calverex.smart.android.network.util.TimeStampManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class TuyaCertificatePinner {
    public static final String TAG = "TuyaCertificatePinner";
    /**
     * Memoized result of getTuyaCersBeans; nothing in this class clears it, so saveCersToCache
     * does not change what later calls return while this list is non-empty.
     */
    public static List<TuyaCersBean> tuyaCersBeanList;
    public final static String KEY_CACHE_CERS = "key_cache_cers";

    /**
     * Asks CertPinRefresher for new certificates only when at least one loaded certificate fails
     * checkExpireTimeAllowed.
     */
    public static void certCheck() {
        boolean certsExpire = checkCertValidity();
        if (certsExpire) {
            refreshCers();
        }
    }

    /**
     * Thirty days, used for the expiration time checks
     * 三十天，用于后续的过期时间检查
     */
    public static final long THIRTY_DAY = 2592000L;

    /**
     * 检查证书的有效性：看看证书中是否存在已过期或者即将过期的。
     *
     * @return Expired or invalid certificates exist
     * 存在已过期或者无效的证书
     */
    public static boolean checkCertValidity() {
        // This local shadows the static field; it is filled through getTuyaCersBeans, so it may
        // trigger the first load.
        List<TuyaCersBean> tuyaCersBeanList = getTuyaCersBeans();
        boolean certsExpire = false;
        if (tuyaCersBeanList != null && tuyaCersBeanList.size() > 0) {
            for (TuyaCersBean tuyaCersBean : tuyaCersBeanList) {
                // Stops the outer loop once an inner loop has found a failing certificate; the
                // result is true as soon as any one certificate in any domain fails.
                if (certsExpire) {
                    break;
                }
                List<TuyaCersBean.CersBean> cersBeanList = tuyaCersBean.getCerts();
                if (cersBeanList != null && cersBeanList.size() > 0) {
                    for (TuyaCersBean.CersBean cersBean : cersBeanList) {
                        boolean checkExpireTimeAllowed = checkExpireTimeAllowed(cersBean.getETime());
                        if (!checkExpireTimeAllowed) {
                            certsExpire = true;
                            break;
                        }
                    }
                }
            }
        }
        return certsExpire;
    }

    public static void refreshCers() {
        CertPinRefresher.getInstance().refreshCerts();
    }

    public static List<TuyaCersBean> getCersFromCache() {
        // The cache holds plain JSON, unlike the default asset; an empty or unparsable value gives
        // an empty list.
        return stringToList(CacheUtils.getString(KEY_CACHE_CERS, ""), TuyaCersBean.class);

    }

    public static List<TuyaCersBean> getDefaultCers() {
        String   k2 ="ty_domains_v1/pins";
        String   tuyaCersTxtFile=AssetsManager.getStringFromAssets(FenriRaNetWork.getAppContext(), k2);
        if( TextUtils.isEmpty(tuyaCersTxtFile)){
            // Fall back to the alternate asset path
            byte[] k1={89,50,86,121,99,119,61,61};
            String k3 = new String(Base64.decode(k1, Base64.DEFAULT));
            tuyaCersTxtFile=AssetsManager.getStringFromAssets(FenriRaNetWork.getAppContext(), k3);
        }
        // The asset text is decrypted first; backslashes are then stripped from the decrypted JSON
        // so that escaped quotes parse.
        List<TuyaCersBean> tuyaCersBeans = stringToList(parseDomainsConfig(tuyaCersTxtFile).replace("\\", ""),TuyaCersBean.class);
        return tuyaCersBeans;
    }


    /**
     * Get certificate information that needs to be validated in non running state
     * 获取经非运行状态中需要验证的证书信息
     */
    public static List<TuyaCersBean> getTuyaCersBeans() {
        // A null or empty memo falls through, so an empty result is retried on the next call
        // rather than stuck.
        if (tuyaCersBeanList != null && !tuyaCersBeanList.isEmpty()) {
            return tuyaCersBeanList;
        }
        try {
            // Cached certificates take priority; the bundled asset is used only when the cache
            // parses to nothing.
            if (!cacheCersExists()) {
                tuyaCersBeanList = getDefaultCers();
            } else {
                tuyaCersBeanList = getCersFromCache();
            }
        } catch (Throwable e) {
            // Any failure, such as a short or undecryptable asset, is only logged; the field keeps
            // its previous value, possibly null.
            L.e(TAG, "get cer failed: ", e);
        }
        return tuyaCersBeanList;
    }

    public static boolean cacheCersExists() {
        // Parses the cache string once here; getTuyaCersBeans then parses it again through
        // getCersFromCache.
        List<TuyaCersBean> cersFromCache = getCersFromCache();
        return cersFromCache != null && cersFromCache.size() > 0;
    }

    public CertificatePinner createPinner() {

        // May return null; callers must treat null as no pinning.
        return putCersListToCertificatePinner(getTuyaCersBeans());
    }

    private CertificatePinner putCersListToCertificatePinner(List<TuyaCersBean> tuyaCersBeans) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        int specifyCert = 0;
        if (tuyaCersBeans != null && tuyaCersBeans.size() != 0) {
            for (TuyaCersBean tuyaCersBean : tuyaCersBeans) {
                String domainUrl = tuyaCersBean.getDomain();
                List<TuyaCersBean.CersBean> cersBeanList = tuyaCersBean.getCerts();
                // A domain enters the builder only if every one of its certificates passes the
                // expiry check; a single failing certificate drops all pins for that domain.
                if (cersBeanList.size() > 0) {
                    boolean cerValidity = true;
                    for (TuyaCersBean.CersBean cersBean : cersBeanList) {
                        boolean checkExpireTimeAllowed = checkExpireTimeAllowed(cersBean.getETime());
                        if (!checkExpireTimeAllowed) {
                            cerValidity = false;
                            L.w(TAG, "Local cert " + cersBean.getVer() + " have some problems! (The certs will or have been out of date!)");
                        }
                    }
                    if (cerValidity) {
                        L.i(TAG, "putCersListToCertificatePinner domain: " + domainUrl);
                        for (TuyaCersBean.CersBean cersBean : cersBeanList) {
                            specifyCert++;
                            // OkHttp requires each pin string to start with "sha256/" or "sha1/"
                            // and throws IllegalArgumentException otherwise.
                            builder.add(domainUrl, cersBean.getVer());
                            L.i(TAG, "putCersListToCertificatePinner cert: " + cersBean.getVer());
                        }
                    }
                }
            }
            // Returns null both for a null or empty input list and when every domain was dropped,
            // so no pinner without pins is ever built here.
            if (specifyCert > 0) {
                return builder.build();
            } else {
                L.i(TAG, "putCersListToCertificatePinner : no cers match!");
            }
        }
        return null;
    }

    public void handlingCertificateErrors(String servername, String trustedHost) {
        // With no domain equal to servername, the check stays true, so the error is only logged
        // and the client is left pinned.
        if (hostNameVersExpiretimeAllowed(servername)) {
            L.e(TAG, "Certificate verification does not pass!");
        } else {
            downgrade();
        }
        // A refresh is requested whichever branch ran.
        refreshCers();
    }

    private void downgrade() {
        // Copies the shared client's settings and replaces only its pinner with
        // CertificatePinner.DEFAULT, which holds no pins. The result is then installed globally.
        OkHttpClient.Builder builder = FenriRaNetWork.getOkHttpClient().newBuilder();
        builder.certificatePinner(CertificatePinner.DEFAULT).build();
        FenriRaNetWork.setOkHttpClient(builder.build());
    }

    private boolean hostNameVersExpiretimeAllowed(String serverName) {
        boolean allowed = true;
        List<TuyaCersBean> tuyaCersBeans = getTuyaCersBeans();
        if (tuyaCersBeans != null && tuyaCersBeans.size() > 0) {
            for (TuyaCersBean tuyaCersBean : tuyaCersBeans) {
                if (tuyaCersBean == null) continue;
                // Matching is by exact string equality with the stored domain, with no wildcard
                // handling.
                if (serverName.equals(tuyaCersBean.getDomain())) {
                    for (TuyaCersBean.CersBean cersBean : tuyaCersBean.getCerts()) {
                        boolean checkExpireTimeAllowed = checkExpireTimeAllowed(cersBean.getETime());
                        // ANDs across all certificates of matching entries, so one failing
                        // certificate makes the result false.
                        allowed = allowed & checkExpireTimeAllowed;
                    }
                }
            }
        }
        return allowed;
    }

    /**
     * Check and test the validity of the certificate
     *
     * @param expireTime pins list expiration time
     * @return true Allow adding to the PiN list
     */
    public static boolean checkExpireTimeAllowed(long expireTime) {
        // Example: now 1,000,000 and expiry 3,000,000 gives a gap of 2,000,000, which is below
        // 2,592,000, so false. An expiry of 4,000,000 gives true.
        long timeStamp = TimeStampManager.instance().getCurrentTimeStamp();
        if (timeStamp > expireTime) {
            L.w(TAG, "checkExpireTimeAllowed  expireTime: " + expireTime + " is out of date! ");
            return false;
        }
        if ((expireTime - timeStamp) < THIRTY_DAY) {
            L.w(TAG, "checkExpireTimeAllowed  expireTime: " + expireTime + " will expire in three days ! ");
            return false;
        }
        return true;
    }


    public static void saveCersToCache(String cers) {
        CacheUtils.set(KEY_CACHE_CERS, cers);
    }

    /**
     * string to List
     */
    public static <T> List<T> stringToList(String value, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(value)) {
                // A parse exception leaves the empty list in place, so callers see an empty list
                // instead of an exception.
                list = JSON.parseArray(value, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<PublicKeyPinInfo> createPublicKeyPins() {
        List<PublicKeyPinInfo> res = new ArrayList<>();

        List<TuyaCersBean> tuyaCersBeans = getTuyaCersBeans();
        // Returns null for no input, but an empty list when input exists and no domain qualifies.
        if (tuyaCersBeans != null && tuyaCersBeans.size() != 0) {
            for (TuyaCersBean tuyaCersBean : tuyaCersBeans) {
                String domainUrl = tuyaCersBean.getDomain();
                List<TuyaCersBean.CersBean> cersBeanList = tuyaCersBean.getCerts();
                if (cersBeanList.size() > 0) {
                    boolean cerValidity = true;
                    for (TuyaCersBean.CersBean cersBean : cersBeanList) {
                        boolean checkExpireTimeAllowed = checkExpireTimeAllowed(cersBean.getETime());
                        if (!checkExpireTimeAllowed) {
                            cerValidity = false;
                            L.w(TAG, "Local cert " + cersBean.getVer() + " have some problems! (The certs will or have been out of date!)");
                        }
                    }
                    // The same all-certificates-valid rule as putCersListToCertificatePinner, so
                    // both pinning paths accept the same domains.
                    if (cerValidity) {
                        PublicKeyPinInfo publicKeyPinInfo = new PublicKeyPinInfo(domainUrl);
                        publicKeyPinInfo.pinsSha256 = new HashSet<>();
                        long earliestETime = Long.MAX_VALUE;
                        L.i(TAG, "createPublicKeyPins domain: " + domainUrl);
                        for (TuyaCersBean.CersBean cersBean : cersBeanList) {
                            String val = cersBean.getVer();
                            final int prefixLength = "sha256/".length();
                            // Strips the 7-character "sha256/" prefix and decodes the rest to the
                            // raw hash bytes.
                            String encoded = val.substring(prefixLength);
                            byte[] sha256Bytes = Base64.decode(encoded, Base64.DEFAULT);
                            publicKeyPinInfo.pinsSha256.add(sha256Bytes);
                            earliestETime = Math.min(earliestETime, cersBean.getETime());

                        }
                        // Uses the earliest certificate expiry for the whole domain. Example:
                        // eTimes 1,700,000,000 and 1,650,000,000 give Date(1,650,000,000,000 ms).
                        publicKeyPinInfo.expirationDate = new Date(earliestETime * 1000L);
                        if (!publicKeyPinInfo.pinsSha256.isEmpty()) {
                            res.add(publicKeyPinInfo);
                        }
                    }
                }
            }
            return res;
        }
        return null;
    }

    public static String parseDomainsConfig(String value) {
        // The decoded payload is a 32-byte IV followed by ciphertext. A payload shorter than 32
        // bytes makes the text array size negative and throws NegativeArraySizeException.
        byte[] decode = Base64.decode(value.getBytes(), Base64.DEFAULT);
        byte[] iv = new byte[32];
        byte[] text = new byte[decode.length - iv.length];
        System.arraycopy(decode, 0, iv, 0, iv.length);
        System.arraycopy(decode, iv.length, text, 0, decode.length - iv.length);
        // The ciphertext alone is re-encoded as Base64 because AESCTRUtil.decrypt takes it in that
        // form.
        return AESCTRUtil.decrypt(iv, Base64.encodeToString(text, Base64.DEFAULT));
    }
}
