/*
 * Static utilities used by the debug tools: reading text from a URL, a file or any stream as
 * UTF-8, lenient integer parsing, posting work to the main thread, density conversion, dumping a
 * Bundle and finding the device's IP address. Failures are logged or swallowed and turned into
 * null, a default or a fixed message instead of being thrown.
 */
package com.tuya.smart.litho.mist.debugTool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Enumeration;

public class Helper {

    private static final int IO_BUFFER_SIZE = 16 * 1024;
    public static final String TAG = "tuyaDebug";

    public static String loadUrl(String url) {
        // Returns null when the URL is malformed or cannot be opened; read errors after opening
        // still yield whatever text was read.
        String result = null;
        try {
            URL u = new URL(url);
            result = read(u.openStream());
        } catch (Throwable e) {
            Log.e(TAG, "Exception", e);
        }
        return result;
    }

    public static String loadFile(String path) {
        String result = null;
        try {
            // If the file cannot be opened there is nothing to close; otherwise read closes the
            // stream.
            FileInputStream inputStream = new FileInputStream(path);
            result = read(inputStream);
        } catch (Throwable e) {
            Log.e(TAG, "Exception", e);
        }
        return result;
    }

    /**
     * Reads the whole stream as UTF-8 in 16K-char chunks and always closes it; returns null only
     * for a null stream, and on a mid-read error returns the text gathered so far.
     */
    public static String read(InputStream in) {
        String result = null;
        if (in == null) return result;
        StringBuilder content = new StringBuilder();
        try {
            char[] buf = new char[IO_BUFFER_SIZE];
            InputStreamReader isr = new InputStreamReader(in, "UTF-8");
            int readed = 0;
            while ((readed = isr.read(buf, 0, buf.length)) >= 0) {
                content.append(buf, 0, readed);
            }
        } catch (Exception ioe) {
            Log.e(TAG, "Exception", ioe);
        } finally {
            silentClose(in);
        }
        result = content.toString();
        return result;
    }

    public static int parseInt(String string, int defValue) {
        try {
            // Null, blank or non-numeric text, and values beyond int range, all give defValue.
            return Integer.parseInt(string);
        } catch (Throwable ignore) {
        }
        return defValue;
    }

    public static void silentClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignore) {
            }
        }
    }

    public static void runOnMain(Runnable runnable, long delaySec) {
        if (runnable == null) return;
        // postDelayed reads the delay in milliseconds; a null runnable is ignored.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delaySec);
    }

    public static Handler runOnMainHandler(Runnable runnable, long delaySec) {
        if (runnable == null) return null;
        Handler handler = new Handler(Looper.getMainLooper());
        // The handler is returned so the caller can cancel the pending runnable with
        // removeCallbacks.
        handler.postDelayed(runnable, delaySec);
        return handler;
    }

    public static int dip2px(Context context, int dip) {
        // applyDimension multiplies by screen density, so 10 dip at density 2.0 becomes 20 px,
        // rounded to the nearest integer.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, context.getResources().getDisplayMetrics()));
    }

    public static String toString(Bundle bundle) {
        StringBuilder buffer = new StringBuilder();
        boolean first = true;
        // Produces one key:value line per entry with no trailing newline; an empty bundle gives an
        // empty string.
        for (String key : bundle.keySet()) {
            if (!first) buffer.append("\n");
            buffer.append(key).append(":").append(bundle.get(key));
            first = false;
        }
        return buffer.toString();
    }

    //网络相关
    public static String getAvailableConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkWifi = manager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkMobile = manager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is checked before mobile data; the Wi-Fi address comes as an int that
        // formatIpAddress turns into dotted form, and with neither network a toast is shown and an
        // empty string returned.
        if (networkWifi.isAvailable()) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return Formatter.formatIpAddress(wifiInfo.getIpAddress());
        } else if (networkMobile.isAvailable()) {
            return GetLocalIpAddress();
        } else {
            Toast.makeText(context, "No Network Available", Toast.LENGTH_LONG)
                    .show();
            return "";
        }
    }

    public static String GetLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address of the first interface that has one,
                    // which may be IPv4 or IPv6 depending on enumeration order.
                    if (!mInetAddress.isLoopbackAddress()) {
                        return mInetAddress.getHostAddress()
                                .toString();
                    }
                }
            }
        } catch (Exception ex) {
            return "ERROR Obtaining IP";
        }
        return "No IP Available";
    }
}
