package com.qq.e.comm.plugin.rewardadapter;

import android.app.Application;
import android.os.Looper;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared helpers of the adapter tests: an event recorder, ad info, looper and log reading. */
class AdTests {
    final Application app = RuntimeEnvironment.getApplication();
    final List<ADEvent> got = new ArrayList<>();
    List<ADEvent> last;

    /**
     * Each test builds its own AdTests, which initialises the manager with the test application.
     */
    AdTests() {
        GDTADManager.getInstance().init(app);
    }

    static BaseAdInfo info(String templateId) {
        BaseAdInfo info = new BaseAdInfo("app", "pos", "tok", "{}", "ext");
        info.setTemplateId(templateId);
        info.setTemplateInfo("tinfo");
        info.setLoadConfig("lcfg");
        return info;
    }

    /** Runs the posted events, then gives the types received since the last call (events: last). */
    List<Integer> types() {
        // Events are posted to the main looper, so nothing arrives until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // This is a copy, so clearing got does not empty last.
        last = new ArrayList<>(got);
        got.clear();
        List<Integer> types = new ArrayList<>();
        for (ADEvent e : last) {
            types.add(e.getType());
        }
        return types;
    }

    /**
     * Each message is followed by '\n', so expected texts end with one too.
     */
    static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }
}
