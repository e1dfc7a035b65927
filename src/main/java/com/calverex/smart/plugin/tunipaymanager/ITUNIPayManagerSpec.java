package com.calverex.smart.plugin.tunipaymanager;

/**
 * The payment plug-in's calls; the plug-in marks none of them as overriding, so none is declared
 * here.
 */
public interface ITUNIPayManagerSpec {
}
