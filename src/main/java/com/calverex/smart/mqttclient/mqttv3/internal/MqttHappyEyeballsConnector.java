/*
 * Opens a TCP socket to a host by racing its resolved addresses against each other. DNS results
 * are cached per host, and addresses are ordered by a learned per-IP round-trip time with a small
 * bias toward IPv6. connectWithHappyEyeballs drives the flow: performDnsLookup, then
 * performAddressSelection, then performAppleHappyEyeballsConnection, which submits the first
 * address at once, schedules the rest through scheduleSubsequentConnections and blocks in
 * waitForFirstSuccessfulConnection. All attempts of one call share a flag, a winner reference, a
 * latch and a failure counter; the first attempt to win the compare-and-set publishes its socket,
 * and later ones close theirs. If the race fails, addresses are tried one at a time, and timing
 * samples from every raced attempt feed the static RTT cache used by later calls.
 */
package com.calverex.smart.mqttclient.mqttv3.internal;

import android.os.SystemClock;

import com.calverex.smart.mqttclient.mqttv3.logging.Logger;
import com.calverex.smart.mqttclient.mqttv3.logging.LoggerFactory;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.SocketFactory;

/**
 * 该类参考Happy Eyeballs算法实现最优网络连接
 * <p>
 * 主要特点：
 * 1. 根据RTT动态计算候补连接延迟
 * 2. 只启动一个连接，根据需要添加候补连接
 * 3. 保持RTT的情况下使用默认值，方便后续启动
 *
 */
public class MqttHappyEyeballsConnector {

    /**
     * Tag passed with every message sent through the shared Logger.
     */
    private static final String TAG = "MqttHappyEyeballs";

    // ==================== 核心算法参数 ====================
    private static final int RTT_LEEWAY_MS = 25;           // 首选地址的裕度时间
    /**
     * Starting average for an IP with no samples; the first real sample replaces it entirely
     * because the first update uses a weight of 1.
     */
    private static final int DEFAULT_RTT_MS = 500;         // 默认RTT值
    /**
     * Lower bound for per-attempt connect timeouts; with the default average of 500 and no
     * variance, getTimeout lands on this 2000 ms floor.
     */
    private static final int MIN_CONNECTION_TIMEOUT_MS = 2000;  // 最小连接超时时间
    /**
     * Upper clamp in RttData.getTimeout, so learned timeouts always fall within 2000 to 5000 ms.
     */
    private static final int MAX_RTT_MS = 5000;            // 最大RTT值
    /**
     * Five-minute lifetime for DNS entries; RttData also uses it as the age after which timeouts
     * grow by 1.3, and doubles it to ten minutes for isStale.
     */
    private static final long DNS_CACHE_EXPIRE_MS = 300_000; // DNS缓存过期时间（5分钟）
    /**
     * Ceiling for learned connect timeouts, the fixed per-address timeout of the sequential
     * fallback, and, plus 2000 ms, the total wait budget of the concurrent race.
     */
    private static final int CONNECTION_TIMEOUT_MS = 10_000; // 连接超时时间 (10秒)
    /**
     * Read timeout applied to every socket once its connect succeeds.
     */
    private static final int SOCKET_READ_TIMEOUT_MS = 30_000; // Socket读取超时时间 (30秒)

    // ==================== 全局共享资源 ====================
    private static volatile ScheduledExecutorService globalScheduler;
    /**
     * Lazily built pools shared by all instances, the scheduler above delaying follow-up attempts
     * and this one running the blocking connects; both are rebuilt on next use after shutdown().
     */
    private static volatile ExecutorService globalExecutor;
    /**
     * Per-IP timing history keyed by the host address string, so it outlives DNS cache entries and
     * is shared by every AddressInfo for the same IP.
     */
    private static final Map<String, RttData> rttCache = new ConcurrentHashMap<>();
    /**
     * Resolved addresses per host name; expired entries are still read as a last resort when
     * resolution fails.
     */
    private static final Map<String, CachedDnsResult> dnsCache = new ConcurrentHashMap<>();

    // ==================== RTT数据结构 ====================

    /**
     * RTT数据（本次会话内有效）
     */
    public static class RttData {
        /**
         * Fields are volatile so getters read them without locking, while all writes happen inside
         * the synchronized updateRtt.
         */
        private volatile double averageRtt = DEFAULT_RTT_MS;
        private volatile double variance = 0.0;
        private final AtomicInteger sampleCount = new AtomicInteger(0);
        private final AtomicInteger successCount = new AtomicInteger(0);
        private final AtomicInteger failureCount = new AtomicInteger(0);
        private volatile long lastUpdateTime = SystemClock.elapsedRealtime();

