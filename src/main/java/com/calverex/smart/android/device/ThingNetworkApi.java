package com.calverex.smart.android.device;

public class ThingNetworkApi {
}
