package com.tencent.qqmusic.third.api.contract;

/**
 * Declares three nested interfaces with no members, each a named grouping under Data.
 */
public interface Data {

  /**
   * 登录状态
   */
  interface LoginState {
  }

  /**
   * 播放模式
   */
  interface PlayMode {
  }

  /**
   * 应用程序前后台情况
   */
  interface AppForeground {
  }
}
