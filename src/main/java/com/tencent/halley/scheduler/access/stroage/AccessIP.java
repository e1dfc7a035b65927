/*
 * Value object for an access endpoint: an ip string plus a port, where -1 means no port.
 * setIpPortStr parses the "ip:port" text that toDbText produces, so stored text and objects
 * convert both ways. isSameIP compares both parts.
 */
package com.tencent.halley.scheduler.access.stroage;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * access ip的格式
 */
public class AccessIP {
    private String ip = "";
    /**
     * -1 marks "no port"; getInfo checks for this value.
     */
    private int port = -1;

    public AccessIP(){

    }

    public AccessIP(String ip, int port){
        this.ip = ip;
        this.port = port;
    }

    public String getInfo(){
        AppMethodBeat.i(75623);
        String re = "";
        // With no port, only the ip is returned. Otherwise the result is ip:port, for example ip
        // "h" and port 80 give "h:80".
        if(port == -1){
            re = re + ip;
        }else{
            re = toDbText();
        }
        AppMethodBeat.o(75623);
        return re;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }


    public boolean isSameIP(AccessIP ipobj){
        AppMethodBeat.i(75624);
        if(ipobj == null){
            AppMethodBeat.o(75624);
            return false;
        }

        // Two entries match only when both ip and port are equal, so the same ip with a different
        // port counts as a different endpoint.
        if(ip.equals(ipobj.ip) && port == ipobj.port){
            AppMethodBeat.o(75624);
            return true;
        }else{
            AppMethodBeat.o(75624);
            return false;
        }
    }

    public boolean setIpPortStr(String str){
        AppMethodBeat.i(75621);
        if(TextUtils.isEmpty(str)){
            AppMethodBeat.o(75621);
            return false;
        }
        // Exactly two parts are required, so text with no colon or with extra colons is rejected.
        // String.split drops trailing empty parts, so "h:" yields one part and also fails.
        String []strIpPort = str.split(":");
        if(strIpPort.length != 2){
            AppMethodBeat.o(75621);
            return false;
        }
        this.ip = strIpPort[0];
        try {
            // A non-numeric port makes the method return false. No range check is made, so a
            // negative or out-of-range number is accepted.
            this.port = Integer.parseInt(strIpPort[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AppMethodBeat.o(75621);
            return false;
        }
        AppMethodBeat.o(75621);
        return true;
    }

    public String toDbText() {
        AppMethodBeat.i(75620);
        // Always includes the port, even when it is -1.
        String text = ip + ":" + port;
        AppMethodBeat.o(75620);
        return text;
    }

    @Override
    public String toString(){
        AppMethodBeat.i(75622);
        String text = toDbText();
        AppMethodBeat.o(75622);
        return text;
    }
}
