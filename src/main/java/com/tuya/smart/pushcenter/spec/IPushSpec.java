/*
 * Contract for a push message handler: the set-prefixed methods supply the message type and
 * optional overrides for title, content, intent, media, display type and context, which parser
 * reads to build a CommonMeta.
 */
package com.tuya.smart.pushcenter.spec;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

public interface IPushSpec {
    
    String setMessageType();
    
    String setMessageTitle();
    
    String setMessageContent();
    
    Intent setIntent();
    
    int setDisplayType();
    
    Media setMedia();
    
    Context setContext();

    boolean onReceive(PushCenterBean pushBean);
    
    CommonMeta parser(Object object, IPushSpec spec);
}