        public synchronized void updateRtt(double rtt, boolean success) {
            // The sample count sets the smoothing weight alpha = max(0.125, 1/samples): 1 on the
            // first sample, 0.5 on the second, and fixed at 0.125 from the eighth on.
            int samples = sampleCount.incrementAndGet();
            double oldAvg = this.averageRtt;
            double oldVar = this.variance;

            // 使用指数加权移动平均，衰减因子根据样本数调整
            double alpha = Math.max(0.125, 1.0 / samples);

            // 如果失败，调整RTT使其更保守
            if (!success) {
                // A failed attempt counts as at least one and a half times the current average, so
                // failures push the estimate up even when the connect gave up early; e.g. average
                // 500 and a failure after 300 ms records 750.
                rtt = Math.max(rtt, oldAvg * 1.5); // 失败时使用更大的RTT
            }

            // 标准指数加权移动平均
            double newAvg = oldAvg * (1 - alpha) + rtt * alpha;
            // Variance is smoothed with the same alpha against the new average, so the first
            // sample leaves it at 0; a second sample of 200 after a first of 100 gives average 150
            // and variance 0.5 * 2500 = 1250.
            double newVar = oldVar * (1 - alpha) + alpha * Math.pow(rtt - newAvg, 2);

            this.averageRtt = newAvg;
            this.variance = newVar;
            this.lastUpdateTime = SystemClock.elapsedRealtime();

            // These tallies feed getSuccessRate, which shapes both this address's timeout and the
            // start delay of the address ranked after it.
            if (success) {
                successCount.incrementAndGet();
            } else {
                failureCount.incrementAndGet();
            }
        }

        public double getAverageRtt() {
            return averageRtt;
        }

        public double getVariance() {
            return variance;
        }

        /**
         * With no recorded attempts the rate is 1.0, so fresh addresses are treated as fully
         * successful.
         */
        public double getSuccessRate() {
            int total = successCount.get() + failureCount.get();
            return total > 0 ? (double) successCount.get() / total : 1.0;
        }

        /**
         * 计算连接超时时间，结合RTT和方差
         */
        public double getTimeout() {
            // The timeout is mean plus two standard deviations, scaled by 1.5 below a 50% success
            // rate or 1.2 below 80%, and by 1.3 more when the data is over five minutes old, then
            // clamped to 2000..5000 ms. Example: average 1800 and variance 250000 give 1800 + 1000
            // = 2800, and at a 60% success rate that becomes 3360.
            double avgRtt = getAverageRtt();
            double rttVar = getVariance();
            double successRate = getSuccessRate();

            // 基于 RTT 的超时
            double timeout = avgRtt + 2 * Math.sqrt(rttVar);

            // 成功率调整：成功率低时增加超时时间
            if (successRate < 0.5) {
                timeout *= 1.5;
            } else if (successRate < 0.8) {
                timeout *= 1.2;
            }

            // 老化调整：长时间未更新的RTT数据增加一定的保守系数
            long age = SystemClock.elapsedRealtime() - lastUpdateTime;
            if (age > DNS_CACHE_EXPIRE_MS) {
                timeout *= 1.3;
            }

            return Math.max(MIN_CONNECTION_TIMEOUT_MS, Math.min(timeout, MAX_RTT_MS));
        }

        /**
         * Called by clearExpiredRttCache; an entry counts as stale after ten minutes without an
         * update.
         */
        public boolean isStale() {
            return SystemClock.elapsedRealtime() - lastUpdateTime > DNS_CACHE_EXPIRE_MS * 2;
        }

        /**
         * Private constructor, called only from getOrCreateRttData, so each IP string maps to one
         * shared object.
         */
        private RttData() {}
    }

    /**
     * 地址信息
     */
    public static class AddressInfo {
        /**
         * Constructing an AddressInfo looks up or creates the rttCache entry for its IP, so
         * creation has a global side effect and all instances for one IP share history.
         */
        final InetAddress address;
        final boolean isIPv6;
        final RttData rttData;

        public AddressInfo(InetAddress address, boolean isIPv6) {
            this.address = address;
            this.isIPv6 = isIPv6;
            this.rttData = getOrCreateRttData(address.getHostAddress());
        }

        public double getRtt() {
            return rttData.getAverageRtt();
        }

        public double getTimeout() {
            return rttData.getTimeout();
        }
    }

    /**
     * 缓存的DNS结果
     */
    public static class CachedDnsResult {
        /**
         * The list is copied at cache time, so later changes to the caller's list do not reach the
         * cache.
         */
        final List<AddressInfo> addresses;
        final long cacheTime;

        public CachedDnsResult(List<AddressInfo> addresses) {
            this.addresses = new ArrayList<>(addresses);
            this.cacheTime = SystemClock.elapsedRealtime();
        }

        /**
         * Measured with elapsedRealtime, which keeps counting through device sleep and ignores
         * wall-clock changes.
         */
        public boolean isExpired() {
            return SystemClock.elapsedRealtime() - cacheTime > DNS_CACHE_EXPIRE_MS;
        }
    }

    /**
     * 获取或创建RTT数据
     */
    private static RttData getOrCreateRttData(String address) {
        // Check, then putIfAbsent: if two threads race to create the same entry, the loser adopts
        // the winner's object, so every user of that IP updates one history.
        RttData data = rttCache.get(address);
        if (data == null) {
            data = new RttData();
            RttData existing = rttCache.putIfAbsent(address, data);
            if (existing != null) {
                data = existing;
            }
        }
        return data;
    }

