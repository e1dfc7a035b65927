package unnamed;

import com.calverex.smart.ipc.camera.multi.camera.OnOperateCallBack;

/**
 * The operations of one camera of the newest multi-camera panel; its listener hears their results.
 */
public final class MultiOperate {

    private MultiOperate() {
    }

    /** The results of a tile's operations, as the multi-camera panel hears them. */
    public interface OnMultiOperateListener extends OnOperateCallBack.OnOperateListener {
    }
}
