// Stand-in for Google Play services' Matter commissioning API (play-services-home; no registry that
// this build reaches serves it). Play services' home module is not on this device: commissioning
// requests fail and no commissioning request ever arrives.
package com.google.android.gms.home.matter.commissioning;

import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Asks Play services to commission a device; without Play services' home module it fails. */
public class CommissioningClient {
    public Task<IntentSender> commissionDevice(CommissioningRequest request) {
        return Tasks.forException(new IllegalStateException("Matter commissioning is not available"));
    }
}
