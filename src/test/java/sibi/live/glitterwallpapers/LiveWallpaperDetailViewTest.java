/*
 * Drives LiveWallpaperDetailView on Robolectric over a three-item list built with WallpaperUtils.
 * The tests check loading, swipe navigation, the sound toggle, setting the wallpaper and leaving
 * the screen. Each test builds a fresh activity through show. prepare fires the VideoView's
 * prepared listener by hand, which hides the loading dialog and reveals the action buttons.
 */
package sibi.live.glitterwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperDetailViewTest {

    /**
     * Builds the list from the IDs AbC12, XyZ34 and QrS56 with .jpg thumbs and https .mp4 sources.
     * It opens the screen at the given index through the two extras MainActivity sends, and
     * setup() runs create, start and resume.
     */
    private LiveWallpaperDetailView show(int index) {
        ArrayList<LiveWallpaper> list = new ArrayList<>();
        for (String id : new String[]{"AbC12", "XyZ34", "QrS56"}) {
            list.add(new LiveWallpaper(WallpaperUtils.getLiveWallpaperThumb(id), WallpaperUtils.getLiveWallpaperSource(id), id));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveWallpaperDetailView.class)
                .putExtra("live_w_list", list).putExtra("live_w_list_index", index);
        return Robolectric.buildActivity(LiveWallpaperDetailView.class, intent).setup().get();
    }

    // Robolectric gives the VideoView no surface: run its prepared listener as the player would
    private MediaPlayer prepare(LiveWallpaperDetailView activity) {
        MediaPlayer player = new MediaPlayer();
        VideoView video = activity.findViewById(R.id.reg_Wallpaper_Detail_View);
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        return player;
    }

    private void touch(LiveWallpaperDetailView activity, int action, float x) {
        // Only x varies between events: downTime and eventTime are both zero and y is fixed at
        // 100.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    /**
     * Sends a down and up pair so the activity sees a complete back key press.
     */
    private void pressBack(LiveWallpaperDetailView activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void previewLoopsBehindTheLoadingDialogUntilPrepared() {
        LiveWallpaperDetailView activity = show(1);
        VideoView video = activity.findViewById(R.id.reg_Wallpaper_Detail_View);
        View actions = activity.findViewById(R.id.all_wallpaper_action_views);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Index 1 picks XyZ34, and the preview plays its https source.
        assertEquals("https://i.imgur.com/XyZ34.mp4", shadowOf(video).getVideoURIString());
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, actions.getVisibility());

        // The player passed to the listener comes back set to loop, so looping is switched on in
        // the prepared callback.
        assertTrue(prepare(activity).isLooping());
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, actions.getVisibility());
    }

    @Test
    public void swipesBrowseTheListAroundItsEnds() {
        // From the last item, a swipe from x 300 to 100 wraps to index 0; from the first, 100 to
        // 300 wraps to index 2. Each swipe starts a new detail screen and finishes the current
        // one.
        LiveWallpaperDetailView last = show(2);
        touch(last, MotionEvent.ACTION_DOWN, 300);
        touch(last, MotionEvent.ACTION_UP, 100);
        assertEquals(0, shadowOf(last).getNextStartedActivity().getIntExtra("live_w_list_index", -1));
        assertTrue(last.isFinishing());

        LiveWallpaperDetailView first = show(0);
        touch(first, MotionEvent.ACTION_DOWN, 100);
        touch(first, MotionEvent.ACTION_UP, 300);
        assertEquals(2, shadowOf(first).getNextStartedActivity().getIntExtra("live_w_list_index", -1));
        assertTrue(first.isFinishing());
    }

    @Test
    public void soundButtonMutesAndUnmutesAndSavesTheSetting() {
        LiveWallpaperDetailView activity = show(0);
        TextView sound = activity.findViewById(R.id.sound_button_detail_view);
        assertEquals(activity.getString(R.string.sound_off), sound.getText().toString());

        sound.performClick();
        assertEquals(activity.getString(R.string.sound_on), sound.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable. The first click turns the label and
        // icon to sound_on while saving false, and the second click reverses all three.
        assertEquals(R.drawable.ic_sound_on_24, shadowOf(sound.getCompoundDrawables()[1]).getCreatedFromResId());
        assertFalse(WallpaperUtils.getWallpaperSoundSetting(activity));

        sound.performClick();
        assertEquals(activity.getString(R.string.sound_off), sound.getText().toString());
        assertEquals(R.drawable.ic_mute_24, shadowOf(sound.getCompoundDrawables()[1]).getCreatedFromResId());
        assertTrue(WallpaperUtils.getWallpaperSoundSetting(activity));
    }

    @Test
    public void setButtonKeepsTheHttpSourceAndOpensTheLiveWallpaperChooser() {
        LiveWallpaperDetailView activity = show(1);
        prepare(activity);
        activity.findViewById(R.id.set_wallpaper_action_reg_walpi).performClick();
        // The preview plays the https URL, but the value kept for the wallpaper service is the
        // http form of the same address.
        assertEquals("http://i.imgur.com/XyZ34.mp4", Constants.mUrlLiveWallpaperTemporary);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The chooser intent names MovieLiveWallpaperService as the component to preview.
        assertEquals(new ComponentName(activity, MovieLiveWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void backLeavesTheScreenButNotWhileLoadingUnlessTheVideoFails() {
        // Back is ignored while the loading dialog is up and works once the video is prepared. The
        // back button works without preparing, and a playback error closes the dialog and finishes
        // the screen.
        LiveWallpaperDetailView loading = show(0);
        pressBack(loading);
        assertFalse(loading.isFinishing());
        prepare(loading);
        pressBack(loading);
        assertTrue(loading.isFinishing());

        LiveWallpaperDetailView activity = show(0);
        activity.findViewById(R.id.back_button_detail_view).performClick();
        assertTrue(activity.isFinishing());

        LiveWallpaperDetailView failed = show(0);
        VideoView video = failed.findViewById(R.id.reg_Wallpaper_Detail_View);
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(failed.isFinishing());
    }
}
