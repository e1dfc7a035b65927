/*
 * Keeps one Netty TCP connection to a gateway at its IP on port 6668 and relays traffic between it
 * and an IGwTransferCallback. run() blocks its calling thread until the channel closes. The
 * pipeline's GwMessageHandler is given this object, and active() stores the channel context that
 * control() writes frames through. response() and response3_2() stamp the gateway id onto decoded
 * replies before passing them to the callback. When run() exits it reports the gateway offline and
 * shuts the event loop down, unless onDestroy() has already set isTerminated; onDestroy() also
 * drops the context and callback, so later calls do nothing.
 */
package com.tuya.smart.android.hardware.service;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.intranet.api.response.HResponse;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.hardware.intranet.frame.TuyaFrame;
import com.tuya.smart.common.ErrorHandler;
import com.tuya.smart.common.HgwDecoder;
import com.tuya.smart.common.HgwEncoder;
import com.tuya.smart.common.GwMessageHandler;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.ReadTimeoutHandler;

public class TCPConnect implements ITCPConnect, Runnable {
    public static final String TAG = "TCPConnect";
    private HgwBean mGw;
    private IGwTransferCallback mGwTransferCallback;

    private ChannelHandlerContext mChannelHandlerContext;

    private NioEventLoopGroup group;
    /**
     * Set by onDestroy; when it is already true, run's finally block skips both close() and
     * onDestroy().
     */
    private boolean isTerminated;

    public TCPConnect(HgwBean gw, IGwTransferCallback callback) {
        mGw = gw;
        mGwTransferCallback = callback;

    }

    @Override
    public void run() {
        L.d(TAG, "TCPConnect run: " + mGw.toString());
        group = new NioEventLoopGroup();
        try {
            Bootstrap b = new Bootstrap();
            // A connection attempt fails after 10000 ms, and that failure lands in the catch below
            // and then the finally block.
            b.group(group).channel(NioSocketChannel.class).option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000).handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel ch) throws Exception {
                    //maxFrameLength：允许传送的消息包的最大长度。
                    //lengthFieldOffset：长度字段开始的偏移量。
                    //lengthFieldLength：长度字段(头部)占的字节长度。
                    ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(4096,
                            12,
                            4));
                    // HgwDecoder only sees whole frames: with the length decoder above, a length
                    // field of 20 in bytes 12 to 15 yields a 36-byte frame (12 + 4 + 20), and a
                    // frame over 4096 bytes is rejected.
                    ch.pipeline().addLast(new HgwDecoder(mGw));
                    // Fires a ReadTimeoutException and closes the channel when no data is read for
                    // 30 seconds, which lets closeFuture().sync() below return.
                    ch.pipeline().addLast(new ReadTimeoutHandler(30));
                    ch.pipeline().addLast(new HgwEncoder(mGw));
                    ch.pipeline().addLast(new ErrorHandler());
                    ch.pipeline().addLast(new GwMessageHandler(TCPConnect.this, mGw));
                }
            });

            ChannelFuture f = b.connect(mGw.getIp(), 6668).sync();
            // Wait until the connection is closed.
            f.channel().closeFuture().sync();
        } catch (Exception e) {
            e.printStackTrace();
            L.d(TAG, "TCPConnect Exception: " + e.getMessage());
        }  finally {
            // Skipped when onDestroy was already called, because by then the callback is null and
            // the group is already shut down.
            if (!isTerminated) {
                close();
                onDestroy();
            }
        }
    }


    @Override
    public synchronized void close() {
        L.d(TAG, "TCPConnect close: " + mGw.getGwId());
        try {
            if (mGwTransferCallback != null) {
                mGwTransferCallback.onGwOnlineChanged(mGw.getGwId(), false);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            L.logToServer("tcp_connect_close_null_exception", e.getMessage());
        }
    }


    public synchronized void onDestroy() {
        isTerminated = true;
        L.d(TAG, "TCPConnect finally shutdownGracefully");
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
        mChannelHandlerContext = null;
        mGwTransferCallback = null;
    }


    @Override
    public synchronized void active(ChannelHandlerContext ctx) {
        this.mChannelHandlerContext = ctx;
        if (mGwTransferCallback != null) {
            mGwTransferCallback.onGwOnlineChanged(mGw.getGwId(), true);
        }
    }

    @Override
    public synchronized void control(TuyaFrame frame) {
        if (mChannelHandlerContext != null) {
            // Frames sent before active() or after onDestroy() are dropped without error.
            mChannelHandlerContext.writeAndFlush(frame);
        }
    }


    @Override
    public synchronized void response(HResponse response) {
        String gwId = mGw.getGwId();
        response.setGwId(gwId);

        // For a successful reply with non-empty text data, the device id is set to the gateway id.
        if (response.code == 0) {
            String data = response.getData();
            if (!TextUtils.isEmpty(data)) {
                response.setDevId(gwId);
            }
        }

        if (mGwTransferCallback != null) {
            mGwTransferCallback.onResult(response);
        }
    }

    /**
     * Like response(), this is synchronized, but it checks binary data for null instead of
     * text for emptiness.
     */
    @Override
    public synchronized void response3_2(HResponse response) {
        String gwId = mGw.getGwId();
        response.setGwId(gwId);

        if (response.code == 0) {
            byte[] data = response.getDataBinary();
            if (data != null) {
                response.setDevId(gwId);
            }
        }

        if (mGwTransferCallback != null) {
            mGwTransferCallback.onResult3_2(response);
        }
    }


}
