// Stand-in for the web-shop SDK (no registry serves it): a plain web view; no shop account is reached.
package com.youzan.androidsdk.basic;

/** The plain (no extra modules) set-up of the shop SDK. */
public class YouzanBasicSDKAdapter {
}
