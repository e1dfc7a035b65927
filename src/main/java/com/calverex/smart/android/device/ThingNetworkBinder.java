/*
 * Binds native socket descriptors to chosen Android networks and finds candidate networks. A
 * lazily created singleton holds an optional INetworkProvider and a static ILogProvider, both set
 * by init. bindNetwork asks the provider for the Network that matches a handle, wraps the raw int
 * fd in a FileDescriptor by reflection and calls Network.bindSocket. Two static helpers query
 * ConnectivityManager directly: one picks a validated internet network on Ethernet or 2.4 GHz
 * Wi-Fi, and the other matches a network handle. All logging stays silent until init supplies a
 * log provider.
 */
package com.calverex.smart.android.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.lang.reflect.Field;

public class ThingNetworkBinder {

    private static final String TAG = "_ThingNetwork_bind_";
    @Nullable
    private INetworkProvider networkBindProvider;
    private static ILogProvider logProvider;

    /**
     * Holder-class idiom: the JVM creates the instance when getInstance first touches Holder, and
     * class initialization makes that creation thread-safe.
     */
    private static class Holder {
        static ThingNetworkBinder instance = new ThingNetworkBinder();
    }

    public static ThingNetworkBinder getInstance() {
        return ThingNetworkBinder.Holder.instance;
    }

    /**
     * A second call replaces the existing provider after logging an error rather than rejecting
     * it. Null arguments clear the provider or turn logging off. logProvider is static, so the
     * static helpers share it.
     */
    public void init(@Nullable INetworkProvider provider, @Nullable ILogProvider logProvider) {
        if (networkBindProvider != null) {
            logError("BindProvider already exist");
        }
        networkBindProvider = provider;
        ThingNetworkBinder.logProvider = logProvider;
    }

    private ThingNetworkBinder() {
    }

    private static void logInfo(String msg) {
        if (logProvider != null) {
            logProvider.i(TAG, msg);
        }
    }

    private static void logError(String msg) {
        if (logProvider != null) {
            logProvider.e(TAG, msg);
        }
    }


    public void bindNetwork(long networkHandle, int fd) {
        if (networkBindProvider == null) {
            logInfo("No network provider exist");
            return;
        }
        Network network = networkBindProvider.getNetworkByHandle(networkHandle);
        if (network == null) {
            logInfo("Can't provide available network");
            return;
        }
        FileDescriptor fileDescriptor = new FileDescriptor();
        try {
            // The private int field "descriptor" is set directly so that the new FileDescriptor
            // refers to the native fd. Reflection or bind failures are only printed, so the caller
            // gets no result either way.
            Field field = FileDescriptor.class.getDeclaredField("descriptor");
            field.setAccessible(true);
            field.setInt(fileDescriptor, fd);
            network.bindSocket(fileDescriptor);
            logInfo("Bind " + fd + " success.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Network findEthernetOr24GhzFrequency(Context context) {
        // NetworkCapabilities.getTransportInfo, used below, exists only from API 29 (Q), so older
        // devices always get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network[] allNetworks = connectivityManager.getAllNetworks();
        for (Network network : allNetworks) {
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);

            if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {

                // The flag starts true for Ethernet, which skips the Wi-Fi frequency test; it
                // stands for "acceptable transport", not only 2.4 GHz.
                boolean is24Ghz = nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);

                if (!is24Ghz && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {

                    TransportInfo transportInfo = nc.getTransportInfo();

                    if (transportInfo instanceof WifiInfo) {
                        WifiInfo wifiInfo = (WifiInfo) transportInfo;
                        int freq = wifiInfo.getFrequency();
                        // The frequency is in MHz and both bounds are exclusive. For example, 2437
                        // passes, while 5180 or exactly 2400 fails.
                        is24Ghz = (freq > 2400 && freq < 2500);
                    }
                }

                // The first acceptable network ends the loop. If it is already the process's bound
                // network, the method returns null without checking the rest, so null means either
                // "none found" or "already bound".
                if (is24Ghz) {
                    Network boundNetwork = connectivityManager.getBoundNetworkForProcess();
                    if (boundNetwork != null && boundNetwork.equals(network)) {
                        return null;
                    } else {
                        return network;
                    }
                }
            }
        }

        return null;
    }


    /**
     * Logs every candidate at error level while scanning. It returns the first network whose
     * getNetworkHandle equals the argument, or null.
     */
    public static Network findNetworkByHandle(Context context, long networkHandle) {
        logError("start find network by handle " + networkHandle);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : connectivityManager.getAllNetworks()) {
            logError("find networkHandle " + network.getNetworkHandle() + ": " + network.toString());
            if (network.getNetworkHandle() == networkHandle) {
                return network;
            }
        }
        return null;
    }


    public interface INetworkProvider {
        Network getNetworkByHandle(long networkHandle);
    }

    public interface ILogProvider {
        void e(String tag, String msg);

        void i(String tag, String msg);
    }

}
