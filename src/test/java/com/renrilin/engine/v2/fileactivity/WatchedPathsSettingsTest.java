package com.renrilin.engine.v2.fileactivity;

import static org.junit.Assert.assertEquals;

import com.renrilin.engine.v2.EngineFixture;
import com.renrilin.keys.PlanUid;
import com.renrilin.service.settings.SettingValue;
import com.renrilin.service.settings.SettingsUpdateNotification;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The watched set follows the plans' watched-path settings: an update of another setting leaves it
 * alone, a change of the paths replaces it.
 */
public class WatchedPathsSettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void onlyAChangeOfTheWatchedPathsChangesTheWatchedSet() throws Exception {
        String first = tmp.newFolder("first").getPath();
        String second = tmp.newFolder("second").getPath();
        EngineFixture engine = new EngineFixture();
        engine.planSettings.put("engine-v2-watched-paths", first);
        engine.start(tmp.newFolder("cache"));
        FileActivityService service = new FileActivityService(engine.storage, engine.state, engine.settings, engine.context, engine.eventBus);
        service.initialize(Executors.newSingleThreadScheduledExecutor());
        try {
            assertEquals(Collections.singleton(first), service.getWatchedPaths());

            engine.eventBus.post(updated(engine.plan, "engine-v2-backup-interval", "60000"));
            assertEquals(Collections.singleton(first), service.getWatchedPaths());

            engine.planSettings.put("engine-v2-watched-paths", second);
            engine.eventBus.post(updated(engine.plan, "engine-v2-watched-paths", second));
            assertEquals(Collections.singleton(second), service.getWatchedPaths());
        } finally {
            service.shutDown();
            engine.stop();
        }
    }

    private static SettingsUpdateNotification updated(PlanUid plan, String key, String value) {
        Map<String, SettingValue> values = Collections.singletonMap(key, new SettingValue(value, 1L));
        return new SettingsUpdateNotification(Collections.emptyMap(), Collections.singletonMap(plan, values), Collections.emptyMap());
    }
}
