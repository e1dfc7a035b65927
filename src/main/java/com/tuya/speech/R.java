package com.tuya.speech;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131150080;

    public static int red = 2131150081;

    private color() {}
  }

  public static final class id {
    public static int lav_wait_recognize = 2131412224;

    public static int ll_chat_tip = 2131412225;

    public static int ll_mic = 2131412226;

    public static int rv_chat = 2131412227;

    public static int tv_mic = 2131412228;

    public static int tv_power = 2131412229;

    public static int vv_record_tip = 2131412230;

    private id() {}
  }

  public static final class layout {
    public static int activity_chat = 2131608832;

    public static int item_chat = 2131608833;

    private layout() {}
  }

  public static final class string {
    public static int network_error = 2132002048;

    public static int pps_not_recording = 2132002049;

    public static int pps_open_recording = 2132002056;

    public static int speech_recognition_secret_key_xunfei = 2132002050;

    public static int voice_guidance_ok = 2132002051;

    public static int voice_guidance_support_keda = 2132002052;

    public static int voice_nonetwork = 2132002053;

    public static int voice_nopermissions_contentaz = 2132002054;

    public static int voice_time_error = 2132002055;

    private string() {}
  }
}
