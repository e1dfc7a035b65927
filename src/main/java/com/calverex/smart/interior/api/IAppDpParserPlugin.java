package com.calverex.smart.interior.api;

import com.calverex.smart.dp.parser.api.IDeviceDpParser;

/** The SDK plug-in that holds each device's or group's data point parser, by its id. */
public interface IAppDpParserPlugin {

    IDeviceDpParser getParser(String resId);
}
