/** Plain stand-in for the ad SDK's event listener. */
package com.qq.e.comm.adevent;

public interface ADListener {
    void onADEvent(ADEvent event);
}
