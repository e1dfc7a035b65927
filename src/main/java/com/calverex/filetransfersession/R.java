package com.calverex.filetransfersession;

public final class R {
    private R() {
    }
}
