/*
 * Base for the vivo native slots; it adds the slot's price, ad id and the plugin name "vivo" to
 * every event built by genAdEvent. Subclasses set revenue when an ad is ready, and onLoad resets
 * it to 0 on a failed load, so a failure never reports the previous price.
 */
package com.torlavio.sdk.gg.vivo.v2;

import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.AdInst;

public class ViVoAdInst extends AdInst {

    protected double revenue = 0;
    private String adId = "";

    @Override
    protected AdEvent genAdEvent() {
        AdEvent result = super.genAdEvent();
        result.revenue = revenue;
        // ecpm is revenue times 1000; a revenue of 3 gives an ecpm of 3000.
        result.ecpm = revenue * 1000;
        result.adPlugName = "vivo";
        result.adId = adId;
        return result;
    }

    @Override
    protected void doLoad(String pAdId) {
        super.doLoad(pAdId);
    
        adId = pAdId;
    }

    @Override
    protected void onLoad(boolean pSuccess, String pMsg) {
        if (!pSuccess) {
            revenue = 0;
        }

        super.onLoad(pSuccess, pMsg);
    }

}
