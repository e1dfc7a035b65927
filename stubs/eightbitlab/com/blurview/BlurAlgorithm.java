// Stand-in for a blur-view library (no registry serves it): a renderer; no blur is drawn.
package eightbitlab.com.blurview;

/** Blurs a bitmap. */
public interface BlurAlgorithm {
}
