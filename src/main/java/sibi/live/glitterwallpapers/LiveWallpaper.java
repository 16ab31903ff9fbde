/*
 * Value object for one wallpaper, holding a thumbnail URL, a video source URL and an ID. It
 * implements Parcelable so that MainActivity's list can travel in an Intent to
 * LiveWallpaperDetailView, and from one detail screen to the next on each swipe.
 */
package sibi.live.glitterwallpapers;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveWallpaper implements Parcelable {
    public String mLiveWallpaperSourceURL = null;
    public String mLiveWallpaperThumb = null;
    public String mLiveWallpaperID = null;

    public LiveWallpaper(String mLiveWallpaperThumb, String mLiveWallpaperSourceURL, String mLiveWallpaperID) {
        this.mLiveWallpaperThumb = mLiveWallpaperThumb;
        this.mLiveWallpaperSourceURL = mLiveWallpaperSourceURL;
        this.mLiveWallpaperID = mLiveWallpaperID;
    }

    /**
     * Reads must follow the order writeToParcel writes: thumb, then source, then ID. Changing one
     * side alone would put each string into the wrong field.
     */
    protected LiveWallpaper(Parcel in) {
        mLiveWallpaperThumb = in.readString();
        mLiveWallpaperSourceURL = in.readString();
        mLiveWallpaperID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLiveWallpaperThumb);
        dest.writeString(mLiveWallpaperSourceURL);
        dest.writeString(mLiveWallpaperID);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    public static final Creator<LiveWallpaper> CREATOR = new Creator<LiveWallpaper>() {
        @Override
        public LiveWallpaper createFromParcel(Parcel in) {
            return new LiveWallpaper(in);
        }

        @Override
        public LiveWallpaper[] newArray(int size) {
            return new LiveWallpaper[size];
        }
    };
}
