/*
 * Implements IRecordProxy without adding any members.
 */
package com.calverex.smart.plugin.tunirecordingmanager.proxy;

public class ThingRecorderImpl implements IRecordProxy {
}
