/*
 * Hands out random ints in [0, Integer.MAX_VALUE), recording each in a static set so getId never
 * repeats a value within the process.
 */
package com.tuya.smart.litho.mist.util;

import java.util.HashSet;
import java.util.Random;

public class IDUtils {
    private static HashSet<Integer> set = new HashSet<>();

    public static int getId() {
        Random r = new Random();
        int id = r.nextInt(Integer.MAX_VALUE);
        while (isExist(id)) {
            id = r.nextInt(Integer.MAX_VALUE);
        }
        set.add(id);
        return id;
    }

    private static boolean isExist(int id) {
        return set.contains(id);
    }
}
