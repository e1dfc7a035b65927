package com.calverex.smart.ai.audio.channel;

public final class R {
  private R() {}

  public static final class string {
    public static int audioChannelText7f130234 = 2131952180;

    public static int audioChannelText7f130235 = 2131952181;

    public static int audioChannelText7f130236 = 2131952182;

    public static int audioChannelText7f130237 = 2131952183;

    public static int audioChannelText7f130238 = 2131952184;

    public static int audioChannelText7f130239 = 2131952185;

    public static int audioChannelText7f13023a = 2131952186;

    // the names VadTask reads: the module's seven strings in the order aapt numbers names
    public static int vad_possible_end = 2131952180;

    public static int vad_speech_end = 2131952181;

    public static int vad_speech_resumed = 2131952182;

    public static int vad_speech_start = 2131952183;

    public static int vad_speech_timeout = 2131952184;

    public static int vad_winding_down_end = 2131952185;

    public static int vad_winding_down_timeout = 2131952186;

    private string() {}
  }
}
