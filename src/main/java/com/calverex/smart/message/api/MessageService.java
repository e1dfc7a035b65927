/*
 * Abstract microservice that reports whether messaging is supported.
 */
package com.calverex.smart.message.api;

import com.calverex.smart.api.service.MicroService;

public abstract class MessageService extends MicroService {
    public abstract boolean isMessageSupported();
}
