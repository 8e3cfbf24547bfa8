// Plain stand-in for the ad SDK's VLocation: a location handed to the ad SDK (nothing read from it).
package com.vivo.mobilead.model;

public class VLocation {
}
