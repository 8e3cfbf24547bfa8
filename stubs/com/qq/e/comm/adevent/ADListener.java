package com.qq.e.comm.adevent;

/** Plain stand-in for the ad SDK's event listener. */
public interface ADListener {
    void onADEvent(ADEvent event);
}
