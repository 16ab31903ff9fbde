/*
 * Static helpers that check the network and turn a wallpaper ID into its video and thumbnail URLs
 * under the Constants base paths, and back again. They also keep the sound preference in a private
 * SharedPreferences file.
 */
package sibi.live.glitterwallpapers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class WallpaperUtils {

    private static final String PREFS_NAME = "wallpaper_settings";
    private static final String SOUND_ON_KEY = "wallpaper_sound_on";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String getLiveWallpaperIDWithMP4(String url) {
        return Uri.parse(url).getLastPathSegment().replace(".mp4", "");
    }

    public static String getLiveWallpaperSource(String id) {
        return Constants.LIVE_WALLPAPER_BASE + id + ".mp4";
    }

    public static String getLiveWallpaperSourceNoHttps(String id) {
        return Constants.LIVE_WALLPAPER_BASE_NO_HTTPS + id + ".mp4";
    }

    public static String getLiveWallpaperThumb(String id) {
        return Constants.LIVE_WALLPAPER_BASE + id + ".jpg";
    }

    public static void setWallpaperSoundOn(boolean soundOn, Context context) {
        getSettings(context).edit().putBoolean(SOUND_ON_KEY, soundOn).apply();
    }

    /**
     * Defaults to true, so sound counts as on until setWallpaperSoundOn(false) has been saved.
     */
    public static boolean getWallpaperSoundSetting(Context context) {
        return getSettings(context).getBoolean(SOUND_ON_KEY, true);
    }

    private static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
