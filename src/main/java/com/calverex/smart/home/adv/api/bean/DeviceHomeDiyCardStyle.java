package com.calverex.smart.home.adv.api.bean;

/** The home page styles of a device card: it enlarges to the large style 3 and reduces to the medium style 2. */
public class DeviceHomeDiyCardStyle implements HomeDiyCardStyle {
    @Override
    public int canEnlargeStyle() {
        return 3;
    }

    @Override
    public int canReduceStyle() {
        return 2;
    }
}
