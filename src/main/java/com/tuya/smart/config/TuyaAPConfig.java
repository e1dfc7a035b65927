/*
 * Sends network credentials by repeated UDP broadcast until stopped. startConfig packs the SSID,
 * password and token as JSON into a frame and starts a worker thread running SendUDPPacket.
 * stopConfig sets the shared isTerminated flag and interrupts that thread. The worker binds a
 * Netty datagram channel, broadcasts the encoded frame every two seconds while the flag is clear,
 * then shuts its event loop group down.
 */
package com.tuya.smart.config;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.config.bean.APConfigBeanUDP;
import com.calverex.smart.interior.enums.FrameTypeEnum;
import com.tuya.smart.config.frame.TuyaFrame;
import com.tuya.smart.config.utils.HardwareUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;

import java.net.InetSocketAddress;

public class TuyaAPConfig implements ITuyaAPConfig {

    private static final String TAG = "TuyaAPConfig";
    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile TuyaAPConfig ourInstance = null;
    private TuyaFrame frame;
    private Thread mThread;
    private boolean isTerminated;


    public static TuyaAPConfig getInstance() {
        if (ourInstance == null) {
            synchronized (TuyaAPConfig.class) {
                if (ourInstance == null) {
                    ourInstance = new TuyaAPConfig();
                }
            }
        }
        return ourInstance;
    }

    private TuyaAPConfig() {
    }

    @Override
    public void startConfig(String ssid, String password, String token) {
        APConfigBeanUDP apConfigBeanUDP = new APConfigBeanUDP();
        apConfigBeanUDP.setSsid(ssid);
        apConfigBeanUDP.setPasswd(password);
        apConfigBeanUDP.setToken(token);

        // WriteMapNullValue writes null fields into the JSON instead of dropping them.
        frame = HardwareUtil.bulidTuyaFrame(FrameTypeEnum.AP_CONFIG.type, JSONObject.toJSONString(apConfigBeanUDP, SerializerFeature.WriteMapNullValue));
        isTerminated = false;
        mThread = new Thread(new SendUDPPacket());
        mThread.start();
    }

    @Override
    public void stopConfig() {
        // The flag alone ends the loop only after the current two-second sleep. The interrupt
        // makes that sleep throw; the catch absorbs it, and the finally block shuts the group
        // down.
        isTerminated = true;
        if (mThread != null) {
            mThread.interrupt();
        }
    }


    /**
     * 发送UDP配网数据包
     */
    class SendUDPPacket implements Runnable {
        private NioEventLoopGroup group = new NioEventLoopGroup();
        private Bootstrap bootstrap = new Bootstrap();

        public SendUDPPacket() {}

        @Override
        public void run() {
            Channel ch;
            try {
                bootstrap.group(group)
                        .channel(NioDatagramChannel.class)
                        .option(ChannelOption.SO_BROADCAST, true)
                        .handler(new UDPConnectHandlerV30());
                ch = bootstrap.bind(6670).sync().channel();
                DatagramPacket packet = new DatagramPacket(HardwareUtil.encode(frame), new InetSocketAddress("255.255.255.255", 6669));
                while (!isTerminated) {
                    Log.d(TAG, "send msg");
                    // Netty releases a written buffer once it is sent, so retain raises the count
                    // before each write and the same packet can go out again on the next pass.
                    ch.writeAndFlush(packet.retain()).sync();
                    Thread.sleep(2000L);
                }
                ch.closeFuture().await(50);

            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (group != null) {
                    group.shutdownGracefully();
                }
            }
        }
    }

}
