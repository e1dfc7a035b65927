package com.calverex.smart.plugin.tunipaymanager.bean;

/**
 * Whether the store's billing is ready for the asked kind of product.
 */
public class iapPayReadyResp {

    public boolean result;
}
