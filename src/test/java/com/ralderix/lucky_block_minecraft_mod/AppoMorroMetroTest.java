/*
 * Checks that starting the app offline makes AppMetrica send a report for MainActivity under the
 * key in R.string.metricodestr. Robolectric routes the bind to the MetricaService component to an
 * in-process IMetricaService binder, whose reportData turns each report Bundle into a "config +
 * report" string. The test then pumps the main looper until one string holds both the CFG_API_KEY
 * entry and the MainActivity event, or fails after 20 s.
 */
package com.ralderix.lucky_block_minecraft_mod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import com.yandex.metrica.IMetricaService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppoMorroMetroTest {

    @Test
    public void theAppsKeyReportsTheScreensThatOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // reportData can run on AppMetrica's own threads while the lambda below streams the list
        // on the test thread, so a copy-on-write list avoids a ConcurrentModificationException.
        final List<String> reports = new CopyOnWriteArrayList<>();
        // AppMetrica hands its reports to its service: the test's binder takes them
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "com.yandex.metrica.MetricaService"),
                new IMetricaService.Stub() {
                    public void reportEvent(String event, int type, String value, Bundle extras) {
                    }

                    public void reportData(Bundle data) {
                        // The Bundle needs AppMetrica's class loader before get(), or entries of
                        // AppMetrica's own parcelable classes may not be readable.
                        data.setClassLoader(IMetricaService.class.getClassLoader());
                        // The match below relies on the two objects' toString forms holding
                        // "CFG_API_KEY=..." and "CounterReport.Event=...".
                        reports.add(data.get("COUNTER_CFG_OBJ") + " " + data.get("CounterReport.Object"));
                    }
                });

        MainActivityTest.launchOffline();

        final String key = "CFG_API_KEY=" + app.getString(R.string.metricodestr);
        MainActivityTest.idleUntil(() -> reports.stream().anyMatch(
                report -> report.contains(key) && report.contains("CounterReport.Event=MainActivity")));
    }
}
