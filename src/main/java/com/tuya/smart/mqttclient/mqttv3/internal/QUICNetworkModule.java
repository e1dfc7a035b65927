/*
 * Adapts a QUIC client to the NetworkModule stream interface. start() resets state, records timing
 * in a fresh RealConnectionFinishedInfo, asks the client to connect, and blocks on connectLock
 * until a connection callback sets connected or records an exception, or the timeout passes.
 * Incoming data arrives through the receive callback as ByteBuffers in a shared queue that the
 * input stream drains byte by byte. Outgoing writes go straight to the client's sendBytes. A close
 * callback shuts the input stream and reports an exception with the attempt's sequence number to
 * the registered ConnectionClosedListener.
 */
package com.tuya.smart.mqttclient.mqttv3.internal;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calverex.smart.mqttclient.mqttv3.MqttException;
import com.tuya.smart.mqttclient.mqttv3.logging.PahoLogUtil;
import com.tuya.smart.quiclib.TuyaQuicClient;
import com.tuya.smart.quiclib.callback.OnQuicConnectionCallback;
import com.tuya.smart.quiclib.callback.OnQuicDataRecvCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class QUICNetworkModule implements NetworkModule {
    public static final String TAG = "QUICNetworkModule";
    /**
     * Fifteen seconds in milliseconds; start passes it to waitUntilConnect as the single wait
     * limit.
     */
    public static final long QUIC_TIMEOUT = 15 * 1000L;//毫秒

    public TuyaQuicClient quicClient;
    public ByteBufferBackedInputStream quicInputStream;
    public ByteBufferBackedOutputStream quicOutputStream;
    public String host;
    public String port;
    public final String ip;
    /**
     * Shared between the receive callback, which adds to it, and the input stream, which polls it.
     * It is created in the constructor, so data that arrives before start builds the stream stays
     * queued.
     */
    public BlockingQueue<ByteBuffer> mInputStreamByteBufferDeque;
    public volatile boolean connected;
    public final Object connectLock = new Object();
    /**
     * Written by the failure and close callbacks and read by waitUntilConnect; a non-null value
     * ends the wait with that exception.
     */
    public MqttException exception;
    public RealConnectionFinishedInfo connectionFinishedInfo;
    public int index;
    public long connectionSequenceNumber;

    public ConnectionClosedListener connectionClosedListener;

    /**
     * The callbacks are registered before any connect call, so no connection event can arrive
     * unhandled. The port is kept as a string because startConnect takes it in that form.
     */
    public QUICNetworkModule(Context context, String hostname, int port, String ip) {
        quicClient = new TuyaQuicClient(context);
        quicClient.setQuicConnectionCallback(quicConnectionCallback);
        quicClient.setQuicDataRecvCallback(quicDataRecvCallback);
        this.host = hostname;
        this.port = String.valueOf(port);
        this.ip = ip;

        mInputStreamByteBufferDeque = new LinkedBlockingQueue<>();
    }

    /**
     * Only wakes waiters and leaves connected false, so waitUntilConnect throws the exception the
     * failure callback stored first.
     */
    private void notifyConnectFailed() {
        synchronized (connectLock) {
            connectLock.notifyAll();
        }
    }

    @Override
    public RealConnectionFinishedInfo getConnectionFinishedInfo() {
        return connectionFinishedInfo;
    }

    @Override
    public long getConnectionSequenceNumber() {
        return connectionSequenceNumber;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public InputStream getInputStream() {
        return quicInputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return quicOutputStream;
    }

    @Override
    public String getServerURI() {
        return "quic://" + host + ":" + port;
    }

    public void notifyConnectSuccess() {
        synchronized (connectLock) {
            connected = true;
            connectLock.notifyAll();
        }
    }

    public void setConnectionClosedListener(ConnectionClosedListener connectionClosedListener) {
        this.connectionClosedListener = connectionClosedListener;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void start() throws MqttException {
        PahoLogUtil.d(TAG, "QUIC connect start");
        // Clears the outcome of any earlier attempt so it cannot end this attempt's wait.
        connected = false;
        exception = null;

        // The new info object's metrics stamp connectStart on construction. Its sequence number is
        // copied here so the close listener can tell which attempt closed.
        connectionFinishedInfo = new RealConnectionFinishedInfo();
        connectionFinishedInfo.serverUrl = getServerURI();
        connectionSequenceNumber = connectionFinishedInfo.getConnectionSequenceNumber();
        // QUIC has no separate TLS phase here, so the SSL times mirror the connect times.
        connectionFinishedInfo.metrics.sslStart = connectionFinishedInfo.metrics.connectStart;

        // A missing or empty ip is passed as "" rather than null.
        if (TextUtils.isEmpty(ip)) {
            quicClient.startConnect(host, "", port, TuyaQuicClient.QuicVersion.QUIC_VERSION_43, true);
        } else {
            quicClient.startConnect(host, ip, port, TuyaQuicClient.QuicVersion.QUIC_VERSION_43, true);
        }
        // Throws on failure or timeout, so the timing stamps and streams below are only set after
        // a successful connect.
        waitUntilConnect(QUIC_TIMEOUT);

        connectionFinishedInfo.metrics.connectEnd = SystemClock.elapsedRealtime();
        connectionFinishedInfo.metrics.sslEnd = connectionFinishedInfo.metrics.connectEnd;

        // The receive callback wakes the reader only once this stream exists, but bytes queued
        // earlier are still read from the shared queue.
        quicInputStream = new ByteBufferBackedInputStream(mInputStreamByteBufferDeque);
        quicOutputStream = new ByteBufferBackedOutputStream(quicClient);
    }

    @Override
    public void stop() {
        if (quicClient != null) {
            quicClient.closeConnection();
        }
    }

    /**
     * With a positive timeout there is at most one wait. After it, the method returns if connected
     * and otherwise throws the stored exception or a client timeout. With a timeout of zero or
     * less, it loops on untimed waits until connected or an exception is stored. An interrupt is
     * converted into an MqttException and thrown.
     */
    public void waitUntilConnect(long timeout) throws MqttException {
        synchronized (connectLock) {
            while (!connected) {
                // Skips waiting when the failure callback already stored an exception before this
                // point.
                if (exception == null) {
                    try {
                        if (timeout <= 0) {
                            connectLock.wait();
                        } else {
                            connectLock.wait(timeout);
                        }
                    } catch (InterruptedException ex) {
                        exception = new MqttException(ex);
                    }
                }
                if (!connected) {
                    if (exception != null) {
                        throw exception;
                    } else if (timeout > 0) {
                        exception = new MqttException(MqttException.REASON_CODE_CLIENT_TIMEOUT);
                        throw exception;
                    }
                }
            }
        }
    }

    /**
     * Blocking byte stream over the shared queue of received buffers; it holds the current buffer
     * between reads.
     */
    public static class ByteBufferBackedInputStream extends InputStream {
        public final BlockingQueue<ByteBuffer> buffers;
        public volatile ByteBuffer buf;
        public volatile boolean stop;

        private ByteBufferBackedInputStream(BlockingQueue<ByteBuffer> buf) {
            this.buffers = buf;
            this.stop = false;
        }

        @Override
        public synchronized int read() {


            // Moves to the next queued buffer once the current one is empty. poll does not block,
            // so the loop waits on this stream's monitor for up to 90 seconds. releaseLock, called
            // by the receive callback and by close, wakes it early.
            while (!stop) {
                if (buf == null || !buf.hasRemaining()) {
                    buf = buffers.poll();
                }
                if (buf != null) {
                    // The mask gives a value from 0 to 255; for example, the byte -1 is returned
                    // as 255.
                    return buf.get() & 0xff;
                }


                try {
                    wait(90_000L);
                } catch (InterruptedException e) {
                    break;
                }
            }
            return 0;
        }

        @Override
        public synchronized void close() {
            try {
                super.close();
            } catch (IOException e) {

            }
            // Setting stop and clearing the queue make a blocked read leave its loop when
            // releaseLock wakes it. close can take the monitor because read gives it up while
            // waiting.
            this.stop = true;
            this.buffers.clear();
            releaseLock();
        }

        public synchronized void releaseLock() {
            notifyAll();
        }
    }

    public static class ByteBufferBackedOutputStream extends OutputStream {
        public final TuyaQuicClient quicClient;

        /**
         * A one-element array reused by every write(int) call rather than allocated each time.
         */
        public byte[] singleByteBuffer;

        private ByteBufferBackedOutputStream(TuyaQuicClient quicClient) {
            this.quicClient = quicClient;

            this.singleByteBuffer = new byte[1];
        }


        @Override
        public void write (int b) {
            singleByteBuffer [0] = (byte) b;
            // Each single byte goes out as its own sendBytes call.
            quicClient.sendBytes(singleByteBuffer);
        }


        @Override
        public void write (byte[] content, int off, int len) {
            // Copies the requested slice because sendBytes takes a whole array; for example, off 2
            // and len 3 send content[2], content[3] and content[4].
            byte[] buffer = new byte[len];
            System.arraycopy(content, off, buffer, 0 , len);
           quicClient.sendBytes(buffer);
        }
    }

    /**
     * Wraps the received array without copying it, queues it, then wakes any reader blocked in
     * read.
     */
    public OnQuicDataRecvCallback quicDataRecvCallback = new OnQuicDataRecvCallback() {
        @Override
        public void onQuicDataRecv(byte[] data) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            mInputStreamByteBufferDeque.add(byteBuffer);

            if (null != quicInputStream) {
                quicInputStream.releaseLock();
            }
        }
    };

    /**
     * Turns connection events into connect success, connect failure or a close report.
     */
    public OnQuicConnectionCallback quicConnectionCallback = new OnQuicConnectionCallback() {
        @Override
        public void onConnectionSuccess(String connMsg) {
            PahoLogUtil.i(TAG, "QUIC connect success: connMsg = " + connMsg);
            connectionFinishedInfo.connectionMessage = connMsg;
            notifyConnectSuccess();
        }

        @Override
        public void onConnectionFailed(int errorCode, String errorMsg) {
            PahoLogUtil.w(TAG, "QUIC connect failed: errorCode = " + errorCode + " errorMessage = " + errorMsg);
            // The QUIC error code and message are embedded as JSON-style text in the cause of an
            // exception with reason code 32103.
            exception = new MqttException(32103, new RuntimeException("{\n" +
                    "  \"quicErrorCode\": " + errorCode + ",\n" +
                    "  \"quicErrorMessage\": \"" + errorMsg + "\"\n" +
                    "}"));
            connectionFinishedInfo.exception = exception;
            // The exception is stored before the notify so the woken waiter finds it.
            notifyConnectFailed();
        }

        @Override
        public void onConnectionClosed(int closeFrom, int quicErrorCode, String quicErrorMessage) {
            PahoLogUtil.i(TAG, "QUIC connect closed: source = " + closeFrom + " errorCode = " + quicErrorCode + " errorMessage = " + quicErrorMessage);
            // Closing the stream wakes a reader blocked in read so it can stop.
            if (quicInputStream != null) {
                quicInputStream.close();
            }
            // The exception and finished-info fields are updated only when a listener is
            // registered.
            if (connectionClosedListener != null) {
                exception = new MqttException(32103, new RuntimeException("{\n" +
                        "  \"closeFrom\": " + closeFrom + ",\n" +
                        "  \"quicErrorCode\": " + quicErrorCode + ",\n" +
                        "  \"quicErrorMessage\": \"" + quicErrorMessage + "\"\n" +
                        "}"));
                connectionFinishedInfo.exception = exception;
                connectionClosedListener.onConnectionClosed(connectionSequenceNumber, exception);
            }
        }
    };

    /**
     * Plain holder for a close source, a QUIC error code and a message.
     */
    public static class QuicErrorLog {
        public int closeFrom;
        public int quicErrorCode;
        public String quicErrorMessage;
    }

    /**
     * Receives the sequence number of the closed attempt along with the exception describing the
     * close.
     */
    public interface ConnectionClosedListener {
        public void onConnectionClosed(long connectionSequenceNumber, MqttException exception);
    }

}
