/*
 * Adds no members and inherits everything from MessageBuilder.
 */
package com.tuya.smart.camera.base.utils;

import unnamed.MessageBuilder;

public class MessageUtil extends MessageBuilder {

}
