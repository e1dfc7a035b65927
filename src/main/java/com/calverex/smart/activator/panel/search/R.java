package com.calverex.smart.activator.panel.search;

public final class R {

  private R() {}

  public static final class bool {
    public static int a = 0x7f0500b2;
    public static int b = 0x7f0500f7;

    private bool() {}
  }

  public static final class drawable {
    public static int a = 0x7f08008b;
    public static int b = 0x7f0804a4;
    public static int c = 0x7f0804a6;
    public static int d = 0x7f0804c8;
    public static int e = 0x7f0804f5;
    public static int f = 0x7f0804f6;
    public static int g = 0x7f0808af;
    public static int h = 0x7f0808ca;

    private drawable() {}
  }

  public static final class id {
    public static int a = 0x7f0a0197;
    public static int b = 0x7f0a0239;
    public static int c = 0x7f0a025f;
    public static int d = 0x7f0a034f;
    public static int e = 0x7f0a042c;
    public static int f = 0x7f0a0876;
    public static int g = 0x7f0a08cd;
    public static int h = 0x7f0a08f9;
    public static int i = 0x7f0a091e;
    public static int j = 0x7f0a0928;
    public static int k = 0x7f0a0a2a;
    public static int l = 0x7f0a0b2e;
    public static int m = 0x7f0a0bf9;
    public static int n = 0x7f0a0ca3;
    public static int o = 0x7f0a0d8a;
    public static int p = 0x7f0a0ff7;
    public static int q = 0x7f0a10c9;
    public static int r = 0x7f0a10d5;
    public static int s = 0x7f0a1150;
    public static int t = 0x7f0a13dc;
    public static int u = 0x7f0a13dd;
    public static int v = 0x7f0a141c;
    public static int w = 0x7f0a1497;
    public static int x = 0x7f0a151b;
    public static int y = 0x7f0a1554;
    public static int z = 0x7f0a1562;
    public static int A = 0x7f0a1789;

    private id() {}
  }

  public static final class layout {
    public static int a = 0x7f0d0089;
    public static int b = 0x7f0d00a8;
    public static int c = 0x7f0d00cb;
    public static int d = 0x7f0d02a5;
    public static int e = 0x7f0d02a8;
    public static int f = 0x7f0d02ab;
    public static int g = 0x7f0d02b1;
    public static int h = 0x7f0d02b2;
    public static int i = 0x7f0d02b5;
    public static int j = 0x7f0d0780;
    public static int k = 0x7f0d0781;

    private layout() {}
  }

  public static final class string {
    public static int a = 0x7f130440;
    public static int b = 0x7f130536;
    public static int c = 0x7f130545;
    public static int d = 0x7f130547;
    public static int e = 0x7f130597;
    public static int f = 0x7f1307e5;
    public static int g = 0x7f13084a;
    public static int h = 0x7f131158;
    public static int i = 0x7f131816;
    public static int j = 0x7f1318b2;
    public static int k = 0x7f1319ff;
    public static int l = 0x7f131a02;
    public static int m = 0x7f131a03;
    public static int n = 0x7f131ae8;
    public static int o = 0x7f131b47;
    public static int p = 0x7f131b53;
    public static int q = 0x7f131d33;

    private string() {}
  }

  public static final class xml {
    private xml() {}
  }
}
