package com.calverex.sdk.matter.activator;

/** Finds commissionable Matter devices around the phone. No caller uses a member of it yet. */
public interface IMatterDiscoveryActivator {
}
