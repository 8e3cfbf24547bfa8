package com.kwad.sdk.core.log.obiwan.kwai;

/**
 * Out-of-line buffer a log buffer may keep beside its main one; nothing is stored in it yet.
 */
public final class FallbackBuffer {
}
