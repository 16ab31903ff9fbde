/*
 * Chains the app's screens the way a user meets them: the splash screen's next intent is built
 * into the activity it names, and that screen's state is printed. A grid has its first cell
 * clicked so that every wallpaper ID and source is printed. An update or error screen prints its
 * message.
 */
package sibi.live.glitterwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;

import wallpaperdata.DataServer;

// The README's start command, not part of the test run: serves the catalogue file (-Dcatalogue) from the stub
// server, launches SplashScreen from its launcher intent on Robolectric, and prints the screen it leads to.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Needs -Dcatalogue to be set; the server stops as soon as the splash screen has chosen
        // the next screen.
        HttpServer server = DataServer.start(Paths.get(System.getProperty("catalogue")));
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        Intent next = SplashScreenTest.nextStartedActivity(splash);
        server.stop(0);
        // The class is loaded by name, so whichever screen was chosen is built with the same
        // intent and extras.
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        System.out.println("== Screen: " + screenClass.getSimpleName());
        if (screen instanceof MainActivity) {
            RecyclerView grid = screen.findViewById(R.id.live_wallpaper_recyclerview);
            System.out.println("== Grid of " + grid.getAdapter().getItemCount() + " wallpapers");
            // An empty grid has no child to click, so only the count is printed.
            if (grid.getChildCount() > 0) {
                grid.getChildAt(0).performClick();
                ArrayList<LiveWallpaper> list = shadowOf(screen).getNextStartedActivity().getParcelableArrayListExtra(context.getString(R.string.live_w_list_tag));
                for (LiveWallpaper wallpaper : list) {
                    System.out.println("== " + wallpaper.mLiveWallpaperID + "  " + wallpaper.mLiveWallpaperSourceURL);
                }
            }
        } else {
            // Any screen other than MainActivity or UpdateActivity is read as the error screen.
            TextView message = screen.findViewById(screen instanceof UpdateActivity ? R.id.update_message : R.id.error_message);
            System.out.println("== " + message.getText());
        }
    }
}
