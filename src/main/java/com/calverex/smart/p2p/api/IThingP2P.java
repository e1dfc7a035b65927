/*
 * Declares the peer-to-peer contract: registering session-state callbacks, log-module setup,
 * initialisation from a config string and teardown, pre-connecting, connecting to a remote id, and
 * then sending, receiving, authorising and liveness checks on numbered channels of an int handle.
 * Every method except getVersion and the callback overload of connect returns an int status.
 */
package com.calverex.smart.p2p.api;

import androidx.annotation.Keep;

import com.calverex.smart.p2p.callback.IThingP2PCallback;
import com.calverex.smart.p2p.callback.IThingP2PSessionStateChangeCallback;

@Keep
public interface IThingP2P {
    void addSessionStateChangeCallback(IThingP2PSessionStateChangeCallback callback);

    void removeSessionStateChangeCallback(IThingP2PSessionStateChangeCallback callback);

    int initLogModule();

    int init(String config);

    String getVersion();

    int startPreConnect(String remoteId, String token);

    int closePreConnect(String remoteId, int mode);

    int connect(String remoteId, String localId, String token, int mode, int timeout);

    int connectBreak(String remoteId);

    int disConnect(int handle);

    int activeCheck(int handle);

    int sendData(int handle, int channel, byte[] buffer, int length, int timeout);

    int recvData(int handle, int channel, byte[] buffer, int length, int timeout);

    int sendAuthorizationInfo(int handle, int channel, int mode, String username, String password, int timeout);

    int setSignaling(String signaling, int type);

    int setRemoteOnline(String remoteId);

    int deInit();

    /**
     * Overload of connect that also takes a callback and returns a String rather than an int
     * status.
     */
    String connect(String remoteId, String localId, String token, int mode, int timeout, IThingP2PCallback callback);

}
