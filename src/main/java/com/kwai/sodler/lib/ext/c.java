package com.kwai.sodler.lib.ext;

/**
 * The shared plugin config every plugin record keeps; it holds no settings yet.
 */
public final class c {
}
