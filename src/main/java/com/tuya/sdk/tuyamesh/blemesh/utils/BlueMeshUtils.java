package com.tuya.sdk.tuyamesh.blemesh.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the blue mesh channel.
 */
public class BlueMeshUtils {

    /**
     * A free device address of the mesh, as the local activator picks one: one of 1 to 254 not in
     * the addresses already handed out (null: none), at random; -1 when all are taken.
     */
    public static int allocDeviceAddress(List<Integer> allocated) {
        List<Integer> free = new ArrayList<>();
        for (int address = 1; address < 0xff; address++) {
            if (allocated == null || !allocated.contains(address)) {
                free.add(address);
            }
        }
        if (free.isEmpty()) {
            return -1;
        }
        return free.get(new SecureRandom().nextInt(free.size()));
    }
}
