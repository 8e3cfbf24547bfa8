/*
 * Splash screen that initialises the vivo ad controller, requests one splash ad and places it in a
 * container view. It leaves through toNextActivity on init failure, ad failure, skip, end of
 * display or a 10-second timeout. Leaving either starts the game activity by class name or
 * finishes with result code 1001, depending on the controller's auto-show setting. The timeout is
 * armed when the load starts and cancelled in onStop and onDestroy.
 */
package com.torlavio.sdk.gg.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torlavio.sdk.gg.vivo.v2.VivoAdCtrl;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.ResourceHelper;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdActivity extends Activity {

    private static final int MSG_AD_TIMEOUT = 1001;
    private static final String TAG = "MARSDK-VivoAd-Splash";
    /**
     * Milliseconds the ad SDK may spend fetching, passed through setFetchTimeout.
     */
    private static final int FETCH_TIME_OUT = 3000;
    /**
     * Milliseconds before the local handler gives up on the ad, longer than the fetch limit.
     */
    private static final int AD_TIMEOUT = 10000;

    private ViewGroup mContainerView;
    public boolean canJump = false;
    private UnifiedVivoSplashAd splashAd;
    private View adView;
    private String vivoSplashId;
    private AdParams adParams;
    protected SplashAdParams.Builder builder;

    // 加载广告最大时长，用于限制广告获取无响应时主动关闭页面
    private final Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Moves on only if the window has focus, so a timeout firing while something covers
            // the screen does not leave; it is checked again a second later.
            if (hasWindowFocus()) {
                toNextActivity();
            } else {
                timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 1000);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceHelper.getIdentifier(this, "R.layout.activity_splash_vivo"));

        StatusLan.hideStatusLan(this);

        // The splash id is read only after init succeeds, because fetchSplashAD needs it to build
        // the request.
        VivoAdCtrl.Inst().init(new VInitCallback() {
            @Override
            public void suceess() {
                Log.d("SDKInit", "suceess");
                vivoSplashId = VivoAdCtrl.Inst().getSplashId();
                fetchSplashAD();
            }

            @Override
            public void failed(VivoAdError adError) {
                Log.e("SDKInit", "failed: " + adError.toString());
                toNextActivity();
            }
        });
    }

    protected void doLoadAd() {
        // Destroys an earlier ad first so only one ad object is live.
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = new UnifiedVivoSplashAd(SplashAdActivity.this, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                Log.e(TAG, "onAdFailed");
                toNextActivity();
            }

            @Override
            public void onAdReady(@NonNull View view) {
                Log.d(TAG, "onAdReady");
                adView = view;
                doShowAd();
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                toNextActivity();
            }

            @Override
            public void onAdTimeOver() {
                Log.d(TAG, "onAdTimeOver");
                toNextActivity();
            }
        }, adParams);
        splashAd.loadAd();
        // Clearing a pending timeout before posting keeps a single timeout per load.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        // A null token removes every pending message, including a re-posted one-second check, so
        // no timeout runs after destruction.
        timeoutHandler.removeCallbacksAndMessages(null);
        // Errors while removing the view are ignored so teardown still finishes.
        try{
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
        }catch(Exception e){

        }
    }

    protected void doShowAd() {
        // The container is assigned only here; onDestroy uses it only when adView is set, which
        // happens just before this call.
        mContainerView = findViewById(getResources().getIdentifier("container_splash_ad_view", "id", getPackageName()));

        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            // Clears the container so it holds only the newest ad view.
            mContainerView.removeAllViews();
            mContainerView.addView(adView);

        }
    }

    private void fetchSplashAD() {
        AdParams.Builder builder = new AdParams.Builder(vivoSplashId);
        builder.setFetchTimeout(FETCH_TIME_OUT);
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "GO");
        builder.setBackUrlInfo(backUrlInfo);
        // Orientation 2 is requested for "landscape" in any case, and 1 for anything else,
        // including null.
        if ("landscape".equalsIgnoreCase(VivoAdCtrl.Inst().getSplashOrientation())) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        builder.setFloorPrice(1);
        adParams = builder.build();
        doLoadAd();
    }


    /**
     * Moves on when canJump is already true; otherwise it only sets it for the next call.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void startGameActivity() {
        Log.d(TAG, "splash activity to next activity");
        try {
            Class<?> cls = Class.forName("com.torlavio.sdk.MarMainActivity");
            Intent intent = new Intent(this, cls);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * In auto-show mode the splash starts the game itself; otherwise it returns result 1001 to the
     * activity that launched it.
     */
    private void toNextActivity() {
        if (VivoAdCtrl.Inst().isSplashAutoShow()) {
            startGameActivity();
        } else {
            setResult(1001);
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // canJump is false on the first resume and after each onPause, so this runs only if the
        // public field was set to true from outside or two resumes come without a pause.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // doLoadAd is the only place that arms the timeout, so after a stop and restart none is
        // pending unless a new load begins.
        this.timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave the splash with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
