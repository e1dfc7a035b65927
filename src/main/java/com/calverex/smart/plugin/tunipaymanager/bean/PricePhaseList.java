/*
 * Holds a single non-null list of PricePhase entries as one object.
 */
package com.calverex.smart.plugin.tunipaymanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class PricePhaseList {
    @NonNull
    public List<PricePhase> pricePhaseList;
}
