// Stand-in for the cloud speech-recognition SDK (no registry serves it): no recognition engine runs here.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
