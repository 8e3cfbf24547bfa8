package com.kwad.sdk.core.log.obiwan.kwai;

import com.kwad.sdk.core.log.obiwan.LogRecord;
import com.kwad.sdk.core.log.obiwan.LogSwitch;
import com.kwai.sodler.lib.b.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Example: mvn -B test -Dtest=LogCacheExample -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
public class LogCacheExample {
    @Test
    public void run() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        CacheParams params = new CacheParams(dir.getPath(), "main");
        // Set before the cache is built, since records are dropped while the config is null.
        LogSwitch.config = new CacheConfig();
        MmapLogCache cache = new MmapLogCache(LogSwitch.config, params);
        // The 160 KB buffer goes to a .log file when full; the last records stay in main.mmap.
        for (int i = 0; i < 6000; i++) {
            cache.log(new LogRecord(System.currentTimeMillis(), 4, "demo", "record " + i));
        }
        // Takes the first match. listFiles order is unspecified, so this relies on there being a
        // single .log file.
        File log = dir.listFiles((d, name) -> name.endsWith(".log"))[0];
        print("logged", log);
        // A new cache on the dir (as after a restart) appends the leftover to the newest .log.
        new MmapLogCache(LogSwitch.config, params);
        System.out.println("MD5: " + b.a(print("recovered", log)));
        // A flat delete is enough because the temp directory holds only files.
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    static String print(String title, File log) throws Exception {
        String text = Files.readString(log.toPath());
        String[] lines = text.split("\n");
        System.out.println(title + ": " + log.getName() + ", " + lines.length + " lines\n  "
                + lines[0] + "\n  ...\n  " + lines[lines.length - 1]);
        return text;
    }
}
