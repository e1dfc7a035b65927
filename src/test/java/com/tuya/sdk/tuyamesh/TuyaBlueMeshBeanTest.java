package com.tuya.sdk.tuyamesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/**
 * The blue mesh bean hands out each device address (1 to 254) once, and -1 when all are taken.
 */
@RunWith(RobolectricTestRunner.class)
public class TuyaBlueMeshBeanTest {

    @Before
    public void setUp() {
        // The method trace stays off, as in the other tests that reach AppMethodBeat.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @Test
    public void handsOutEachAddressOnceUntilTheMeshIsFull() {
        TuyaBlueMeshBean mesh = new TuyaBlueMeshBean();
        Set<Integer> given = new HashSet<>();
        for (int i = 0; i < 254; i++) {
            int address = mesh.getDeviceAddress();
            assertTrue(address >= 1 && address <= 254);
            assertTrue(given.add(address));
        }
        assertEquals(-1, mesh.getDeviceAddress());
    }
}
