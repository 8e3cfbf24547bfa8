// Plain stand-in for the ad SDK's NativeResponse: the content of one loaded native ad.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    Bitmap getAdLogo();

    int getPrice();

    void registerView(VivoNativeAdContainer container, View button);
}
