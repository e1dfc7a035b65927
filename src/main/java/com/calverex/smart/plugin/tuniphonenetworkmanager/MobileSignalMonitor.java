/*
 * Keeps the latest mobile signal reading by registering itself with TelephonyManager for
 * signal-strength callbacks as soon as it is constructed. getSignalStrength returns the converted
 * value, and stopListening detaches the listener. Until the first callback arrives, or when no
 * context or TelephonyManager is available, the value stays 0.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi
public class MobileSignalMonitor extends PhoneStateListener {
    @Nullable
    private TelephonyManager telephonyManager = null;
    private int signalStrength = 0;

    public MobileSignalMonitor(@Nullable Context context) {
        if (context != null) {
            telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    // Registration failures are swallowed, so the monitor silently keeps reporting
                    // 0.
                    telephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                } catch (Exception e) {
                    // Ignored
                }
            }
        }
    }

    public void stopListening() {
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int strength = signalStrength.getGsmSignalStrength();

        // Integer.MAX_VALUE resets the value to 0, and 99 leaves the previous value unchanged. Any
        // other reading maps to strength * 2 - 113, so 10 gives -93 and 31 gives -51.
        if (strength == Integer.MAX_VALUE) {
            this.signalStrength = 0;
        } else if (strength != 99) {
            this.signalStrength = strength * 2 - 113;
        }

    }
}
