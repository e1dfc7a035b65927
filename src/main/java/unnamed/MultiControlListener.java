package unnamed;

/**
 * What the newest multi-camera panel's controls report to it: an operation (1 portrait, 2 sound, 3 snapshot,
 * 4 talk, 5 stop the video, 6 landscape, 7 settings, 8 help, 9 full screen) and a press (view 4, the talk
 * button: action 1 down, 2 up).
 */
public interface MultiControlListener {

    void onOperate(int op);

    default void onTouch(int view, int action) {
    }
}
