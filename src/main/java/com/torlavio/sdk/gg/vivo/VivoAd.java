/*
 * Adapts the vivo ad controller to the IMgg ad interface: most show, hide and availability calls
 * forward to the VivoAdCtrl singleton, which holds the ad state, and most of those log first. The
 * constructor starts the controller and stores the activity, which only showSplash uses.
 * Navigate-paster, native-lucency and native-splash calls return false or do nothing, as do both
 * check methods and setListener.
 */
package com.torlavio.sdk.gg.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.vivo.v2.VivoAdCtrl;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * ViVo广告接口
 */
public class VivoAd implements IMgg {

    /**
     * Log tag for the forwarding methods; the float-icon methods and the empty ones do not log.
     */
    private static final String TAG = "MARSDK-Vv";
    private Activity activity;

    public VivoAd(Activity act) {
        activity = act;
        // Both callbacks are empty, so the outcome of init is not acted on here.
        VivoAdCtrl.Inst().init(new VInitCallback() {
            @Override
            public void suceess() {
            }
            @Override
            public void failed(VivoAdError vivoAdError) {
            }
        });
        // Runs right after init() returns, not from its success callback.
        VivoAdCtrl.Inst().initAd();
        // Enables hardware acceleration for the host activity's window.
        act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void setListener(IAdListener listener) {

    }

    @Override
    public void showBanner(int location) {
        Log.d(TAG, "showBanner");
        VivoAdCtrl.Inst().showBanner(location);
    }

    @Override
    public void hideBanner() {
        Log.d(TAG, "hideBanner");
        VivoAdCtrl.Inst().hideBanner();
    }

    @Override
    public void showSplash() {
        Log.d(TAG, "showSplash");
        // Uses the activity stored by the constructor.
        VivoAdCtrl.Inst().showSplashAd(activity);
    }

    @Override
    public boolean getIntersFlag() {
        Log.d(TAG, "getIntersFlag");
        return VivoAdCtrl.Inst().getIntersFlag();
    }

    @Override
    public void showInters() {
        Log.d(TAG, "showInters");
        VivoAdCtrl.Inst().showInters();
    }

    @Override
    public boolean getIntersVideoFlag() {
        Log.d(TAG, "getIntersVideoFlag");
        return VivoAdCtrl.Inst().getIntersVideoFlag();
    }

    @Override
    public void showIntersVideo() {
        Log.d(TAG, "showIntersVideo");
        VivoAdCtrl.Inst().showIntersVideo();
    }

    @Override
    public boolean getVideoFlag() {
        Log.d(TAG, "getVideoFlag");
        return VivoAdCtrl.Inst().getVideoFlag();
    }

    @Override
    public void showVideo() {
        Log.d(TAG, "showVideo");
        VivoAdCtrl.Inst().showVideo();
    }

    @Override
    public boolean getBigNativeFlag() {
        Log.d(TAG, "getBigNativeFlag");
        // Forwards to the controller's NativeBig methods, which use the reverse word order.
        return VivoAdCtrl.Inst().getNativeBigFlag();
    }

    @Override
    public void showBigNative() {
        Log.d(TAG, "showBigNative");
        VivoAdCtrl.Inst().showNativeBig();
    }

    @Override
    public void hideBigNative() {
        Log.d(TAG, "hideBigNative");
        VivoAdCtrl.Inst().hideNativeBig();
    }

    @Override
    public void checkBigNative() {

    }

    @Override
    public boolean getNativeIntersFlag() {
        Log.d(TAG, "getNativeIntersFlag");
        return VivoAdCtrl.Inst().getNativeIntersFlag();
    }

    @Override
    public void showNativeInters() {
        Log.d(TAG, "showNativeInters");
        VivoAdCtrl.Inst().showNativeInters();
    }

    @Override
    public void showNativeBanner() {
        Log.d(TAG, "showNativeBanner");
        VivoAdCtrl.Inst().showNativeBanner();
    }

    @Override
    public void hideNativeBanner() {
        Log.d(TAG, "hideNativeBanner");
        VivoAdCtrl.Inst().hideNativeBanner();
    }

    @Override
    public boolean getFloatIconFlag() {
        return VivoAdCtrl.Inst().getFloatIconFlag();
    }

    @Override
    public void showFloatIcon(double x, double y) {
        // Coordinates pass through unchanged.
        VivoAdCtrl.Inst().showFloatIcon(x, y);
    }

    @Override
    public void hideFloatIcon() {
        VivoAdCtrl.Inst().hideFloatIcon();
    }

    @Override
    public void checkBannerNative() {

    }

    @Override
    public boolean getNavigatePasterFlag() {
        return false;
    }

    @Override
    public void showNavigatePaster() {

    }

    @Override
    public void hideNavigatePaster() {

    }

    @Override
    public void reportNavigatePasterClick() {

    }

    @Override
    public boolean getNativeLucencyFlag() {
        return false;
    }

    @Override
    public void showNativeLucency(double x, double y) {

    }

    @Override
    public void hideNativeLucency() {

    }

    @Override
    public boolean getNativeSplashFlag(){
        return false;
    }

    @Override
    public void showNativeSplash(){

    }

    /**
     * 渠道是否支持方法名
     * @param methodName 方法名
     * @return boolean 是否支持
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for every name, including null, so callers see every method as supported,
        // even those that do nothing here.
        return true;
    }
}
