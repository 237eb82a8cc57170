// Stand-in for the transparent toolbar library (zhan.transparent, JitPack only, not served by
// Maven Central): told how far a TransparentToolBar has faded in. Each call gets the scroll
// offset clamped to 0..maxOffset.
package zhan.transparent;

public interface OnTransparentListener {
    /** The bar has become fully transparent (offset 0). */
    void onTransparentStart(float fraction);

    /** The bar has become fully coloured (offset maxOffset). */
    void onTransparentEnd(float fraction);

    void onTransparentUpdateFraction(float fraction);
}
