/*
 * Opens MainActivity with catalogue JSON in the main_data extra. The tests check the grid it lays
 * out, how it handles text that is not JSON, and the intent a tapped cell starts.
 */
package sibi.live.glitterwallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only app_version and each live_url are given, so MainActivity has to derive every item's ID,
     * thumbnail and source from the URL alone.
     */
    private static final String CATALOGUE = "{\"app_version\":\"1.0\",\"live_w_data\":["
            + "{\"live_url\":\"https://i.imgur.com/AbC12.mp4\"},{\"live_url\":\"https://i.imgur.com/XyZ34.mp4\"}]}";

    private MainActivity mActivity;

    private RecyclerView showGrid(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_data", data);
        mActivity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs posted main-looper work so the RecyclerView lays out its children before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        return mActivity.findViewById(R.id.live_wallpaper_recyclerview);
    }

    @Test
    public void gridLaysOutOneItemPerWallpaper() {
        assertEquals(2, showGrid(CATALOGUE).getChildCount());
    }

    @Test
    public void textThatIsNoCatalogueLeavesTheGridEmpty() {
        RecyclerView grid = showGrid("<html>not a catalogue</html>");
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void tappingAWallpaperOpensItsDetailScreen() {
        // Clicking the second cell should pass index 1 and the whole two-item list, with the thumb
        // rebuilt from the ID as a .jpg URL.
        showGrid(CATALOGUE).getChildAt(1).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(LiveWallpaperDetailView.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("live_w_list_index", -1));
        ArrayList<LiveWallpaper> list = intent.getParcelableArrayListExtra("live_w_list");
        assertEquals(2, list.size());
        assertEquals("XyZ34", list.get(1).mLiveWallpaperID);
        assertEquals("https://i.imgur.com/XyZ34.jpg", list.get(1).mLiveWallpaperThumb);
        assertEquals("https://i.imgur.com/XyZ34.mp4", list.get(1).mLiveWallpaperSourceURL);
    }
}
