/*
 * Runs a network diagnosis for one device and shows its progress as a check list whose rows 0, 1
 * and 2 the code updates. The constructor loads the rows and the RSSI threshold from the model and
 * starts NetCheckAsyncTask. doInBackground only publishes the first step and arms a timer; the
 * remaining steps run on Timer and ThreadEnv executor threads and report through publishProgress,
 * so every row change happens in onProgressUpdate. A device the cache marks as locally online
 * takes the signal-then-latency path (step 2), and any other device gets a domain reachability
 * check (step 1). When either path completes it publishes ALLFINISH, which trims the list, ends
 * the checking state and releases timers and listeners; retryCheck repeats the sequence with fresh
 * rows.
 */
package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.calverex.netdiagnosis.LDNetDiagnoService.LDNetTraceRoute;
import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.TraceRouteHelper;
import com.calverex.netdiagnosis.panel.bean.NetworkCheckBean;
import com.calverex.netdiagnosis.panel.bean.NetworkCheckModel;
import com.calverex.netdiagnosis.panel.utils.NetUtils;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.panel.usecase.panelmore.bean.RssiExtremityBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingSearchDeviceListener;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.DeviceActiveEnum;
import com.calverex.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The presenter keeps the outcome flags pingOk, signalGood, resultState and networkGood that the
 * inner task reads and writes. Because they live here and not on the task, their values carry over
 * into a task started by retryCheck.
 */
public class NetworkCheckPresenter extends BasePresenter {
    private INetworkCheck.INetworkCheckModelView model;
    private INetworkCheck.INetworkCheckView view;
    private Context context;
    private NetCheckAsyncTask checkTask;
    private String devId;
    /**
     * This is static, so each successful threshold callback changes it for every presenter
     * instance. Until a callback arrives, the comparison in requestSignal uses -70 or the last
     * value received.
     */
    private static int rssiThreshold = -70;
    /**
     * Computed at ALLFINISH as signalGood && netOk, and passed to the view only when the model
     * supplies the result rows.
     */
    boolean networkGood = false;
    private INetworkCheck.GetRssiExtremityCallback rssiCallback;
    /**
     * Set by the failure handlers in onProgressUpdate (1, 3 or 7). It is reported only when the
     * model's result request fails, and stays -1 if no failure handler ran.
     */
    private int resultState = -1;
    private RetryListener retryListener;

    /**
     * devId comes from the intent's "devId" extra. If the extra is missing, devId is null, and the
     * discovery listener's devId.equals call would then fail.
     */
    public NetworkCheckPresenter(Context context, Intent intent, INetworkCheck.INetworkCheckView view) {
        model = new NetworkCheckModel(context);
        this.view = view;
        this.context = context;
        this.devId = intent.getStringExtra("devId");

        // The same list instance is shown here and passed to the task, which edits, trims or
        // refills it in place.
        checkData = model.getCheckData();
        // Only a non-null bean moves the threshold; onFail leaves the current value in place.
        rssiCallback = new INetworkCheck.GetRssiExtremityCallback() {
            @Override
            public void onSuccess(RssiExtremityBean bean) {
                if (bean != null) {
                    rssiThreshold = bean.getValue();
                }

            }

            @Override
            public void onFail() {

            }
        };
        model.getRssiExtremity(devId, rssiCallback);
        // The list is shown with allChecked (false) as the finished flag before any check has run.
        view.showCheckList(checkData, allChecked);

        checkTask = new NetCheckAsyncTask(devId);
        checkTask.execute(this.context, this.view, checkData);
    }

    @Override
    public void onDestroy() {
        // The order matters. Clearing taskPending first stops a timer task that is already firing
        // from publishing its message and starting the latency step. cancel(true) makes later
        // publishProgress calls post nothing. release then stops the timers and detaches the
        // discovery listener.
        super.onDestroy();
        rssiCallback = null;
        if (checkTask != null) {
            checkTask.taskPending = false;
            checkTask.cancel(true);
            checkTask.release();
        }
    }

