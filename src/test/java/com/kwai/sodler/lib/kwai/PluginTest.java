/*
 * Defines a subclass of a whose load succeeds only when d() names an existing file, passing the
 * version to a(String) and then setting f while holding g. The tests check what b(), a(), e() and
 * a(info) return around a load, and that a missing file throws LoadError.
 */
package com.kwai.sodler.lib.kwai;

import static org.junit.Assert.*;

import android.content.Context;

import com.kwai.sodler.lib.ext.PluginError;

import org.junit.Test;

import java.io.File;

public class PluginTest {
    static class FilePlugin extends a {
        FilePlugin(String apkPath) {
            super(apkPath);
        }

        @Override
        public void a(Context context, String version) throws PluginError.LoadError {
            // The LoadError message is the path from d().
            if (!new File(d()).isFile()) throw new PluginError.LoadError(d());
            a(version);
            synchronized (g) {
                f = true;
            }
        }
    }

    @Test
    public void subclassLoadsPlugin() throws Exception {
        a plugin = new FilePlugin(File.createTempFile("plugin", ".apk").getPath());
        assertFalse(plugin.b());
        plugin.a(null, "1.2");
        assertTrue(plugin.b());
        assertEquals("1.2", plugin.a());
        assertNull(plugin.e());
        com.kwai.sodler.lib.a.b info = new com.kwai.sodler.lib.a.b();
        info.f = "id";
        assertEquals("id", plugin.a(info).e());
    }

    @Test(expected = PluginError.LoadError.class)
    public void missingApkFailsToLoad() throws Exception {
        new FilePlugin("/missing.apk").a(null, "1");
    }
}
