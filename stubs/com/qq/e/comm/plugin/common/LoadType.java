package com.qq.e.comm.plugin.common;

/** Plain stand-in for the ad SDK's load types (only the one used here). */
public enum LoadType {
    DEFAULT
}
