package com.tuya.smart.activator.auto.ui.discover.event.bean;

/**
 * Posted on the event bus to LightningUUidEvent when the lightning search reports device uuids;
 * no file reads a member of it, so it carries none.
 */
public class LightningUUidBean {
}
