/*
 * Live wallpaper service that loops the video whose URL is stored in
 * Constants.mUrlLiveWallpaperTemporary. Each VideoEngine builds its MediaPlayer in the
 * constructor, reading the URL and the sound setting at that moment. The engine starts playback on
 * the wallpaper surface in onSurfaceCreated, pauses and records the position in
 * onSurfaceDestroyed, and releases the player in onDestroy. If the player cannot be created, the
 * callbacks return early and nothing plays.
 */
package sibi.live.glitterwallpapers;

import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

public class MovieLiveWallpaperService extends WallpaperService {


    //This var tracks the playback position when the surface is destroyed.
    protected static int playheadTime;

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {

        private final String TAG = getClass().getSimpleName();
        private MediaPlayer mediaPlayer;

        public VideoEngine() {
            super();
            Log.i(TAG, "( VideoEngine )");

            String finalLiveWLink = Constants.mUrlLiveWallpaperTemporary;
            Log.d("ARICKCCK -->", "The live URL is: " + finalLiveWLink);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            // MediaPlayer.create returns null when the source cannot be opened or prepared; the
            // engine then stays without a player.
            mediaPlayer = MediaPlayer.create(getBaseContext(), Uri.parse(finalLiveWLink));
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setLooping(true);
            // The sound setting is read once, here. A toggle on the detail screen therefore
            // affects only engines created afterwards.
            if (WallpaperUtils.getWallpaperSoundSetting(getBaseContext())) {
                mediaPlayer.setVolume(100, 100);
            } else {
                mediaPlayer.setVolume(0, 0);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "onSurfaceCreated");
            if (mediaPlayer == null) {
                return;
            }

            // The surface must be attached before start() so that frames render onto the
            // wallpaper.
            mediaPlayer.setSurface(holder.getSurface());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            // create() has already prepared the player, so the listener may not fire again
            mediaPlayer.start();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "onSurfaceDestroyed");
            if (mediaPlayer == null) {
                return;
            }
            playheadTime = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        }


    }
}
