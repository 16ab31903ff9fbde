/*
 * Launches SplashScreen against a local HTTP server that serves a catalogue file, and checks where
 * it leads. It goes to MainActivity for app_version 1.0 and to UpdateActivity for another version.
 * It opens ErrorActivity with a toast when the request fails or no network is active.
 */
package sibi.live.glitterwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import wallpaperdata.DataServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private HttpServer mServer;

    // loopj answers on another thread, then on the main looper: idle it until the next activity starts
    static Intent nextStartedActivity(Activity activity) throws InterruptedException {
        // Gives up after 400 rounds of 50 ms, about 20 seconds, so a missing response fails the
        // test instead of hanging it.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    private Intent launch() throws InterruptedException {
        return nextStartedActivity(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    @After
    public void stopServer() {
        // Tests that never start a server leave the field null; stop(0) frees port 80 at once so
        // the next test can bind it.
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    private void assertCatalogueOpens(String version, Class<?> screen) throws Exception {
        String catalogue = "{\"app_version\":\"" + version + "\",\"live_w_data\":[{\"live_url\":\"https://i.imgur.com/AbC12.mp4\"}]}";
        Path file = Files.createTempFile("catalogue", ".json");
        Files.write(file, catalogue.getBytes());
        mServer = DataServer.start(file);
        Intent intent = launch();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Compared with the JSONObject form of the text, so the splash screen may re-serialise the
        // response rather than forward the exact bytes.
        assertEquals(new JSONObject(catalogue).toString(), intent.getStringExtra("main_data"));
    }

    @Test
    public void catalogueOfTheAppsVersionOpensTheGrid() throws Exception {
        assertCatalogueOpens("1.0", MainActivity.class);
    }

    @Test
    public void catalogueOfAnotherVersionOpensTheUpdateScreen() throws Exception {
        assertCatalogueOpens("2.0", UpdateActivity.class);
    }

    @Test
    public void failedRequestShowsTheErrorScreen() throws Exception {
        // No server is started, so the catalogue request fails, and the splash screen shows a
        // toast before opening ErrorActivity.
        Intent intent = launch();
        assertEquals("Request Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(ErrorActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsTheErrorScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the error screen has already started when setup returns, so no
        // polling is needed.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(ShadowToast.showedToast(context.getString(R.string.sorry_an_error_occured)));
        assertEquals(ErrorActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
