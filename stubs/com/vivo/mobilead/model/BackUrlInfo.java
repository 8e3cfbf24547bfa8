// Plain stand-in for the ad SDK's BackUrlInfo: a back link and its label (the stand-in ads do not use it).
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