    /**
     * This field initializer runs before the constructor body, which replaces the list with the
     * model's rows.
     */
    private List<NetworkCheckBean> checkData = new ArrayList<>();
    private boolean allChecked = false;

    /**
     * Set only by NETSTATUS and cleared by the ping failure handlers. While it is false, ALLFINISH
     * skips the model's result rows.
     */
    private boolean pingOk = false;
    private boolean signalGood = true;

    /**
     * One diagnosis run. Its fields hold that run's progress, and it is fed by callbacks on
     * several threads while the row updates stay on the main thread.
     */
    class NetCheckAsyncTask extends AsyncTask {
        private String devId;
        private Context context;
        private INetworkCheck.INetworkCheckView view;
        private List<NetworkCheckBean> checkResults = new ArrayList<>();
        private Timer pollTimer;
        /**
         * Written from the discovery callback and from the 2-second timer thread, so it is
         * volatile. Whichever path sees it false first sets it and runs checkCloudUrl.
         */
        private volatile boolean deviceFound = false;

        /**
         * Starts true; the cloud path, the latency failures, a failed trace and a signal timeout
         * clear it. ALLFINISH passes it to setCheckState.
         */
        private volatile boolean netOk = true;

        /**
         * GETWENTY clears it when no signal reading arrives. ALLFINISH then drops row 2 and ends
         * without the model's result rows.
         */
        private boolean keepThirdItem = true;

        private TimerTask pollTask;
        private IThingDevice device;
        /**
         * Cleared by the first scheduleMessage task that runs, and by onDestroy. Any later
         * scheduled task then does nothing.
         */
        private volatile boolean taskPending = true;

        /**
         * Passed to every showCheckList call; becomes true once ALLFINISH marks the rows.
         */
        private boolean finished = false;
        /**
         * 0 means no Wi-Fi reading has arrived; the latency and trace steps test for that to mark
         * row 1 as no response.
         */
        private int signalStrength = 0;
        /**
         * 0 before a path is chosen, 1 for the cloud reachability path, 2 for the local signal
         * path. ALLFINISH trims rows by it, and requestSignal accepts readings only in step 2.
         */
        private int step = 0;
        /**
         * Makes requestSignal handle only its first reading.
         */
        private boolean signalRequested = false;
        private TraceRouteHelper traceHelper;
        private AtomicBoolean busy = new AtomicBoolean();

        private IThingSearchDeviceListener deviceSearchListener = new IThingSearchDeviceListener() {
            @Override
            public void onDeviceFind(String deviceId, DeviceActiveEnum reason) {
                // The first match hands checkCloudUrl, which does network work, to the executor
                // instead of running it in the callback.
                if (devId.equals(deviceId)) {
                    if (!deviceFound) {
                        deviceFound = true;
                        ThreadEnv.executor().execute(new Runnable() {
                            @Override
                            public void run() {
                                checkCloudUrl();
                            }
                        });
                    }
                }
            }
        };

        /**
         * If the plugin is absent, device stays null and LAN discovery is skipped.
         */
        private IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);

        public NetCheckAsyncTask(String devId) {
            if (devicePlugin != null) {
                this.device = devicePlugin.newDeviceInstance(devId);
            }
            this.devId = devId;
            signalRequested = false;
        }

        /**
         * Runs on a timer thread after the signal step. Result 1 marks row 2 normal and finishes
         * here. 0 and -1 hand off to runTraceRoute, which publishes its own row-2 result and
         * ALLFINISH. measureLatency returns only these three values.
         */
        private void checkCloudLatency() {
            IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
            if (userPlugin == null)
                return;
            Domain domain = userPlugin.getUserInstance().getUser().getDomain();
            int value = measureLatency(NetUtils.parseHost(domain.getMobileApiUrl()));
            if (value == 1) {   //网络延迟正常
                publishProgress(NETSTATUS);
            } else if (value == 0) {
                runTraceRoute();
                netOk = false;
                return;
            } else if (value == -1) { //多次失败或平均延迟过高
                netOk = false;
                runTraceRoute();
                return;
            }

            // signalStrength is still 0 when the 5-second timeout fired before any reading, so row
            // 1 is marked as no response again before finishing.
            if (this.signalStrength == 0) {
                publishProgress(GETWENTY);
            }
            publishProgress(ALLFINISH);
        }

