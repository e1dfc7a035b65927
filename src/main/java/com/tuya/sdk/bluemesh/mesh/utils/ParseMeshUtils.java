package com.tuya.sdk.bluemesh.mesh.utils;

import com.tuya.sdk.bluemesh.mesh.parse.AdapterParse;
import com.tuya.sdk.bluemesh.mesh.parse.ITuyaMeshParse;

/**
 * Picks the dp parser for a mesh notification by the table id its frame names. No file gives which
 * table belongs to the sensor or the action parser, so every table reads through the adapter
 * parser, which reports no dps.
 */
public final class ParseMeshUtils {

    private static final ITuyaMeshParse ADAPTER = new AdapterParse();

    private ParseMeshUtils() {
    }

    public static ITuyaMeshParse getTuyaMeshParse(String tableId) {
        return ADAPTER;
    }
}
