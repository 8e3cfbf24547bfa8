/*
 * Lists the calls the framework makes on a channel's ad plug-in. There are show and hide calls for
 * each ad kind, boolean flag getters, check calls, and a query by method name.
 */
package com.torlavio.sdk.gg;

/**
 * What the framework calls on a channel's ad plug-in.
 */
public interface IMgg {

    /**
     * IAdListener declares no methods, so what the plug-in reports through it is up to the
     * implementations.
     */
    void setListener(IAdListener listener);

    void showBanner(int location);

    void hideBanner();

    void showSplash();

    boolean getIntersFlag();

    void showInters();

    boolean getIntersVideoFlag();

    void showIntersVideo();

    boolean getVideoFlag();

    void showVideo();

    boolean getBigNativeFlag();

    void showBigNative();

    void hideBigNative();

    void checkBigNative();

    boolean getNativeIntersFlag();

    void showNativeInters();

    void showNativeBanner();

    void hideNativeBanner();

    boolean getFloatIconFlag();

    void showFloatIcon(double x, double y);

    void hideFloatIcon();

    void checkBannerNative();

    boolean getNavigatePasterFlag();

    void showNavigatePaster();

    void hideNavigatePaster();

    void reportNavigatePasterClick();

    boolean getNativeLucencyFlag();

    void showNativeLucency(double x, double y);

    void hideNativeLucency();

    boolean getNativeSplashFlag();

    void showNativeSplash();

    boolean isSupportMethod(String methodName);
}
