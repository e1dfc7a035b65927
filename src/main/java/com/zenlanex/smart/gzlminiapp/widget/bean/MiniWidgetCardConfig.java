/*
 * Holds a widget card's refresh interval and size as strings, and converts the interval to
 * milliseconds, falling back to five minutes.
 */
package com.zenlanex.smart.gzlminiapp.widget.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class MiniWidgetCardConfig {
    private String refreshInterval;
    private String size;

    public String getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * The last character is the unit (h, m or s), and the rest must be a whole number: "2m" gives
     * 2 × 60000 = 120000 ms. An empty, zero, negative or unparsable value such as "1.5h", or an
     * unknown unit such as "10d", yields 300000 ms.
     */
    public long getRefreshIntervalMillis() {
        long result = 0;
        if (!TextUtils.isEmpty(refreshInterval)) {
            try {
                String number = refreshInterval.substring(0, refreshInterval.length() - 1);
                result = Long.parseLong(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result > 0) {
                long factor = 1;
                if (refreshInterval.endsWith("h")) {
                    factor = 3600 * 1000;
                } else if (refreshInterval.endsWith("m")) {
                    factor = 60 * 1000;
                } else if (refreshInterval.endsWith("s")) {
                    factor = 1000;
                } else {
                    return 300 * 1000;
                }
                return result * factor;
            }
        }
        if (result <= 0) {
            result = 300 * 1000;
        }
        return result;
    }

    public String getSize() {
        return size;
    }

    public void setRefreshInterval(String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
