// Plain stand-in for the ad SDK's SplashAdParams: only used as a field type.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    public static class Builder {
    }
}
