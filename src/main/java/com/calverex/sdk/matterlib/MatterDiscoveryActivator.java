package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.activator.IMatterDiscoveryActivator;

/** Finds commissionable Matter devices around the phone; a new one for each caller. */
public class MatterDiscoveryActivator implements IMatterDiscoveryActivator {
}
