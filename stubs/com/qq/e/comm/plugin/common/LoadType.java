/** Plain stand-in for the ad SDK's load types (only the one used here). */
package com.qq.e.comm.plugin.common;

public enum LoadType {
    DEFAULT
}
