/*
 * Singleton controller that wires the vivo ad SDK into MARSDK's generic ad framework. init()
 * parses position IDs and splash settings from MARSDK's SDKParams into this object and the lists
 * it inherits, then starts the vivo SDK once and registers lifecycle hooks. Those hooks, and
 * showSplashAd(), toggle the inherited isInoutControllerPass flag. The onResume hook reads that
 * flag indirectly through inoutControllerPass(). genAd() is the factory the base class uses to
 * create one vivo ad object per ad type.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.torlavio.sdk.ActivityCallbackAdapter;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.AdCtrl;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.gg.vivo.SplashAdActivity;
import com.torlavio.sdk.gg.vivo.StatusLan;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

public class VivoAdCtrl extends AdCtrl {
    private static final String TAG = "MARSDK-AdVivo";
    /**
     * Guards init() so the vivo SDK is configured and the activity callback is registered only
     * once per process.
     */
    private boolean isInit = false;
    /**
     * Eagerly created instance; Inst() always returns this same object.
     */
    private static final VivoAdCtrl inst = new VivoAdCtrl();

    public static VivoAdCtrl Inst() {
        return inst;
    }

    // app id
    private String appID;

    // splash
    private String splashId;
    private boolean splashAutoShow;
    private String splashOrientation;

    /**
     * Each position-ID value is a semicolon-separated list; for example "a;b" becomes ["a","b"].
     * Java's split drops trailing empty entries, so "a;;" becomes ["a"], but "a;;b" keeps the
     * middle "" entry. A missing or empty key leaves the corresponding inherited list unchanged,
     * and null params leaves every field as it was.
     */
    public void parseParams(SDKParams params) {
        if (params == null) {
            Log.e(TAG, "SDKParams is null");
            return;
        }
        appID = params.getString("VIVO_AD_APP_ID");

        // splash
        splashId = params.getString("VIVO_AD_SPLASH_POS_ID");
        // Splash settings are only stored here and exposed through the getters; showSplashAd()
        // reads only splashId.
        splashAutoShow = params.getBoolean("VIVO_AD_SPLASH_AUTO");
        splashOrientation = params.getString("VIVO_AD_SPLASH_ORIENTATION");

        // 解析广告位
        String posIdsStr;
        // Substituting "" for an absent key makes the check below skip the assignment instead of
        // splitting null.
        posIdsStr = params.contains("VIVO_AD_BANNER_POS_ID") ? params.getString("VIVO_AD_BANNER_POS_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            bannerIdList = posIdsStr.split(";");
        }
        posIdsStr = params.contains("VIVO_AD_INTER_POS_ID") ? params.getString("VIVO_AD_INTER_POS_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            intersIdList = posIdsStr.split(";");
        }
        posIdsStr = params.contains("VIVO_AD_VIDEO_POS_ID") ? params.getString("VIVO_AD_VIDEO_POS_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            videoIdList = posIdsStr.split(";");
        }
        posIdsStr = params.contains("VIVO_AD_INTER_VIDEO_POS_ID") ? params.getString("VIVO_AD_INTER_VIDEO_POS_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            intersVideoIdList = posIdsStr.split(";");
        }
        posIdsStr = params.contains("VIVO_AD_NATIVE_POS_ID") ? params.getString("VIVO_AD_NATIVE_POS_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            nativeIntersIdList = posIdsStr.split(";");
        }
        posIdsStr = params.contains("VIVO_AD_NATIVE_BIG_POS_ID") ? params.getString("VIVO_AD_NATIVE_BIG_POS_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            nativeBigIdList = posIdsStr.split(";");
        }
        posIdsStr = params.contains("VIVO_AD_NATIVE_BANNER_POS_ID") ? params.getString("VIVO_AD_NATIVE_BANNER_POS_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            nativeBannerIdList = posIdsStr.split(";");
        }

        // Template-native IDs follow the same rule as the lists above.
        posIdsStr = params.contains("VIVO_AD_NATIVE_TMP_BANNER_ID") ? params.getString("VIVO_AD_NATIVE_TMP_BANNER_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            nativeTmpBannerIdList = posIdsStr.split(";");
        }
        posIdsStr = params.contains("VIVO_AD_NATIVE_TMP_INTERS_ID") ? params.getString("VIVO_AD_NATIVE_TMP_INTERS_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            nativeTmpIntersIdList = posIdsStr.split(";");
        }
        posIdsStr = params.contains("VIVO_AD_NATIVE_TMP_BIG_ID") ? params.getString("VIVO_AD_NATIVE_TMP_BIG_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            nativeTmpBigIdList = posIdsStr.split(";");
        }

        posIdsStr = params.contains("VIVO_AD_FLOAT_ICON_ID") ? params.getString("VIVO_AD_FLOAT_ICON_ID") : "";
        if (posIdsStr != null && posIdsStr.compareTo("") != 0) {
            floatIconIdList = posIdsStr.split(";");
        }
    }

    /**
     * On a repeat call the callback's suceess() fires immediately, even if the first vivo
     * initialisation is still pending or did not succeed. Only the first call parses params,
     * builds the config with appID as media ID and debug off, and hands the callback, which may be
     * null, to VivoAdManager.
     */
    public void init(VInitCallback callback) {
        if (isInit) {
            if (callback != null) {
                callback.suceess();
            }
            return;
        }
        // Set before the SDK call, so a re-entrant or concurrent later call takes the early-return
        // path.
        isInit = true;
        Log.e(TAG, "AdCtrl init");
        SDKParams params = MARSDK.getInstance().getSDKParams();
        parseParams(params);

        // 初始化广告sdk
        VAdConfig vAdConfig = new VAdConfig.Builder()
                .setMediaId(appID)
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() { // 是否能使用手机定位
                        // Together with getLocation returning null, no location data is offered to
                        // the SDK.
                        return false;
                    }

                    @Override
                    public VLocation getLocation() { // 获取经纬度
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {   // 是否能读取手机状态（获取IMEI等)
                        return false;
                    }

                    @Override
                    public String getImei() {   // 获取IMEI
                        // Paired with isCanUsePhoneState returning false, so no IMEI is supplied.
                        return null;
                    }

                    @Override
                    public boolean isCanUseWifiState() {   // 是否能读取WIFI状态信息
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {    // 是否能使用手机存储
                        return false;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {   // 是否允许个性化广告推荐
                        // Personalised recommendations, IMSI and the app list are the only
                        // permissions this controller grants; the other permissions are denied.
                        return true;
                    }

                    @Override
                    public boolean isCanUseImsi() { // 是否能获取当前Imsi信息
                        return true;
                    }

                    @Override
                    public boolean isCanUseApplist() { // 是否能获取应用列表信息
                        return true;
                    }
                })
                .build();
        // The SDK receives the Application rather than an Activity, and reports the result of
        // initialisation through the given callback.
        VivoAdManager.getInstance().init(MARSDK.getInstance().getApplication(), vAdConfig, callback);
        // Runs only on the first init, so the hooks are registered once.
        initActivityCallback();
    }

    /**
     * Flag sequence for a splash round trip: showSplashAd sets the flag false, then launching
     * SplashAdActivity triggers onPause, which sets it true. On return, onActivityResult clears it
     * only if the result code is 1001. Android delivers onActivityResult before onResume, so the
     * delayed call in onResume sees the cleared value.
     */
    private void initActivityCallback() {
        MARSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                super.onCreate();
            }

            @Override
            public void onPause() {
                super.onPause();
                // Any pause, including one caused by opening the splash screen, marks the next
                // resume as passable.
                setIsInoutControllerPass(true);
            }

            @Override
            public void onResume() {
                super.onResume();
                Log.e(TAG, "onResume");
                StatusLan.hideStatusLan(MARSDK.getInstance().getContext());
                // The Handler binds to the looper of the thread running onResume. After 200 ms
                // inoutControllerPass() runs with whatever value onPause and onActivityResult last
                // left in the flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inoutControllerPass();
                    }
                }, 200);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(TAG, "onActivityResult requestCode：" + requestCode + " resultCode" + resultCode);
                // 1001: request code used when starting the splash activity
                if (requestCode == 1001 && resultCode == 1001) {
                    setIsInoutControllerPass(false);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public String getSplashId() {
        return splashId;
    }

    public boolean isSplashAutoShow() {
        return splashAutoShow;
    }

    public String getSplashOrientation() {
        return splashOrientation;
    }

    /**
     * Logs and returns only when splashId is empty and an activity was given. Otherwise the splash
     * activity is started for a result with request code 1001, the same code onActivityResult
     * checks.
     */
    public void showSplashAd(Activity activity) {
        if (TextUtils.isEmpty(splashId) && activity != null) {
            com.torlavio.sdk.log.Log.e("MARSDK", "showSplashAd failed. splashPosID is empty");
            return;
        }
        // Cleared before the launch; the onPause that the launch triggers sets it back to true.
        isInoutControllerPass = false;
        Bundle bundle = new Bundle();
        // The splash activity receives the extra "gamestart"=true in its intent bundle.
        bundle.putBoolean("gamestart", true);
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Maps each ad type to its vivo-specific AdInst, with a plain banner served by SystemBannerAd.
     * Any type without a case here returns null.
     */
    @Override
    protected AdInst genAd(AdEvent.InstType type) {
        switch (type) {
            case banner:
                return new SystemBannerAd();
            case inters:
                return new IntersAd();
            case video:
                return new VideoAd();
            case intersVideo:
                return new IntersVideoAd();
            case nativeBanner:
                return new NativeBannerAd();
            case nativeBig:
                return new NativeBigAd();
            case nativeInters:
                return new NativeIntersAd();
            case nativeTmpBanner:
                return new NativeTemplateBannerAd();
            case nativeTmpInters:
                return new NativeTemplateIntersAd();
            case nativeTmpBig:
                return new NativeTemplateBigAd();
            case floatIcon:
                return new FloatIconAd();
        }
        return null;
    }
}
