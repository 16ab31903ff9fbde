/*
 * Static values shared across the app. mUrlLiveWallpaperTemporary is the one mutable field:
 * LiveWallpaperDetailView writes it just before opening the wallpaper chooser, and
 * MovieLiveWallpaperService reads it when it builds each engine.
 */
package sibi.live.glitterwallpapers;

public class Constants {
    public static final String mMainUrlServer = "http://wallpaper-data.example/app/data.html";
    public static String mUrlLiveWallpaperTemporary = "";
    public static final String LIVE_WALLPAPER_BASE = "https://i.imgur.com/";
    public static final String LIVE_WALLPAPER_BASE_NO_HTTPS = "http://i.imgur.com/";

    public static final int ALL_WALLPAPERS_VIEW_CODE = 0;
    public static final int PERSON_SPECIFIC_VIEW_CODE = 1;
    public static final int CATEGORY_SPECIFIC_VIEW_CODE = 2;
}
