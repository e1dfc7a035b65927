package com.calverex.smart.uispecs.component.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TempUnitTransferUtilsTest {

    @Test
    public void convertsBetweenUnitsAtTheValuesScale() {
        // 25.5 °C at scale 1 is 77.9 °F, floored; and back, ceiled.
        assertEquals("77.9", TempUnitTransferUtils.convertTemperatureValue("celsius", "fahrenheit", "255", 1));
        assertEquals("25.5", TempUnitTransferUtils.convertTemperatureValue("fahrenheit", "celsius", "779", 1));
        // The same unit only rescales; Fahrenheit to Celsius ceils, so -1.1 °C at scale 0 is -1.
        assertEquals("25.5", TempUnitTransferUtils.convertTemperatureValue("℃", "℃", "255", 1));
        assertEquals("-1", TempUnitTransferUtils.convertTemperatureValue("fahrenheit", "celsius", "30", 0));
    }
}