        /**
         * With no cached bean, no timer is set and nothing further is published from this method.
         * An online device marks row 0 passed after 2 seconds and moves to step 2. Otherwise LAN
         * discovery runs, and either a discovery match or the 2-second timer leads to
         * checkCloudUrl.
         */
        private void scheduleDeviceCheck() {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(this.devId);
            if (deviceBean != null) {
                if (deviceBean.getIsLocalOnline()) {
                    pollTask = new TimerTask() {
                        @Override
                        public void run() {
                            publishProgress(CLOUDURL);
                            setStep(2);
                            checkWifiSignal();
                        }
                    };
                    pollTimer = new Timer();
                    pollTimer.schedule(pollTask, 2000);
                } else {
                    deviceFound = false;
                    if (devicePlugin != null) {
                        devicePlugin.getFenriRaDeviceInstance().discoveredLanDevice(deviceSearchListener);
                    }
                    pollTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (!deviceFound) {
                                deviceFound = true;
                                checkCloudUrl();
                            }
                        }
                    };
                    pollTimer = new Timer();
                    pollTimer.schedule(pollTask, 2000);
                }
            }
        }

        /**
         * A reachable API host still marks row 0 failed, with the device no-response texts. An
         * unreachable host uses the network error texts. Step 1 makes ALLFINISH keep only row 0.
         */
        private void checkCloudUrl() {
            IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
            if (userPlugin == null)
                return;
            Domain domain = userPlugin.getUserInstance().getUser().getDomain();
            if (NetUtils.isDomainReachable(NetUtils.parseHost(domain.getMobileApiUrl()))) {
                publishProgress(DNSNORMAL);
            } else {
                publishProgress(DNSEXCEPTION);
            }
            this.netOk = false;
            setStep(1);
            publishProgress(ALLFINISH);
        }


        /**
         * Pings the host five times and returns a verdict. It returns -1 once three pings report
         * -1. It returns 0 as soon as any ping reports 0. Otherwise it averages over the pings that
         * did not report -1 and
         * returns -1 if the average is above 500, or 1 if not. For example, 100, 200, 300, 400 and
         * 500 give 1500 / 5 = 300, so the result is 1.
         */
        private int measureLatency(String domain) {
            publishProgress(BEGINPING);
            int nerror = 0;
            int total = 0;
            for (int i = 0; i < 5; i++) {
                int time = NetUtils.ping(domain);
                if (time == -1) {
                    if (++nerror >= 3) {
                        return -1;
                    }
                    continue;
                }
                if (time == 0) {
                    return 0;
                }
                total += time;
            }
            // Three failures have already returned, so the divisor is 3 to 5. For example, two
            // failures and 300, 400, 500 give 1200 / 3 = 400, so the result is 1.
            int avgvalue = total / (5 - nerror);
            if (avgvalue > 500) {
                return -1;
            } else {
                return 1;
            }
        }

        /**
         * Shows the spinner on row 1, asks the device for its signal, and arms a 5-second GETWENTY
         * timeout. A reading that arrives in time replaces that timer through scheduleMessage.
         */
        private void checkWifiSignal() {
            publishProgress(GETWIFISIGNAL);
            requestSignal();
            scheduleMessage(GETWENTY, 5 * 1000);
        }

        /**
         * Progress codes passed through publishProgress and dispatched in onProgressUpdate; each
         * value is distinct.
         */
        public static final int CLOUDURL = 0;
        public static final int DNSNORMAL = 2;
        public static final int DNSEXCEPTION = 1;
        public static final int NETSTATUS = 4;
        public static final int PINGERROR = 5;
        public static final int REFRESH = 444;
        public static final int ALLFINISH = 555;
        public static final int HIGHSIGNAL = 7;    //wifi 信号优异
        public static final int LOWSIGNAL = 8;
        public static final int BEGINCHECK = 111;
        public static final int GETWIFISIGNAL = 222;
        public static final int GETWENTY = 9;      //获取 wifi 信号超时
        public static final int BEGINPING = 333;
        public static final int PINGTIMEOUT = 6;

        /**
         * This detaches the discovery listener and the event bus registration. The timers are
         * cancelled and dereferenced.
         */
        private void release() {
            // The timer fields are checked for null before cancelling, so a second call, such as
            // onDestroy after ALLFINISH has already released, does not touch the timers again.
            if (pollTimer != null) {
                pollTimer.cancel();
            }
            if (pollTask != null) {
                pollTask.cancel();
            }
            pollTimer = null;
            pollTask = null;
            if (this.devicePlugin != null) {
                this.devicePlugin.getFenriRaDeviceInstance().unRegisterDiscoveredLanDeviceListener(deviceSearchListener);
            }
            ThingSdk.getEventBus().unregister(this);
        }

        /**
         * Cancelling the previous timer drops any task still waiting on it. For example, a reading
         * at 1.2 seconds schedules HIGHSIGNAL with delay 0, which discards the pending 5-second
         * GETWENTY timeout. If that timeout had already started running, taskPending lets only the
         * first task publish and start checkCloudLatency.
         */
        private void scheduleMessage(final int msg, int delay) {
            this.pollTask = new TimerTask() {
                @Override
                public void run() {
                    if (NetCheckAsyncTask.this.taskPending) {
                        NetCheckAsyncTask.this.taskPending = false;
                        publishProgress(msg);
                        checkCloudLatency();
                    }
                }
            };
            if (pollTimer != null) {
                pollTimer.cancel();
            }
            pollTimer = new Timer();
            pollTimer.schedule(pollTask, delay);
        }

        private int getStep() {
            return this.step;
        }

        private void setStep(int value) {
            this.step = value;
        }

        /**
         * Runs on the executor. If the user plugin is missing, it returns before publishing any
         * result or ALLFINISH. Otherwise success marks row 2 normal and sets netOk; failure marks
         * row 2 as a timeout.
         */
        private void runTraceRoute() {
            ThreadEnv.executor().execute(new Runnable() {
                @Override
                public void run() {
                    LDNetTraceRoute.LDNetTraceRouteListener listener = new LDNetTraceRoute.LDNetTraceRouteListener() {
                        @Override
                        public void onNetTraceUpdate(String log) {
                        }

                        @Override
                        public void onNetTraceFinish() {

                        }
                    };
                    traceHelper = new TraceRouteHelper(listener, true);
                    IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
                    if (userPlugin == null)
                        return;
                    Domain domain = userPlugin.getUserInstance().getUser().getDomain();
                    Uri uri = Uri.parse(domain.getMobileApiUrl());
                    boolean ok = false;
                    // At most three attempts; stops at the first success, and an exception ends
                    // the loop with ok still false.
                    for (int i = 0; i < 3; i++) {
                        try {
                            ok = traceHelper.traceRoute(uri.getHost());
                            if (ok) {
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    if (ok) {
                        publishProgress(NETSTATUS);
                        netOk = true;
                    } else {
                        netOk = false;
                        publishProgress(PINGTIMEOUT);
                    }
                    // Same no-reading rule as in checkCloudLatency: a zero signalStrength marks
                    // row 1 as no response before finishing.
                    if (signalStrength == 0) {
                        publishProgress(GETWENTY);
                    }
                    publishProgress(ALLFINISH);
                }
            });
        }

        /**
         * The device fields and the result go into the map only when the cache holds the device;
         * otherwise an empty map is reported. Nothing is sent if the stat service cannot be found
         * by class name.
         */
        private void reportResult(int result) {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            Map<String, String> infos = new HashMap<>();
            if (null != deviceBean) {
                // 设备 ID
                infos.put("devId", devId);

                // 设备 pid
                infos.put("pid", deviceBean.getProductId());

                // 设备分类
                infos.put("category", deviceBean.getCategory());

                // 设备二级分类
                infos.put("category_code", deviceBean.getCategoryCode());

                infos.put("result", String.valueOf(result));
            }
            StatService serviceNeedLogin = (StatService) MicroServiceManager.getInstance().findServiceByName(StatService.class.getName());
            if (serviceNeedLogin != null) {
                serviceNeedLogin.reportEventWithInfos("thing_8duscetpzfmdmc9svm42f89teky6y8z0", infos);
            }
        }

        /**
         * device is created in the constructor from devicePlugin, so this call needs that plugin
         * to have been present.
         */
        public void requestSignal() {
            device.requestWifiSignal(new WifiSignalListener() {
                @Override
                public void onSignalValueFind(String ssid) {
                    // Readings outside step 2, or after the first accepted one, are ignored.
                    if (getStep() != 2 || signalRequested) {
                        return;
                    }
                    signalRequested = true;
                    // The reported value must be a decimal integer string; Integer.parseInt throws
                    // otherwise.
                    signalStrength = Integer.parseInt(ssid);
                    // The comparison is strict. For example, -65 > -70 gives HIGHSIGNAL, while
                    // exactly -70 gives LOWSIGNAL and sets resultState to 7.
                    if (signalStrength > rssiThreshold) {
                        signalGood = true;
                        scheduleMessage(HIGHSIGNAL, 0);
                    } else {
                        signalGood = false;
                        scheduleMessage(LOWSIGNAL, 0);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    L.i("requestWifiSignal", "error" + errorCode + "," + errorMsg);
                }
            });

        }

        /**
         * Publishes BEGINCHECK and arms the first timer, then returns right away; later progress
         * comes from timer and executor threads. Those publishProgress calls still reach
         * onProgressUpdate until the task is cancelled.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            context = (Context) objects[0];
            view = (INetworkCheck.INetworkCheckView) objects[1];
            checkResults = (List<NetworkCheckBean>) objects[2];
            publishProgress(BEGINCHECK);
            scheduleDeviceCheck();
            return "";
        }

        @Override
        protected void onProgressUpdate(Object[] objects) {
            super.onProgressUpdate(objects);
            switch ((int) objects[0]) {
                // Enters the checking state and puts the spinner on row 0.
                case BEGINCHECK:
                    view.setCheckState(true, true);
                    checkResults.get(0).setResBackId(R.drawable.net_checking);
                    view.showCheckList(checkResults, finished);
                    break;
                // Row 0 passes; only the locally online path publishes this.
                case CLOUDURL:
                    NetworkCheckBean netcheck0 = checkResults.get(0);
                    netcheck0.setResBackId(0);
                    netcheck0.setFinishedCheck(true);
                    netcheck0.setChecked(true);
                    view.showCheckList(checkResults, finished);
                    break;
                // Reached only from checkCloudUrl when the host resolves. Row 0 fails with the
                // device no-response texts and resultState becomes 3.
                case DNSNORMAL:
                    resultState = 3;
                    NetworkCheckBean netcheck2 = checkResults.get(0);
                    netcheck2.setResId(R.drawable.net_check_fail);
                    netcheck2.setResBackId(0);
                    netcheck2.setCheckTips(context.getString(com.calverex.smart.base.R.string.net_check_device_no_response_tips));
                    netcheck2.setResultCheckName(context.getString(com.calverex.smart.base.R.string.net_check_device_no_response));
                    netcheck2.setFinishedCheck(true);
                    view.showCheckList(checkResults, finished);
                    break;
                // The host did not resolve: row 0 fails with the network error texts and
                // resultState becomes 1.
                case DNSEXCEPTION:
                    resultState = 1;
                    NetworkCheckBean netcheck1 = checkResults.get(0);
                    netcheck1.setResId(R.drawable.net_check_fail);
                    netcheck1.setResBackId(0);
                    netcheck1.setResultCheckName(context.getString(com.calverex.smart.base.R.string.net_check_network_error));
                    netcheck1.setCheckTips(context.getString(com.calverex.smart.base.R.string.net_check_network_error_tips));
                    netcheck1.setFinishedCheck(true);
                    view.showCheckList(checkResults, finished);
                    break;
                case ALLFINISH:
                    // Set by GETWENTY, which is published only on the step-2 path. So this removal
                    // and the step-1 removals below do not both run in one pass.
                    if (!keepThirdItem) {
                        checkResults.remove(2);
                    }
                    //只完成第一项目检测
                    if (1 == getStep()) {
                        checkResults.remove(2);
                        checkResults.remove(1);
                    } else if (2 == getStep()) {   //去除第一项目检测
                        checkResults.remove(0);
                    }

                    // finished is set inside the loop, so an empty list leaves it false.
                    for (int i = 0; i < checkResults.size(); i++) {
                        finished = true;
                        NetworkCheckBean b = checkResults.get(i);
                        b.setShowLeft(true);
                        b.setResBackId(0);
                    }

                    // Step 1, a failed ping or a missing reading ends here with the local rows and
                    // no report. The model's result request runs only for step 2 with a ping pass
                    // and a reading.
                    if (1 == getStep() || !pingOk || !keepThirdItem) {
                        view.setCheckState(false, netOk);
                        release();
                        // In step 2, index 0 is the former row 1. For example, after a failed
                        // trace the list holds signal and ping rows, so the signal row's result
                        // text becomes its name. In step 1 only one row remains and nothing is
                        // renamed.
                        if (!pingOk) {
                            if (checkResults.size() > 1) {
                                NetworkCheckBean netcheckb = checkResults.get(0);
                                netcheckb.setCheckName(netcheckb.getResultCheckName());
                                netcheckb.setResultCheckName("");
                            }
                        }
                        view.showCheckList(checkResults, finished);
                    } else {
                        if (signalGood && netOk)
                            networkGood = true;
                        else
                            networkGood = false;
                        // onSuccess empties the list and refills it with the model's rows; onFail
                        // keeps the local rows.
                        model.getCheckResultData(devId, new INetworkCheck.CheckResultCallback() {
                            @Override
                            public void onFail() {
                                finished = true;
                                view.setCheckState(false, netOk);
                                release();
                                reportResult(resultState);
                                view.showCheckList(checkResults, finished);
                            }

                            @Override
                            public void onSuccess(List<NetworkCheckBean> bannerBeans) {
                                checkResults.clear();
                                checkResults.addAll(bannerBeans);
                                finished = true;
                                view.setCheckState(false, networkGood);
                                release();
                                reportResult(0);
                                view.showCheckList(checkResults, finished);
                            }
                        });
                    }

                    break;
                // The trace failed: row 2 fails with the network error texts, resultState becomes
                // 1, and pingOk is cleared so ALLFINISH takes the short branch.
                case PINGTIMEOUT:
                    resultState = 1;
                    pingOk = false;
                    NetworkCheckBean netcheck3 = checkResults.get(2);
                    netcheck3.setResId(R.drawable.net_check_fail);
                    netcheck3.setResBackId(0);
                    netcheck3.setResultCheckName(context.getString(com.calverex.smart.base.R.string.net_check_network_error));
                    netcheck3.setCheckTips(context.getString(com.calverex.smart.base.R.string.net_check_network_error_tips));
                    netcheck3.setFinishedCheck(true);
                    view.showCheckList(checkResults, finished);
                    break;
                // Same row-2 failure as PINGTIMEOUT, with the ping error texts and resultState 2.
                case PINGERROR:
                    resultState = 2;
                    pingOk = false;
                    NetworkCheckBean netcheck4 = checkResults.get(2);
                    netcheck4.setResId(R.drawable.net_check_fail);
                    netcheck4.setResBackId(0);
                    netcheck4.setResultCheckName(context.getString(com.calverex.smart.base.R.string.net_check_ping_error));
                    netcheck4.setCheckTips(context.getString(com.calverex.smart.base.R.string.net_check_ping_error_tips));
                    netcheck4.setFinishedCheck(true);
                    view.showCheckList(checkResults, finished);
                    break;
                // Row 2 passes and pingOk is set; this is the only place that sets it.
                case NETSTATUS:
                    pingOk = true;
                    NetworkCheckBean netcheck = checkResults.get(2);
                    netcheck.setResBackId(0);
                    netcheck.setResultCheckName(context.getString(com.calverex.smart.base.R.string.net_check_network_normal));
                    netcheck.setChecked(true);
                    netcheck.setFinishedCheck(true);
                    view.showCheckList(checkResults, finished);
                    break;
                // Row 1 is marked checked with the weak-signal texts; it still passes and the ping
                // step follows.
                case LOWSIGNAL:
                    resultState = 7;
                    NetworkCheckBean netcheckb = checkResults.get(1);

                    netcheckb.setResBackId(0);
                    netcheckb.setResultCheckName(context.getString(com.calverex.smart.base.R.string.net_check_signal_weak));
                    netcheckb.setCheckTips(context.getString(com.calverex.smart.base.R.string.net_check_signal_weak_tips));
                    netcheckb.setFinishedCheck(true);
                    netcheckb.setChecked(true);
                    view.showCheckList(checkResults, finished);
                    break;
                // Row 1 passes with the good-signal text; resultState is left unchanged.
                case HIGHSIGNAL:
                    netcheckb = checkResults.get(1);
                    netcheckb.setResBackId(0);
                    netcheckb.setResultCheckName(context.getString(R.string.net_check_signal_good));
                    netcheckb.setFinishedCheck(true);
                    netcheckb.setChecked(true);
                    view.showCheckList(checkResults, finished);
                    break;
                case GETWIFISIGNAL:
                    netcheckb = checkResults.get(1);
                    netcheckb.setResBackId(R.drawable.net_checking);
                    netcheckb.setChecked(true);
                    view.showCheckList(checkResults, finished);
                    break;
                case BEGINPING:
                    checkResults.get(2).setResBackId(R.drawable.net_checking);
                    view.showCheckList(checkResults, finished);
                    break;
                case REFRESH:
                    view.showCheckList(checkResults, finished);
                    break;
                // No reading in time: row 1 fails, resultState becomes 3, and both netOk and
                // keepThirdItem are cleared so ALLFINISH drops row 2.
                case GETWENTY:
                    resultState = 3;
                    keepThirdItem = false;
                    netOk = false;
                    NetworkCheckBean netcheckb3 = checkResults.get(1);
                    netcheckb3.setResId(R.drawable.net_check_fail);
                    netcheckb3.setResBackId(0);
                    netcheckb3.setCheckTips(context.getString(com.calverex.smart.base.R.string.net_check_device_no_response_tips));
                    netcheckb3.setResultCheckName(context.getString(com.calverex.smart.base.R.string.net_check_device_no_response));
                    netcheckb3.setFinishedCheck(true);
                    view.showCheckList(checkResults, finished);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Acts only for the retry view id. It reloads the rows, requests the threshold again and
     * starts a new task with the new list. pingOk, signalGood and resultState keep their values
     * from the previous run.
     */
    public void retryCheck(int res) {
        if (res == R.id.net_check_retry) {
            checkData = model.getCheckData();
            view.showCheckList(checkData, allChecked);
            model.getRssiExtremity(devId, rssiCallback);
            checkTask = null;
            checkTask = new NetCheckAsyncTask(devId);
            checkTask.execute(context, view, checkData);
            if (retryListener != null) {
                retryListener.onRetry();
            }
        }
    }

    /**
     * The listener is called after each accepted retry has started the new task; null disables it.
     */
    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * Callback fired by retryCheck after a retry starts.
     */
    public interface RetryListener {
        void onRetry();
    }

}
