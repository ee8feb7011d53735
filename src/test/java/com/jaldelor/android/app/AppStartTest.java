/*
 * Checks under Robolectric that the manifest's application is App, that App reports itself as the
 * app context, and that the injection graph gives every injected object the same manager
 * instances. BackendRule wraps the test, so the server settings are written first and the graph is
 * dropped afterwards.
 */
package com.jaldelor.android.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jaldelor.android.app.app.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void manifestAppBuildsTheInjectionGraph() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getAppContext());
        AppComponent component = Injectors.getComponent();
        assertNotNull(component);

        // every injection site gets the same managers over the one app_prefs file
        HomeActivity first = new HomeActivity();
        // A second activity shows sharing across injection sites, not just within one object.
        HomeActivity second = new HomeActivity();
        component.inject(first);
        component.inject(second);
        // The injected prefs must be the very object the rule writes the server settings through.
        assertSame(BackendRule.prefs(), first.prefs);
        assertSame(first.prefs, second.prefs);
        assertSame(first.mainFeedManager, second.mainFeedManager);
        assertSame(first.templateManager, second.templateManager);
        assertSame(first.downloadManager, second.downloadManager);
    }
}
