/*
 * Forwards network API call timings and DNS lookup timings to the statistics service, but only in
 * apps whose package name is one of four listed names. run checks the package, fills the shared
 * skip list, looks up the StatService and registers both listeners, which then fire on their own
 * for each reported call. API calls named in the skip list are logged and not tracked. Each
 * listener keeps the service passed at registration, so a null service still registers listeners
 * that only log.
 */
package com.calverex.smart.apievent;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.network.api.ApiEventBean;
import com.tuya.smart.android.network.api.DnsStatBean;
import com.calverex.smart.android.network.api.IApiEvent;
import com.calverex.smart.android.network.stat.ApiEvent;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.statapi.TemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calverex.smart.api.MicroContext;

public class ApiEventPipleLine extends AbstractPipeLineRunnable {

    /**
     * Static, so it is shared across instances and read by both API listeners; run appends to it
     * each time it passes the package check, and a repeated entry does not change the contains
     * result.
     */
    public static final ArrayList<String> notStatApis = new ArrayList<>();

    public static ArrayList getNotStatApis() {
        return notStatApis;
    }

    /**
     * apistat track
     */
    public final void registerApiStat(final StatService service) {

        // Both callbacks take a generic value and act only when it is an ApiEventBean; any other
        // type is silently ignored.
        ApiEvent.registerApiEvent(new IApiEvent() {

            @Override
            public <T> void onSuccess(T t) {
                if (t instanceof ApiEventBean) {
                    ApiEventBean bean = (ApiEventBean) t;
                    L.i("ApiEventPipleLine", "onSuccess : " + bean.getApi() + "   useTime: " + bean.getUseTime());
                    if (getNotStatApis().contains(bean.getApi())) {
                        L.i("ApiEventPipleLine", "skip: " + bean.getApi());
                        return;
                    }
                    // Ten entries follow, matching the initial capacity; the success record
                    // carries the use time under t, which the failure record omits.
                    Map<String, Object> params = new HashMap<>(10);
                    String a = bean.getApi();
                    String v = bean.getApiVersion();
                    params.put("a", a);
                    params.put("v", v);
                    params.put("success", bean.isSuccess());
                    params.put("t", bean.getUseTime());
                    params.put("at", bean.getAllTime());
                    params.put("dt", bean.getDomainTime());
                    params.put("ct", bean.getConnectTime());
                    params.put("tt", bean.getTlsTime());
                    params.put("isIP", bean.isIp());
                    params.put("isQuic", bean.isQuic());
                    // The key string and the 30 are passed through unchanged; onHandler wraps the
                    // list it is given in one map under datas, so three records come back as a
                    // one-element list holding {datas: [r1, r2, r3]}.
                    if (service != null)
                        service.trackWithCallback("e889097fab1e256a452aaaad16c118b0", "apistat", params, 30, new TemporaryCallBack() {
                            @Override
                            public List<Map<String, Object>> onHandler(String s, String s1, List<Map<String, Object>> list) {
                                List<Map<String, Object>> mapList = new ArrayList<>();
                                Map<String, Object> map = new HashMap<>();
                                map.put("datas", list);
                                mapList.add(map);
                                return mapList;
                            }
                        });
                }
            }

            @Override
            public <T> void onFailure(T t) {
                if (t instanceof ApiEventBean) {
                    L.i("ApiEventPipleLine", "onFailure");
                    ApiEventBean bean = (ApiEventBean) t;
                    if (getNotStatApis().contains(bean.getApi())) {
                        L.i("ApiEventPipleLine", bean.getApi() + "  not stat");
                        return;
                    }
                    // Eleven entries: the failure record drops the use time t and adds the error
                    // code and message, keeping the other timings and transport flags.
                    Map<String, Object> params = new HashMap<>(11);
                    String a = bean.getApi();
                    String v = bean.getApiVersion();
                    params.put("a", a);
                    params.put("v", v);
                    params.put("success", bean.isSuccess());
                    params.put("code", bean.getErrorCode());
                    params.put("errorMsg", bean.getErrorMsg());
                    params.put("at", bean.getAllTime());
                    params.put("dt", bean.getDomainTime());
                    params.put("ct", bean.getConnectTime());
                    params.put("tt", bean.getTlsTime());
                    params.put("isIP", bean.isIp());
                    params.put("isQuic", bean.isQuic());
                    // Same wrapping callback as the success path, so both outcomes reach the same
                    // event in the same shape.
                    if (service != null)
                        service.trackWithCallback("e889097fab1e256a452aaaad16c118b0", "apistat", params, 30, new TemporaryCallBack() {
                            @Override
                            public List<Map<String, Object>> onHandler(String s, String s1, List<Map<String, Object>> list) {
                                List<Map<String, Object>> mapList = new ArrayList<>();
                                Map<String, Object> map = new HashMap<>();
                                map.put("datas", list);
                                mapList.add(map);
                                return mapList;
                            }
                        });

                }
            }
        });
    }


    /**
     * dnsstat track
     */

    public final void registerDnsStat(final StatService service) {
        ApiEvent.registerDNSStatEvent(new IApiEvent() {
            @Override
            public <T> void onSuccess(T t) {
                // Logged before the type check, so this line appears even when the value is not a
                // DnsStatBean.
                L.i("ApiEventPipleLine", "registerDNSStatEvent success");
                if (t instanceof DnsStatBean) {
                    DnsStatBean dnsStatBean = (DnsStatBean) t;
                    Map<String, Object> params = new HashMap<>();
                    params.put("host", dnsStatBean.getHost());
                    params.put("useTime", dnsStatBean.getUseTime());
                    params.put("ips", dnsStatBean.getIps());
                    // A lookup reporting zero use time is dropped after its params are built, so
                    // only lookups with a nonzero time are tracked.
                    if (dnsStatBean.getUseTime() == 0) {
                        return;
                    }
                    if (service != null)
                        service.trackSimpleParams("87076e150d7ae50adbf2e47e4fb1efb8", params);

                }
            }

            @Override
            public <T> void onFailure(T t) {
                // Failed DNS lookups are only logged, never tracked.
                L.i("ApiEventPipleLine", "registerDNSStatEvent onFailure");
            }
        });
    }

    @Override
    public void run() {
        String packageName = MicroContext.getApplication().getPackageName();
        boolean isBusinessApp = "com.tuya.smart".equals(packageName)
                || "com.tuya.smartiot".equals(packageName)
                || "com.tuya.smartlife".equals(packageName)
                || "com.tuya.smartlifeiot".equals(packageName);
        // Any other package returns here, leaving the skip list empty and no listeners registered.
        if (!isBusinessApp) {
            return;
        }

        notStatApis.add("tuya.p.time.get");
        notStatApis.add("tuya.m.storage.upload.sign");
        notStatApis.add("m.hades.app.real.time.log");
        notStatApis.add("tuya.wind.config.data.patch.query");

        // The lookup may yield null; both register methods still install their listeners and guard
        // each tracking call.
        StatService service = (StatService) MicroContext.getServiceManager().findServiceByName(StatService.class.getName());
        registerApiStat(service);
        registerDnsStat(service);
    }


}
