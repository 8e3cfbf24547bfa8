/*
 * Abstract base holding state for one APK path: a name that starts as the path, a version, an
 * output directory and an attached info object. Subclasses supply the load step, which may throw
 * PluginError.LoadError, and b() reports the f flag.
 */
package com.kwai.sodler.lib.kwai;

import android.content.Context;
import android.support.annotation.NonNull;

import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.j;

import java.io.File;

public abstract class a {
    /**
     * Empty array used only as a lock object.
     */
    protected final byte[] g = new byte[0];
    protected com.kwai.sodler.lib.a.b h;
    private final String apkPath;
    protected boolean f = false;
    protected String b;
    protected File a_4;
    protected String e;
    protected com.kwai.sodler.lib.ext.c c_3;
    protected String d_3;

    public a(String apkPath) {
        this.apkPath = apkPath;
        this.b = apkPath;
        c_3 = j.a().b();
    }

    public final a a(@NonNull com.kwai.sodler.lib.a.b pluginInfo) {
        this.h = pluginInfo;
        return this;
    }

    public final String a() {
        return e;
    }

    public abstract void a(Context context, String version) throws PluginError.LoadError;

    public final void a(String pluginVersion) {
        this.e = pluginVersion;
    }

    public final void b(String outputDir) {
        this.d_3 = outputDir;
    }

    /**
     * Returns true at once when f is set; otherwise it re-reads f in a block locked on g, so a
     * write made while holding g is seen.
     */
    public final boolean b() {
        if (f) {
            return true;
        }
        synchronized (g) {
            return f;
        }
    }

    public final String c() {
        return this.d_3;
    }

    public final void c(String pluginName) {
        this.b = pluginName;
    }

    public final String d() {
        return this.apkPath;
    }

    @Override
    public String toString() {
        return "Plugin{" +
                ", ApkPath = '" + apkPath + "'" +
                '}';
    }

    public final String e() {
        // Returns null until an info object is attached with a(...).
        return null != h ? h.f : null;
    }
}
