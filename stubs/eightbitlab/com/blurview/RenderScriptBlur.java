// Stand-in for a blur-view library (no registry serves it): a renderer; no blur is drawn.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
