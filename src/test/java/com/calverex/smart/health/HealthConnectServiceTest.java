package com.calverex.smart.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.health.connect.client.permission.HealthPermission;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.connect.api.HealthConnectService;
import com.calverex.smart.health.connect.api.PermissionEnum;
import com.calverex.smart.health.connect.api.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The registered Health Connect service asks for a read and a write permission of each health
 * record type the app shares, by the record type's name; a missing entry is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthConnectServiceTest {

    @Test
    public void permissionsOfTheSharedRecordTypes() {
        RuntimeEnvironment.getApplication();
        HealthConnectService service = MicroContext.getService(HealthConnectService.class.getName());
        assertNotNull(service);

        assertEquals(new HashSet<>(Arrays.asList(HealthPermission.READ_HEART_RATE,
                        HealthPermission.WRITE_HEART_RATE, HealthPermission.READ_WEIGHT,
                        HealthPermission.WRITE_WEIGHT)),
                service.toPermissionStrings(new ArrayList<>(Arrays.asList(
                        PermissionEnum.HEART_RATE, null, PermissionEnum.WEIGHT))));
        assertEquals(2 * PermissionUtils.INSTANCE.getAllPermissions().size(),
                service.toPermissionStrings(PermissionUtils.INSTANCE.getAllPermissions()).size());
    }
}
