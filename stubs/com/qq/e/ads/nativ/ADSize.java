/** Plain stand-in for the ad SDK's ad size (width, height; negative values are layout sizes). */
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
