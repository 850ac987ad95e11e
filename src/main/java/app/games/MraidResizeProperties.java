/*
 * Mutable holder for MRAID resize values: size, offsets, close position and whether going
 * offscreen is allowed. toString prints every field.
 */
package app.games;

public final class MraidResizeProperties {
    public boolean allowOffscreen;
    public com.explorestack.iab.mraid.l customClosePosition;
    public int height;
    public int offsetX;
    public int offsetY;
    public int width;

    public MraidResizeProperties() {
        // Default is zero size and zero offsets, customClosePosition TopRight, and offscreen
        // allowed.
        this(0, 0, 0, 0, com.explorestack.iab.mraid.l.TopRight, true);
    }

    public MraidResizeProperties(
        int width, int height, int offsetX, int offsetY, com.explorestack.iab.mraid.l customClosePosition, boolean allowOffscreen) {
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.customClosePosition = customClosePosition;
        this.allowOffscreen = allowOffscreen;
    }

    public String toString() {
        return "MRAIDResizeProperties{width=" + this.width + ", height=" + this.height + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ", customClosePosition=" + this.customClosePosition + ", allowOffscreen=" + this.allowOffscreen + '}';
    }
}
