package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.Nullable;

/**
 * The user chose the app's own billing over the store's: the store's external transaction token
 * and the chosen products (a JSON array).
 */
public class UserSelectedAlternativeEvent {

    @Nullable
    public String externalTransactionToken;

    @Nullable
    public String products;
}
