package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

/**
 * A device that the lightning (light-signal) pairing search found. The app only hands these on,
 * from the scan results to the lightning activator, and reads nothing from them.
 */
public class LightningSearchBean implements Serializable {
}
