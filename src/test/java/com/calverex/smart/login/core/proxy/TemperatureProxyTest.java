/*
 * Checks that TemperatureProxy.applyTemperatureUnit writes a user's unit into TemperatureUtils'
 * shared state. Unit 2 sets Fahrenheit ("℉", "f") and unit 1 sets Celsius ("℃", "c"). Unit 0 and a
 * null user each leave the earlier Fahrenheit setting in place.
 */
package com.calverex.smart.login.core.proxy;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.utils.TemperatureUtils;

import org.junit.Test;

public class TemperatureProxyTest {

    @Test
    public void theUsersUnitIsShownAndAnUnknownOneLeavesIt() {
        User user = new User();
        user.setTempUnit(2);
        TemperatureProxy.INSTANCE.applyTemperatureUnit(user);
        assertEquals("℉", TemperatureUtils.getTempUnitSymbol());
        assertEquals("f", TemperatureUtils.getShowTempUnit());

        user.setTempUnit(0);
        TemperatureProxy.INSTANCE.applyTemperatureUnit(user);
        TemperatureProxy.INSTANCE.applyTemperatureUnit(null);
        assertEquals("℉", TemperatureUtils.getTemperatureUnit());

        user.setTempUnit(1);
        TemperatureProxy.INSTANCE.applyTemperatureUnit(user);
        assertEquals("℃", TemperatureUtils.getTempUnitSymbol());
        assertEquals("c", TemperatureUtils.getShowTempUnit());
    }
}
