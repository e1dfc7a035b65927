/*
 * Error codes reported by the SDK, each mapped to an int in the 900000 range. UNDEFINE is 900000
 * but is declared among the others, so declaration order does not match numeric order.
 */
package com.tuya.sdk.security.enums;

public enum SDKErrorCode {

     /**
      * 链接服务错误码
      */

     NOT_LINK_SERVICE(900001),
     /**
      * 获取家庭信息错误码
      */
     QUERY_HOME_INFO(900002),

     /**
      * 获取模式列表
      */
     QUERY_MODE(900003),

     /**
      * 开启警报音错误码
      */
     ENABLE_ALARM_VOICE(900004),

     /**
      * 关闭警报音错误码
      */
     DISABLE_ALARM_VOICE(900005),

     /**
      * 未定义的错误
      */
     UNDEFINE(900000),

     /**
      * 参数错误
      */
     INVALID_ARGUMENT(900006),

     /**
      * 设备列表保存失败
      */

     SAVE_DEVICE_LIST(900007)

     ;

     SDKErrorCode(int value) {
          this.value = value;
     }

     public int getValue() {
          return value;
     }

     public int value ;
}
