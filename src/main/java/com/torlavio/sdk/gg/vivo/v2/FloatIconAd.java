/*
 * Fits the vivo floating icon ad into the AdInst lifecycle. doLoad creates and loads the ad and
 * reports readiness or failure through onLoad. doShow turns the inherited floatIconPosX and
 * floatIconPosY ratios into screen pixels and shows the icon there. A close from the SDK runs
 * doHide, which reports onHide and destroys the ad. doShow needs doLoad to have run first; without
 * an ad it reports a failed show.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

//浮动icon
public class FloatIconAd extends AdInst {
    private UnifiedVivoFloatIconAd vivoFloatIconAd;

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);

        AdParams adParams = new AdParams.Builder(adId).build();
        // SDK callbacks are forwarded to the inherited onLoad, onClick and doHide. onAdShow
        // reports nothing because doShow has already called onShow.
        vivoFloatIconAd = new UnifiedVivoFloatIconAd(MARSDK.getInstance().getContext(), adParams, new UnifiedVivoFloatIconAdListener() {

            @Override
            public void onAdReady() {
                onLoad(true, null);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("MARSDK-AD", "FloatIconAd onAdFailed. code:" + vivoAdError.getCode() + " msg:" + vivoAdError.getMsg());
                onLoad(false,vivoAdError.getMsg());
            }

            @Override
            public void onAdClose() {
                doHide();
            }

            @Override
            public void onAdClick() {
                onClick();
            }

            @Override
            public void onAdShow() {

            }

        });
        vivoFloatIconAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // Ratios outside 0..1 fail the show without touching the ad; for example, x 1.2 is
        // rejected.
        if (floatIconPosX < 0 || floatIconPosX > 1 || floatIconPosY < 0 || floatIconPosY > 1) {
            Log.e("MARSDK-AD", "FloatIconAd doShow pos error, x and y must 0-1. x:" + floatIconPosX + " y:" + floatIconPosY);
            onShow(false, null);
        } else {
            double[] position = getPixelsByRatio(floatIconPosX, floatIconPosY);
            Log.d("MARSDK-AD", "FloatIconAd doShow. floatIconPosX:" + floatIconPosX + " floatIconPosX=>" + position[0]+" floatIconPosY:" + floatIconPosY + " floatIconPosY=>" + position[1]);
            if (vivoFloatIconAd != null) {
                // onShow(true) is reported before showAd runs, so success here means a show was
                // requested.
                onShow(true, null);
                // The int cast truncates the pixel position; for example, 540.6 becomes 540.
                vivoFloatIconAd.showAd(MARSDK.getInstance().getContext(), (int)position[0], (int)position[1]);
            } else {
                onShow(false, null);
            }
        }
    }

    @Override
    protected void doHide() {
        super.doHide();
        onHide();

        if (vivoFloatIconAd != null) {
            // The destroyed ad stays in the field until the next doLoad replaces it.
            vivoFloatIconAd.destroy();
        }
    }

    /**
     * Returns pixels, for example x 0.5 on a 1080-wide screen gives 540.0.
     */
    private double[] getPixelsByRatio(double x, double y){
        Application application = MARSDK.getInstance().getApplication();
        WindowManager wm = (WindowManager)application.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        // Metrics come from the default display, so x scales by widthPixels and y by heightPixels.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new double[]{width * x, height * y};
    }
}
