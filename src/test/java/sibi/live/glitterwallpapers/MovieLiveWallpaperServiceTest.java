/*
 * Runs the MovieLiveWallpaperService engine on Robolectric against ShadowMediaPlayer. The video
 * URL is handed over through the static Constants.mUrlLiveWallpaperTemporary, which the detail
 * screen's set button fills. The first test checks looping playback at zero volume when sound is
 * saved as off, pausing and resuming with the surface, and release on destroy. The second checks
 * that a source which throws on load does not break the surface callbacks.
 */
package sibi.live.glitterwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MovieLiveWallpaperServiceTest {

    @Test
    public void engineLoopsTheKeptVideoMutedAsSavedAndPausesWhileItHasNoSurface() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Constants.mUrlLiveWallpaperTemporary = "http://i.imgur.com/XyZ34.mp4";
        // ShadowMediaPlayer only plays data sources it has been told about. This registers a 1000
        // ms clip with no preparation delay for the URL the engine will load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(Constants.mUrlLiveWallpaperTemporary)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        WallpaperUtils.setWallpaperSoundOn(false, context);
        // The create listener captures each player the engine makes, so the test can inspect the
        // first one.
        final ArrayList<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });

        WallpaperService.Engine engine = Robolectric.setupService(MovieLiveWallpaperService.class).onCreateEngine();
        SurfaceHolder holder = new SurfaceView(context).getHolder();
        engine.onSurfaceCreated(holder);
        // Runs posted main-looper work before playback is checked.
        shadowOf(Looper.getMainLooper()).idle();

        MediaPlayer player = players.get(0);
        ShadowMediaPlayer shadow = shadowOf(player);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(0f, shadow.getLeftVolume(), 0f);
        assertEquals(0f, shadow.getRightVolume(), 0f);

        // Advancing the clock 300 ms moves the playhead. Destroying the surface stores that
        // position in the static playheadTime and pauses, and a new surface resumes the same
        // player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        engine.onSurfaceDestroyed(holder);
        assertEquals(300, MovieLiveWallpaperService.playheadTime);
        assertFalse(player.isPlaying());
        engine.onSurfaceCreated(holder);
        assertTrue(player.isPlaying());
        engine.onDestroy();
        // onDestroy releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
    }

    @Test
    public void unreachableVideoLeavesTheEngineRunningWithoutAPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        Constants.mUrlLiveWallpaperTemporary = "http://i.imgur.com/Gone5.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.parse(Constants.mUrlLiveWallpaperTemporary)),
                new IOException("unreachable"));
        WallpaperService.Engine engine = Robolectric.setupService(MovieLiveWallpaperService.class).onCreateEngine();
        SurfaceHolder holder = new SurfaceView(context).getHolder();
        engine.onSurfaceCreated(holder);
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
    }
}
