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

            String finalLiveWLink = Constants.mUrlLiveWalpaperTemporary;
            Log.d("ARICKCCK -->", "The Live rurl is: " + finalLiveWLink);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getBaseContext(), Uri.parse(finalLiveWLink));
            mediaPlayer.setLooping(true);
            if (WallpaperUtils.getWallpaperSoundSetting(getBaseContext())) {
                mediaPlayer.setVolume(100, 100);
            } else {
                mediaPlayer.setVolume(0, 0);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "onSurfaceCreated");

            mediaPlayer.setSurface(holder.getSurface());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "( INativeWallpaperEngine ): onSurfaceDestroyed");
            playheadTime = mediaPlayer.getCurrentPosition();
            mediaPlayer.reset();
            mediaPlayer.release();
        }


    }
}
