// Plain stand-in for the ad SDK's NonNull annotation (documentation only).
package com.vivo.mobilead.unified.base.annotation;

public @interface NonNull {
}
