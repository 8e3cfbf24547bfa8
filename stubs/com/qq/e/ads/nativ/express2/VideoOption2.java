/** Plain stand-in for the ad SDK's video options: built once, read by nobody here. */
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    /**
     * This stub has only ALWAYS, while the ad SDK's enum also offers other policies such as WIFI
     * and NEVER.
     */
    public enum AutoPlayPolicy { ALWAYS }

    private boolean autoPlayMuted;
    private boolean detailPageMuted;
    private AutoPlayPolicy autoPlayPolicy;

    public static class Builder {
        private final VideoOption2 option = new VideoOption2();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public VideoOption2 build() {
            return option;
        }
    }
}