    /**
     * 获取全局调度器
     */
    private static ScheduledExecutorService getGlobalScheduler() {
        // Double-checked creation under the class lock; the isShutdown test means a pool stopped
        // by shutdown() is replaced rather than reused, and the volatile field lets the unlocked
        // first check see a fully built executor.
        if (globalScheduler == null || globalScheduler.isShutdown()) {
            synchronized (MqttHappyEyeballsConnector.class) {
                if (globalScheduler == null || globalScheduler.isShutdown()) {
                    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "MqttHappyEyeballs-Scheduler");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                    // CallerRunsPolicy makes a rejected task run on the submitting thread instead
                    // of throwing.
                    executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
                    globalScheduler = executor;
                }
            }
        }
        return globalScheduler;
    }

    /**
     * 获取全局执行器
     */
    private static ExecutorService getGlobalExecutor() {
        if (globalExecutor == null || globalExecutor.isShutdown()) {
            synchronized (MqttHappyEyeballsConnector.class) {
                if (globalExecutor == null || globalExecutor.isShutdown()) {
                    // At most eight threads, e.g. 3 cores give 6; as with any ThreadPoolExecutor,
                    // threads beyond the two core ones are added only once the 16-slot queue is
                    // full, and past that CallerRunsPolicy runs the connect on the submitting
                    // thread, blocking it for the whole connect.
                    int maxPoolSize = Math.min(Runtime.getRuntime().availableProcessors() * 2, 8);
                    globalExecutor = new ThreadPoolExecutor(
                            2,
                            maxPoolSize,
                            60L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(16),
                            new ThreadFactory() {
                                @Override
                                public Thread newThread(Runnable r) {
                                    Thread thread = new Thread(r, "MqttHappyEyeballs-Executor");
                                    thread.setDaemon(true);
                                    thread.setPriority(Thread.NORM_PRIORITY);
                                    return thread;
                                }
                            },
                            new ThreadPoolExecutor.CallerRunsPolicy()
                    );
                }
            }
        }
        return globalExecutor;
    }

    /**
     * Stops both pools under the class lock, giving each up to five seconds before interrupting
     * its tasks; an interrupt while waiting forces shutdownNow and restores the interrupt flag.
     * Caches are left intact, and the next connect recreates the pools.
     */
    public static void shutdown() {
        synchronized (MqttHappyEyeballsConnector.class) {
            if (globalScheduler != null && !globalScheduler.isShutdown()) {
                globalScheduler.shutdown();
                try {
                    if (!globalScheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                        globalScheduler.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    globalScheduler.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }
            if (globalExecutor != null && !globalExecutor.isShutdown()) {
                globalExecutor.shutdown();
                try {
                    if (!globalExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                        globalExecutor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    globalExecutor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * 主连接方法
     */
    public Socket connectWithHappyEyeballs(String host, int port, SocketFactory factory) throws IOException {
        // DNS failures surface here as UnknownHostException before the try block, so they skip
        // both the sequential fallback and the cache clearing below.
        log("Starting Apple Happy Eyeballs connection: host=" + host + ", port=" + port);

        // 1. DNS查询 (从缓存或DNS)
        List<AddressInfo> allAddresses = performDnsLookup(host);

        if (allAddresses.isEmpty()) {
            logError("No IP addresses found");
            throw new UnknownHostException("No IP addresses found for host: " + host);
        }

        // 2. 地址选择和排序 (按照当前RTT)
        List<AddressInfo> sortedAddresses = performAddressSelection(allAddresses);

        // 3. 打印排序结果
        log("Address selection result:");
        // Logs rank, family and current average RTT of each address, in the order they will be
        // tried.
        for (int i = 0; i < sortedAddresses.size(); i++) {
            AddressInfo addr = sortedAddresses.get(i);
            log("  " + (i + 1) + ". " + addr.address.getHostAddress() +
                    " (" + (addr.isIPv6 ? "IPv6" : "IPv4") +
                    ", RTT: " + String.format("%.1f", addr.getRtt()) + "ms)");
        }

        // 4. Apple Happy Eyeballs 连接
        try {
            // Any IOException from the race, including its 12-second timeout, leads to a
            // sequential retry over the same order.
            return performAppleHappyEyeballsConnection(sortedAddresses, factory, port);
        } catch (IOException e) {
            logError("Happy Eyeballs connection failed, trying traditional connection: " + e.getMessage());

            // 5. 失败分析和回退
            log("Failure analysis: " + e.getClass().getSimpleName() + " - " + e.getMessage());

            // 6. 传统连接回退
            try {
                return performFallbackConnection(sortedAddresses, factory, port);
            } catch (IOException fallbackException) {
                // 7. 连接失败，清除可能过期的DNS缓存
                logError("All connection attempts failed for host: " + host + ", clearing DNS cache");
                // Removing the host's entry forces fresh resolution on the next call, in case the
                // cached addresses no longer answer; RTT history for the IPs is kept.
                clearDnsCache(host);
                throw new IOException("Failed to connect to any address for host: " + host, fallbackException);
            }
        }
    }

    /**
     * Apple Happy Eyeballs连接实现
     */
    private Socket performAppleHappyEyeballsConnection(List<AddressInfo> sortedAddresses,
                                                       SocketFactory factory,
                                                       int port) throws IOException {
        // The state objects created below are local to this call, so concurrent connects never
        // share a latch or a winner.
        if (sortedAddresses.isEmpty()) {
            throw new IOException("No addresses to connect to");
        }

        ScheduledExecutorService scheduler = getGlobalScheduler();
        ExecutorService executor = getGlobalExecutor();

        // 声明状态变量
        List<Future<Socket>> connectionFutures = new CopyOnWriteArrayList<>();
        // connectionFound is the one-shot flag whose compare-and-set picks the winner,
        // firstSuccess holds that winner's socket, and failureCount counts attempts that threw;
        // the latch is released once failureCount reaches totalAddresses.
        AtomicReference<Socket> firstSuccess = new AtomicReference<>(null);
        AtomicBoolean connectionFound = new AtomicBoolean(false);
        AtomicInteger failureCount = new AtomicInteger(0);
        final int totalAddresses = sortedAddresses.size();

        try {
            // 立即连接首选地址(最快RTT)
            AddressInfo fastestAddress = sortedAddresses.get(0);
            log("Immediately starting connection to first address: " +
                    fastestAddress.address.getHostAddress() +
                    " (RTT: " + String.format("%.1f", fastestAddress.getRtt()) + "ms)");

            // 首个连接成功或全部连接失败时释放，用于唤醒等待线程
            final CountDownLatch successLatch = new CountDownLatch(1);

            // 提交首选地址连接任务
            Future<Socket> fastestFuture = executor.submit(new Callable<Socket>() {
                @Override
                public Socket call() throws Exception {
                    return attemptConnection(fastestAddress, factory, port, firstSuccess,
                            connectionFound, successLatch, failureCount, totalAddresses);
                }
            });
            // The list is copy-on-write because scheduler threads append futures while the waiting
            // thread iterates over it.
            connectionFutures.add(fastestFuture);

            // 为其他地址调度候补连接
            scheduleSubsequentConnections(sortedAddresses, factory, port, scheduler,
                    connectionFutures, firstSuccess, connectionFound, successLatch, failureCount, totalAddresses);

            // 等待第一个成功的连接
            return waitForFirstSuccessfulConnection(connectionFutures, firstSuccess,
                    connectionFound, successLatch, failureCount, totalAddresses);

        } finally {
            // 清理所有未完成的连接；标记结束后，迟到成功的连接会自行关闭
            connectionFound.set(true);
            // Setting the flag first stops scheduled attempts that have not started and makes any
            // attempt that connects later close its own socket; then pending futures are
            // interrupted and any non-winning socket found is closed.
            cancelRemainingConnections(connectionFutures, firstSuccess.get());
        }
    }

    /**
     * Each follow-up address gets a delay from calculateConnectionDelay based on the address
     * ranked just before it, but every delay counts from this same moment rather than stacking:
     * with three fresh addresses each delay is 12 ms, so the second and third attempts both start
     * about 12 ms after the first.
     */
    private void scheduleSubsequentConnections(List<AddressInfo> sortedAddresses,
                                               SocketFactory factory,
                                               int port,
                                               ScheduledExecutorService scheduler,
                                               List<Future<Socket>> connectionFutures,
                                               AtomicReference<Socket> firstSuccess,
                                               AtomicBoolean connectionFound,
                                               CountDownLatch successLatch,
                                               AtomicInteger failureCount,
                                               int totalAddresses) {

        for (int i = 1; i < sortedAddresses.size(); i++) {
            final AddressInfo addressToConnect = sortedAddresses.get(i);

            long delay = calculateConnectionDelay(
                    sortedAddresses.get(i - 1),
                    addressToConnect
            );

            final int attemptIndex = i + 1;
            log("Scheduling connection " + attemptIndex + ": " + addressToConnect.address.getHostAddress() +
                    " (delay: " + delay + "ms, RTT: " +
                    String.format("%.1f", addressToConnect.getRtt()) + "ms)");

            try {
                final int index = i;
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the timer fires, so an attempt whose turn comes after a
                        // winner, or after the race has ended, never opens a socket.
                        if (connectionFound.get()) {
                            log("Connection " + (index + 1) + " cancelled, another connection already succeeded");
                            return;
                        }

                        Future<Socket> future = getGlobalExecutor().submit(new Callable<Socket>() {
                            @Override
                            public Socket call() throws Exception {
                                return attemptConnection(addressToConnect, factory, port,
                                        firstSuccess, connectionFound, successLatch,
                                        failureCount, totalAddresses);
                            }
                        });
                        // A future added after the waiting or cleanup code has already walked the
                        // list is not seen there; such attempts rely on the connectionFound checks
                        // inside attemptConnection.
                        connectionFutures.add(future);
                    }
                }, delay, TimeUnit.MILLISECONDS);

            } catch (RejectedExecutionException e) {
                // If the scheduler refuses the task, the attempt is submitted at once, with no
                // delay, rather than dropped.
                logError("Failed to schedule connection " + attemptIndex + ": " + e.getMessage());
                if (!connectionFound.get()) {
                    Future<Socket> future = getGlobalExecutor().submit(new Callable<Socket>() {
                        @Override
                        public Socket call() throws Exception {
                            return attemptConnection(addressToConnect, factory, port,
                                    firstSuccess, connectionFound, successLatch,
                                    failureCount, totalAddresses);
                        }
                    });
                    connectionFutures.add(future);
                }
            }
        }
    }

    /**
     * 尝试一个地址的连接
     */
    private Socket attemptConnection(AddressInfo addressInfo,
                                     SocketFactory factory,
                                     int port,
                                     AtomicReference<Socket> firstSuccess,
                                     AtomicBoolean connectionFound,
                                     CountDownLatch successLatch,
                                     AtomicInteger failureCount,
                                     int totalAddresses) {
        // Late starters return without touching failureCount, so the latch's fail-fast release
        // counts only attempts that actually threw.
        if (connectionFound.get()) {
            return null;
        }

        long startTime = SystemClock.elapsedRealtime();
        Socket socket = null;

        try {
            // The socket is created unconnected so the options below can be set before connect.
            socket = factory.createSocket();

            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);  // 禁用 Nagle 算法，降低延迟
            socket.setSoLinger(false, 0);
            socket.setReuseAddress(true);

            // The learned timeout is clamped to 2000..10000 ms; because getTimeout already caps at
            // 5000, the effective range is 2000..5000, e.g. 2000 ms for an address with no
            // history.
            int timeout = (int) Math.max(addressInfo.getTimeout(), MIN_CONNECTION_TIMEOUT_MS);
            timeout = Math.min(timeout, CONNECTION_TIMEOUT_MS);

            log("Attempting connection to " + addressInfo.address.getHostAddress() +
                    ", timeout: " + timeout + "ms");

            socket.connect(new InetSocketAddress(addressInfo.address, port), timeout);
            socket.setSoTimeout(SOCKET_READ_TIMEOUT_MS);

            // Elapsed connect time becomes the RTT sample; it also covers socket creation and
            // option setup, not only the handshake.
            long rttUsed = SystemClock.elapsedRealtime() - startTime;
            addressInfo.rttData.updateRtt(rttUsed, true);

            // 成功连接，尝试设置标志位
            if (connectionFound.compareAndSet(false, true)) {
                // Only the compare-and-set winner publishes its socket and counts the latch down;
                // the timing sample above is recorded whether or not this attempt wins.
                log("Connection successful: " + addressInfo.address.getHostAddress() +
                        " (time: " + rttUsed + "ms, type: " + (addressInfo.isIPv6 ? "IPv6" : "IPv4") + ")");

                firstSuccess.set(socket);

                // 立即释放主线程 CountDownLatch
                successLatch.countDown();

                log("CountDownLatch triggered, connection: " + addressInfo.address.getHostAddress());

                return socket;
            } else {
                // A second successful connect closes its socket and returns null; it is not
                // counted as a failure.
                log("Connection successful but preempted by another connection: " + addressInfo.address.getHostAddress());
                closeSocket(socket);
                return null;
            }

        } catch (IOException e) {
            // The elapsed time of a failure, often the full timeout, goes through updateRtt's
            // failure path, which raises it to at least 1.5 times the average.
            long rttUsed = SystemClock.elapsedRealtime() - startTime;
            addressInfo.rttData.updateRtt(rttUsed, false);

            logError("Connection failed: " + addressInfo.address.getHostAddress() +
                    " (time: " + rttUsed + "ms, error: " + e.getMessage() + ")");

            closeSocket(socket);

            // 更新失败次数
            int currentFailureCount = failureCount.incrementAndGet();

            // 如果所有连接都失败，释放 CountDownLatch 让等待线程尽快失败
            if (currentFailureCount >= totalAddresses) {
                // Reached only when every address has thrown: e.g. with 3 addresses the third
                // IOException releases the latch, so the waiter stops at once instead of waiting
                // out 12 seconds.
                logError("All connections failed (" + currentFailureCount + "/" + totalAddresses + "). Releasing latch for fast fail.");
                successLatch.countDown();
            }

            return null;
        }
    }

    // ==================== Helper Methods ====================

    /**
     * 对地址进行选择和排序
     */
    private List<AddressInfo> performAddressSelection(List<AddressInfo> addresses) {
        // Sorts a copy by average RTT with a 25 ms bonus subtracted for IPv6, breaking exact ties
        // with compareByRfc3484. Example: IPv6 at 120 ms against IPv4 at 100 ms compares 95 with
        // 100, so IPv6 goes first; with no history both sit at 500 and IPv6 wins on 475.
        // Collections.sort is stable, so fully equal entries keep DNS order.
        List<AddressInfo> sortedAddresses = new ArrayList<>(addresses);

        Collections.sort(sortedAddresses, new Comparator<AddressInfo>() {
            @Override
            public int compare(AddressInfo a1, AddressInfo a2) {
                double rtt1 = a1.getRtt();
                double rtt2 = a2.getRtt();
                double threshold = RTT_LEEWAY_MS;

                if (a1.isIPv6) rtt1 -= threshold;
                if (a2.isIPv6) rtt2 -= threshold;

                int rttCompare = Double.compare(rtt1, rtt2);
                if (rttCompare != 0) return rttCompare;

                return compareByRfc3484(a1, a2);
            }
        });

        return sortedAddresses;
    }

    /**
     * 计算连接延迟
     */
    private long calculateConnectionDelay(AddressInfo previousAddress, AddressInfo nextAddress) {
        // The base delay depends on the previous address's success rate: 50 ms below 50%, 12 ms
        // above 90%, otherwise 25 ms. Its average RTT then scales it by 1.5 above 500 ms or by 0.8
        // below 100 ms, and the result is clamped to 10..250 ms. Example: rate 0.6 and RTT 80 give
        // 25 * 0.8 = 20 ms; rate 0.4 and RTT 700 give 75 ms.
        if (previousAddress == null) {
            return 0;
        }

        double previousRtt = previousAddress.getRtt();
        double successRate = previousAddress.rttData.getSuccessRate();
        long delay;

        if (successRate < 0.5) {
            delay = Math.min((long)(RTT_LEEWAY_MS / 0.5), 250);
        } else if (successRate > 0.9) {
            delay = Math.max((long)(RTT_LEEWAY_MS * 0.5), 10);
        } else {
            delay = Math.max(RTT_LEEWAY_MS, 10);
        }

        if (previousRtt > 500) {
            delay = Math.min((long)(delay * 1.5), 250);
        } else if (previousRtt < 100) {
            delay = Math.max((long)(delay * 0.8), 10);
        }

        delay = Math.max(Math.min(delay, 250), 10);
        return delay;
    }

    /**
     * 等待第一个成功的连接
     */
    private Socket waitForFirstSuccessfulConnection(List<Future<Socket>> futures,
                                                    AtomicReference<Socket> firstSuccess,
                                                    AtomicBoolean connectionFound,
                                                    CountDownLatch successLatch,
                                                    AtomicInteger failureCount,
                                                    int totalAddresses) throws IOException {

        // The wait budget is 12000 ms: the 10-second connect ceiling plus 2 seconds.
        long startTime = SystemClock.elapsedRealtime();
        long timeoutMs = CONNECTION_TIMEOUT_MS + 2000;

        // 先快速检查已完成的连接
        for (Future<Socket> future : futures) {
            // A quick pass over attempts that already finished; get with zero wait returns at once
            // for done futures, and any exception, cancellation included, is ignored.
            if (future.isDone()) {
                try {
                    Socket socket = future.get(0, TimeUnit.MILLISECONDS);
                    if (socket != null) {
                        log("Found already completed successful connection: " + socket.getInetAddress().getHostAddress());
                        return socket;
                    }
                } catch (Exception ignored) {}
            }
        }

        try {
            log("Starting to wait for CountDownLatch, timeout: " + timeoutMs + "ms");

            // 使用CountDownLatch等待成功信号，避免竞态条件
            boolean successReceived = successLatch.await(timeoutMs, TimeUnit.MILLISECONDS);

            // 双重检查firstSuccess，确保在所有情况下都返回已连接的socket
            Socket currentSuccess = firstSuccess.get();
            // firstSuccess is read whether or not the await timed out, since a winner may have
            // published just as the wait expired.
            if (currentSuccess != null) {
                log("CountDownLatch successfully triggered, returning connection: " + currentSuccess.getInetAddress().getHostAddress());
                return currentSuccess;
            }

            // A released latch with no socket means the failure path counted down, which
            // failureCount reaching the total confirms.
            if (successReceived) {
                // CountDownLatch被触发了，但没有找到成功连接。这可能意味着所有连接尝试都已失败。
                if (failureCount.get() >= totalAddresses) {
                    logError("All connection attempts failed (" + failureCount.get() + "/" + totalAddresses + ")");
                    throw new IOException("Failed to connect to any address: all " + totalAddresses + " addresses failed");
                }
                log("CountDownLatch triggered but no successful connection found");
            } else {
                log("CountDownLatch wait timed out, successLatch count: " + successLatch.getCount());
            }

            // 如果走到这里，说明要么是超时了，要么是被唤醒但没有成功连接（虽然上面的 throw 已经拦截了 fail 的情况）
            log("CountDownLatch timeout, falling back to polling check. Time waited: " + (SystemClock.elapsedRealtime() - startTime) + "ms, timeout: " + timeoutMs + "ms");

            // Finished attempts are counted only for the status log line.
            int completedFutures = getCompletedConnections(futures);
            int totalFutures = futures.size();
            log("Current connection status - completed connections: " + completedFutures + ", total connections: " + totalFutures + ", failures: " + failureCount.get());

            // 转入轮询方式等待
            return waitForFirstSuccessfulConnectionFallback(futures, firstSuccess, startTime, timeoutMs);

        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it after the IOException.
            Thread.currentThread().interrupt();
            throw new IOException("Connection interrupted", e);
        }
    }

    /**
     * 轮询等待成功连接
     */
    private Socket waitForFirstSuccessfulConnectionFallback(List<Future<Socket>> futures,
                                                            AtomicReference<Socket> firstSuccess,
                                                            long startTime,
                                                            long timeoutMs) throws IOException {

        // Uses the same start time and budget as the latch wait, so it polls only for whatever
        // remains of the 12000 ms before throwing SocketTimeoutException; each pass checks the
        // published winner, then every finished future, then sleeps 100 ms.
        while (SystemClock.elapsedRealtime() - startTime < timeoutMs) {
            Socket success = firstSuccess.get();
            if (success != null) {
                return success;
            }

            // 检查是否有future已经完成但未被处理
            for (Future<Socket> future : futures) {
                if (future.isDone()) {
                    try {
                        Socket socket = future.get(0, TimeUnit.MILLISECONDS);
                        if (socket != null) {
                            return socket;
                        }
                    } catch (Exception ignored) {}
                }
            }

            // 增加短暂的睡眠，避免 CPU 空转
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Connection interrupted", e);
            }
        }

        // 超时，抛出异常
        throw new SocketTimeoutException("All connection attempts failed");
    }


    /**
     * 取消剩余的连接
     */
    private void cancelRemainingConnections(List<Future<Socket>> futures, Socket winner) {
        // For unfinished futures, cancel(true) interrupts the running task and the following get
        // fails and is ignored; a socket that connects afterward loses the compare-and-set,
        // because the flag is already set, and is closed by attemptConnection. For finished
        // futures, any returned socket other than the winner is closed.
        for (Future<Socket> future : futures) {
            if (!future.isDone()) {
                future.cancel(true);
                try {
                    Socket socket = future.get(0, TimeUnit.MILLISECONDS);
                    if (socket != null && socket != winner) {
                        closeSocket(socket);
                    }
                } catch (TimeoutException ignored) {
                    // 忽略
                } catch (Exception e) {
                    // 忽略
                }
            } else {
                try {
                    Socket socket = future.get(0, TimeUnit.MILLISECONDS);
                    if (socket != null && socket != winner) {
                        closeSocket(socket);
                    }
                } catch (Exception ignored) {
                    // 忽略
                }
            }
        }
    }

    /**
     * 获取已完成的连接数
     */
    private int getCompletedConnections(List<Future<Socket>> futures) {
        // Counts finished futures, whether they succeeded, failed or were cancelled.
        int count = 0;
        for (Future<Socket> future : futures) {
            if (future.isDone()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 传统连接方式
     */
    private Socket performFallbackConnection(List<AddressInfo> sortedAddresses,
                                             SocketFactory factory,
                                             int port) throws IOException {
        // Sequential retry in ranked order with a fixed 10-second timeout per address and no RTT
        // updates; the first success returns, and the last address's failure is rethrown wrapped.
        // The trailing throw is reached only for an empty list.
        log("Starting fallback connection attempt, total " + sortedAddresses.size() + " addresses");

        for (int i = 0; i < sortedAddresses.size(); i++) {
            AddressInfo addressInfo = sortedAddresses.get(i);
            log("Trying fallback connection " + (i+1) + ": " + addressInfo.address.getHostAddress());

            Socket socket = null;
            try {
                socket = factory.createSocket();

                socket.setKeepAlive(true);
                socket.setTcpNoDelay(true);
                socket.setSoLinger(false, 0);
                socket.setReuseAddress(true);

                socket.connect(new InetSocketAddress(addressInfo.address, port), CONNECTION_TIMEOUT_MS);
                socket.setSoTimeout(SOCKET_READ_TIMEOUT_MS);

                log("Fallback connection successful: " + addressInfo.address.getHostAddress());
                return socket;

            } catch (IOException e) {
                logError("Fallback connection failed " + (i+1) + ": " + addressInfo.address.getHostAddress() +
                        ", error: " + e.getMessage());
                closeSocket(socket);
                if (i == sortedAddresses.size() - 1) {
                    throw new IOException("All fallback connection attempts failed", e);
                }
            }
        }

        throw new IOException("No addresses available for fallback connection");
    }

    // ==================== DNS Cache and Other Methods ====================

    private List<AddressInfo> performDnsLookup(String host) throws IOException {
        // Unexpired cache hits return fresh AddressInfo objects built from the cached addresses;
        // they still share the per-IP RttData, because that history lives in rttCache.
        long startTime = SystemClock.elapsedRealtime();
        CachedDnsResult cachedResult = dnsCache.get(host);
        if (cachedResult != null && !cachedResult.isExpired()) {
            log("Using cached DNS result for host: " + host + ", addresses: " + cachedResult.addresses.size());
            List<AddressInfo> addresses = new ArrayList<>();
            for (AddressInfo cached : cachedResult.addresses) {
                addresses.add(new AddressInfo(cached.address, cached.isIPv6));
            }

            return addresses;
        }
        
        List<AddressInfo> allAddresses = new ArrayList<>();

        try {
            InetAddress[] resolvedAddresses = InetAddress.getAllByName(host);

            List<AddressInfo> ipv6Addresses = new ArrayList<>();
            List<AddressInfo> ipv4Addresses = new ArrayList<>();

            // Splitting by family puts every IPv6 address before every IPv4 one while keeping the
            // resolver's order within each family; sorting falls back to this order for full ties.
            for (InetAddress ip : resolvedAddresses) {
                if (ip instanceof Inet6Address) {
                    ipv6Addresses.add(new AddressInfo(ip, true));
                } else {
                    ipv4Addresses.add(new AddressInfo(ip, false));
                }
            }

            allAddresses.addAll(ipv6Addresses);
            allAddresses.addAll(ipv4Addresses);
            log("DNS query completed, found " + ipv6Addresses.size() + " IPv6 and " + ipv4Addresses.size() + " IPv4 addresses");

            // Empty results are not cached, so the next call resolves again.
            if (!allAddresses.isEmpty()) {
                dnsCache.put(host, new CachedDnsResult(allAddresses));
                log("DNS result cached for host: " + host);
            }

        } catch (UnknownHostException e) {
            logError("DNS lookup failed for host: " + host + ", error: " + e.getMessage());
            // On resolution failure an expired entry is still accepted, as long as it holds
            // addresses.
            CachedDnsResult cached = dnsCache.get(host);

            if (cached != null && !cached.addresses.isEmpty()) {
                log("DNS lookup failed, using stale cache for host: " + host + ", cached addresses: " + cached.addresses.size());
                List<AddressInfo> addresses = new ArrayList<>();
                for (AddressInfo cachedAddr : cached.addresses) {
                    addresses.add(new AddressInfo(cachedAddr.address, cachedAddr.isIPv6));
                }

                return addresses;
            }

            // Thrown only when resolution fails and no cached addresses exist for the host.
            throw new UnknownHostException("No IP addresses found for host: " + host + " and no cached addresses available");
        }

        long totalTime = SystemClock.elapsedRealtime() - startTime;
        log("Total DNS query time: " + totalTime + "ms");
        log("Final number of addresses obtained: " + allAddresses.size());

        return allAddresses;
    }


    /**
     * A null host empties the whole DNS cache; otherwise only that host's entry is removed.
     */
    public static void clearDnsCache(String host) {
        if (host != null) {
            dnsCache.remove(host);
            LoggerFactory.getLogger(TAG).fine(TAG, "DNS cache cleared for host: " + host);
        } else {
            dnsCache.clear();
            LoggerFactory.getLogger(TAG).fine(TAG, "All DNS cache cleared");
        }
    }

    /**
     * ConcurrentHashMap's entry iterator supports remove and tolerates concurrent puts, so this
     * can run while connects are in progress.
     */
    public static void clearExpiredDnsCache() {
        int removedCount = 0;
        Iterator<Map.Entry<String, CachedDnsResult>> iterator = dnsCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CachedDnsResult> entry = iterator.next();
            if (entry.getValue().isExpired()) {
                iterator.remove();
                removedCount++;
            }
        }
        if (removedCount > 0) {
            LoggerFactory.getLogger(TAG).fine(TAG, "Cleared " + removedCount + " expired DNS cache entries");
        }
    }

    /**
     * Drops RTT entries idle for over ten minutes; an AddressInfo still holding a removed RttData
     * keeps updating its own object, while new lookups create a fresh one starting at 500 ms.
     */
    public static void clearExpiredRttCache() {
        int removedCount = 0;
        Iterator<Map.Entry<String, RttData>> iterator = rttCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RttData> entry = iterator.next();
            if (entry.getValue().isStale()) {
                iterator.remove();
                removedCount++;
            }
        }
        if (removedCount > 0) {
            LoggerFactory.getLogger(TAG).fine(TAG, "Cleared " + removedCount + " expired RTT cache entries");
        }
    }

    /**
     * Clears both maps, so later connects start over with 500 ms default RTTs and fresh DNS
     * resolution.
     */
    public static void clearAllCaches() {
        dnsCache.clear();
        rttCache.clear();
        LoggerFactory.getLogger(TAG).fine(TAG, "All caches cleared");
    }

    public static int getDnsCacheSize() {
        return dnsCache.size();
    }

    public static int getRttCacheSize() {
        return rttCache.size();
    }

    /**
     * Tie-breaker for equal adjusted RTTs: IPv6 before IPv4, then addresses isGlobalAddress
     * accepts before those it rejects; otherwise 0 keeps the existing order.
     */
    private int compareByRfc3484(AddressInfo a1, AddressInfo a2) {
        if (a1.isIPv6 && !a2.isIPv6) return -1;
        if (!a1.isIPv6 && a2.isIPv6) return 1;

        boolean isGlobal1 = isGlobalAddress(a1.address);
        boolean isGlobal2 = isGlobalAddress(a2.address);

        if (isGlobal1 && !isGlobal2) return -1;
        if (!isGlobal1 && isGlobal2) return 1;

        return 0;
    }

    /**
     * IPv4 addresses count as global unless they fall in 10/8, 172.16/12, 192.168/16, 127/8 or
     * 169.254/16; IPv6 addresses count as global only when the first byte matches one of the two
     * bit masks below.
     */
    private boolean isGlobalAddress(InetAddress address) {
        byte[] bytes = address.getAddress();
        if (address instanceof Inet6Address) {
            byte firstByte = bytes[0];
            if ((firstByte & 0xe0) == 0x20) return true;
            if ((firstByte & 0xfe) == 0xfc) return true;
            return false;
        } else if (address instanceof Inet4Address) {
            int firstByte = bytes[0] & 0xff;
            int secondByte = bytes[1] & 0xff;
            if (firstByte == 10) return false;
            if (firstByte == 172 && secondByte >= 16 && secondByte <= 31) return false;
            if (firstByte == 192 && secondByte == 168) return false;
            if (firstByte == 127) return false;
            if (firstByte == 169 && secondByte == 254) return false;
        }
        return true;
    }

    /**
     * Tolerates null and already-closed sockets, and logs rather than throws a close failure, so
     * every cleanup path can call it.
     */
    private void closeSocket(Socket socket) {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e) {
            logError("Error closing socket: " + e.getMessage());
        }
    }

    /**
     * Each instance fetches its own logger under the shared tag.
     */
    private Logger log = LoggerFactory.getLogger(TAG);
    private void log(String msg){
        log.fine(TAG, msg);
    }

    /**
     * Errors go to the same fine level as normal messages, marked only by an "error: " prefix.
     */
    private void logError(String msg){
        log.fine(TAG, "error: " + msg);
    }
}
