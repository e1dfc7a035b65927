/*
 * Creates each push spec listed by class name through reflection and adds it to the given
 * PCenterRegister. A class that is missing, cannot be created, or is not an IPushSpec is logged
 * and skipped, and the remaining classes are still registered.
 */
package com.tuya.smart.pushcenter;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.register.PCenterRegister;
import com.tuya.smart.pushcenter.spec.IPushSpec;

public class RegisterLoader {

    private static String[] registers = new String[]{
            "com.tuya.smart.pushcenter.CommonRegister",
            "com.tuya.smart.camera.push.DoorBellRegister",
            "com.tuya.smart.camera.push.AcDoorBellRegister",
    };

    public static void registerPCenter(PCenterRegister register) {

        for (int i = 0; i < registers.length; i++) {
            String className = registers[i];
            try {
                // Each listed class needs a public no-argument constructor for newInstance to
                // work.
                register.addRegister((IPushSpec) Class.forName(className).newInstance());
            } catch (Exception e) {
                L.e("Push-RegisterLoader",e.getMessage());
            }
        }
    }
}
