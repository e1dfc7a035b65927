// Stand-in for the call module's receiver of RTC call pushes (the maker's call SDK, which the first
// commit lacks): the call service offers each call push to the receivers added to it.
package com.calverex.smart.call.centercontrol.tactic;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.spec.IPushSpec;

public interface RTCMessageReceiverListener {
    boolean onReceive(PushCenterBean pushCenterBean);

    boolean parser(Object obj, IPushSpec iPushSpec);
}
