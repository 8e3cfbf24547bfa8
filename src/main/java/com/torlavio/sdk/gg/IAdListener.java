package com.torlavio.sdk.gg;

/**
 * A listener the framework may hand to an ad plug-in.
 */
public interface IAdListener {
}
