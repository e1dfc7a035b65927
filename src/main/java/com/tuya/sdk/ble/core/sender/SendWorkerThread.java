/*
 * A single worker thread serialises BLE writes. Callers queue requests with addRequest, and run
 * takes them one at a time, numbers them through SnAck and writes each frame through IWriter.
 * After each frame the thread sleeps up to eight seconds until deliverFrameResult, called with the
 * write result, interrupts it. A failed or timed-out frame fails only that request, while any
 * other exception also fails everything still queued. While the level is BLOCK, only BLOCK
 * requests are accepted.
 */
package com.tuya.sdk.ble.core.sender;

import com.tuya.sdk.ble.service.exception.BleConnectionException;
import com.tuya.sdk.ble.service.exception.BleLevelException;
import com.tuya.sdk.ble.service.exception.BleWriteException;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.ble.connect.request.XRequest;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 用于数据的写入，将每一个XRequest中的命令写入蓝牙
 * 使用当前线程进行等待，直到蓝牙写入结果回调或超时
 */
public class SendWorkerThread extends Thread {

    private static final String TAG = "tyble_WorkerThread";
    // 超时时间
    private static final long TIMEOUT_MILLS = TimeUnit.SECONDS.toMillis(8);
    // 等待的请求队列
    private final BlockingQueue<XRequest> mRequestQueue = new ArrayBlockingQueue<XRequest>(40);
    // 当前线程是否运行中
    private boolean isRun = true;
    // 上一次命令是否成功
    private boolean isLastCommandSuccess = false;
    // 是否正在写入数据
    private boolean isWriting = false;
    // 序列号
    private SnAck snAck = new SnAck();
    // 请求
    private XRequest mRequest;
    // 写入接口
    private IWriter mWriter;

    // 等级
    private XRequest.Level level = XRequest.Level.NORMAL;

    public SendWorkerThread(IWriter writer) {
        super("write_worker");
        this.mWriter = writer;
    }

    @Override
    public void run() {
        while (isRun) {
            try {
                mRequest = null;
                // take blocks until a request arrives. An interrupt from quit while waiting throws
                // InterruptedException into the general catch, which drains the queue.
                mRequest = mRequestQueue.take();
                L.d(TAG, "run: request = " + mRequest);

                // pack must run before getCommand, because X1Request and X2Request build their
                // frames inside pack from the sequence number passed here.
                mRequest.pack(snAck.getSn());

                mWriter.checkStateLock();
                byte[][] commands = mRequest.getCommand();
                // 写入是否失败
                boolean isFailedWrite = false;
                // A quit between frames stops the loop and marks the write as failed.
                for (int i = 0; i < commands.length; i++) {
                    if (!isRun) {
                        isFailedWrite = true;
                        break;
                    }
                    final byte[] command = commands[i];
                    // 写入蓝牙
                    boolean isSuccess = writeFrameAndConfirmSuccess(command);
                    // 设置是否成功
                    if (!isSuccess) {
                        isFailedWrite = true;
                        break;
                    }
                }
                if (isFailedWrite) {
                    // 直接抛出异常
                    throw new BleWriteException("ble write failure assume ble connection break");
                }
                mRequest.deliverSuccess();
                mRequest = null;
            } catch (BleWriteException e) {
                // A write failure fails only the current request; later queued requests are still
                // tried.
                L.e(TAG, "run: " + e.getMessage());
                if (mRequest != null) {
                    mRequest.deliverError(e);
                }
            } catch (Exception e) {
                // Any other exception fails the current request and then every queued one with a
                // connection-break error.
                L.e(TAG, "run2: " + e.getMessage());
                if (mRequest != null) {
                    mRequest.deliverError(e);
                }
                // clear
                BleConnectionException breakError = new BleConnectionException("ble connection break");
                while ((mRequest = mRequestQueue.poll()) != null) {
                    mRequest.deliverError(breakError);
                }
            }
        }
        // After quit stops the loop, whatever is left in the queue is failed the same way.
        BleConnectionException breakError = new BleConnectionException("ble connection break");
        XRequest request;
        while ((request = mRequestQueue.poll()) != null) {
            request.deliverError(breakError);
        }
    }

    /**
     * 数据写入是采用当前写入线程进行阻塞，等待蓝牙写入数据回调接口进行唤醒写入线程
     *
     * @param command
     * @return true 表示上一条命令写入状态 false 表示假死，蓝牙已经断开，无结果回调
     */
    private boolean writeFrameAndConfirmSuccess(byte[] command) {
        // 数据写入数据
        isLastCommandSuccess = false;
        // Setting isWriting opens the window in which deliverFrameResult may interrupt this
        // thread. If the writer returns false, the sleep is skipped and the frame counts as failed
        // at once.
        isWriting = true;
        try {
            if (mRequest.isWriteNoRsp()) {
                if (mWriter.writeFrameNoResponse(mRequest.getServiceUuid(), mRequest.getCharacterUuid(), command)) {
                    // 等待写入结果
                    sleep(TIMEOUT_MILLS);
                }
            } else {
                if (mWriter.writeFrame(mRequest.getServiceUuid(), mRequest.getCharacterUuid(), command)) {
                    // 等待写入结果
                    sleep(TIMEOUT_MILLS);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt means a result or quit arrived; quit leaves isLastCommandSuccess false,
            // so the frame counts as failed.
            isWriting = false;
            return isLastCommandSuccess;
        }
        // This block holds the same monitor as deliverFrameResult, so clearing isWriting here
        // stops any new result interrupts. Thread.interrupted then drops one that landed just
        // after the sleep ended, so it cannot break the next take or sleep.
        synchronized (this) {
            isWriting = false;
            // 清除超时后到达的中断
            Thread.interrupted();
        }
        // 超时断开连接
        return false;
    }

    /**
     * 写入结果回调，唤醒写入线程
     *
     * @param isSuccess
     */
    public synchronized void deliverFrameResult(boolean isSuccess) {
        // Results that arrive while no frame is being written are ignored rather than interrupting
        // the thread.
        if (isWriting) {
            isLastCommandSuccess = isSuccess;
            interrupt();
        }
    }

    /**
     * 重置数据包的Sn
     */
    public void resetSn() {
        snAck.resetSn();
        setLevel(XRequest.Level.NORMAL);
    }

    /**
     * 设置数据包的等级，BLOCK-阻塞的情况下，后续进来的不是阻塞的等级数据就抛弃掉，只执行BLOCK的事件
     *
     * @param level 请求的等级 @link {@link com.tuya.sdk.ble.core.sender.XRequest.Level}
     */
    public void setLevel(XRequest.Level level) {
        this.level = level;
    }

    public boolean addRequest(XRequest request) {
        L.i(TAG, "addRequest: request=  " + request);
        // At BLOCK level, every non-BLOCK request is rejected through its own error callback
        // instead of being queued.
        if (level == XRequest.Level.BLOCK) {
            // 判断是否为阻塞的等级
            if (request.getLevel() != XRequest.Level.BLOCK) {
                // 不是阻塞等级，执行异常
                request.deliverError(new BleLevelException("request are not allowed to execute"));
                L.e(TAG, "addRequest: request are not allowed " + request);
                return false;
            }
        }
        // 在添加的时候，判断一个命令当前的请求状态是不是阻塞级别
        return mRequestQueue.add(request);
    }

    public void quit() {
        isRun = false;
        interrupt();
    }

    /**
     * @return 获得当前正在执行的请求
     */
    public XRequest getRequest() {
        // Null while waiting for the next request and after a successful one.
        return mRequest;
    }

}
