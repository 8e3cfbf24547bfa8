/** Plain stand-in for the ad SDK's show report data: the placement the reports are for. */
package com.qq.e.comm.plugin.report;

public class ShowReportData {
    private final String posId;

    public ShowReportData(String posId) {
        this.posId = posId;
    }

    @Override
    public String toString() {
        return "pos=" + posId;
    }
}
