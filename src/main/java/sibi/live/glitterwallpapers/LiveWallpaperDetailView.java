/*
 * Full-screen player for one wallpaper video chosen from a list passed in the Intent extras.
 * onCreate checks the network, reads the list and the index, shows a spinner that cannot be
 * cancelled, and calls PlayVideo. The action buttons stay hidden until the video is prepared, and
 * a playback error closes the screen. The sound button toggles the music stream and saves a
 * setting through WallpaperUtils. The set button stores the video's URL in Constants, then opens
 * the system live-wallpaper chooser for MovieLiveWallpaperService. Horizontal swipes restart this
 * activity on the previous or next item, wrapping at both ends.
 */
package sibi.live.glitterwallpapers;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class LiveWallpaperDetailView extends AppCompatActivity {

    /**
     * Minimum horizontal travel, in MotionEvent.getX units, for a touch to count as a swipe; a
     * 120-unit drag is ignored.
     */
    final static int MIN_DISTANCE = 150;

    private VideoView mLiveWallpaperVideoView;

    /**
     * URL played in the VideoView on this screen.
     */
    private String mLiveWallpaperFullURL;

    /**
     * ID from which the set button builds the URL that the wallpaper service will play.
     */
    private String mLiveWallpaperID;

    private ArrayList<LiveWallpaper> mLiveWallpaperList;

    /**
     * Spinner shown from onCreate until onPrepared or onError dismisses it; onBackPressed checks
     * it to ignore back while loading.
     */
    private ProgressDialog dialog;

    /**
     * Position of the shown item in mLiveWallpaperList; swipes compute the neighbouring index from
     * it.
     */
    private int mCurrentWallpaperIndex;

    private RelativeLayout mLiveWallpaperActionBtns;

    private TextView mSetLiveWallpaper;
    private TextView mSoundBtn;

    private AudioManager mAudioManager;

    /**
     * x1 is the finger's X on ACTION_DOWN and x2 its X on ACTION_UP; their difference decides
     * whether a swipe happened and which way.
     */
    private float x1, x2;
    // Counts sound button presses on this screen; even means the next press mutes.
    private static int soundButtonPresses = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_wallpaper_detail_view);
        // Without a network the screen hands over to ErrorActivity and returns before reading
        // extras, so none of the setup below runs.
        if (!WallpaperUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.sorry_an_error_occured), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, ErrorActivity.class));
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        // Callers must send both extras, with the index inside the list. LiveWallpaperAdapter and
        // the swipe handler below both do.
        mLiveWallpaperList = extras.getParcelableArrayList(getString(R.string.live_w_list_tag));
        mCurrentWallpaperIndex = extras.getInt(getString(R.string.live_w_list_index_tag));

        LiveWallpaper temp = mLiveWallpaperList.get(mCurrentWallpaperIndex);
        mLiveWallpaperFullURL = temp.mLiveWallpaperSourceURL;
        mLiveWallpaperID = temp.mLiveWallpaperID;

        Log.d("Detail View", "Video URL: " + mLiveWallpaperFullURL);
        mLiveWallpaperVideoView = findViewById(R.id.reg_Wallpaper_Detail_View);
        mLiveWallpaperActionBtns = findViewById(R.id.all_wallpaper_action_views);
        mSetLiveWallpaper = findViewById(R.id.set_wallpaper_action_reg_walpi);
        mSoundBtn = findViewById(R.id.sound_button_detail_view);

        // Hidden until onPrepared shows them, so the wallpaper cannot be set before the video has
        // loaded.
        mLiveWallpaperActionBtns.setVisibility(View.GONE);

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading...");
        dialog.setMessage("Please wait a moment...");
        dialog.setIndeterminate(true);
        // Together with the check in onBackPressed, this keeps the spinner up until the video is
        // prepared or fails.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        PlayVideo(mLiveWallpaperFullURL);

        // Every new screen starts in the sound_off state with the counter at 0, so the first press
        // takes the even branch.
        mSoundBtn.setText(getString(R.string.sound_off));
        mSoundBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mute_24, 0, 0);
        LiveWallpaperDetailView.soundButtonPresses = 0;

        mSoundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

                // Presses alternate between the branches: press 0 sets STREAM_MUSIC to volume 0
                // and saves false; press 1 passes 100 and saves true; press 2 mutes again. Each
                // branch also swaps the label and icon.
                if (LiveWallpaperDetailView.soundButtonPresses % 2 == 0) {
                    mSoundBtn.setText(getString(R.string.sound_on));
                    mSoundBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sound_on_24, 0, 0);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    LiveWallpaperDetailView.soundButtonPresses++;
                    WallpaperUtils.setWallpaperSoundOn(false, LiveWallpaperDetailView.this);
                } else {
                    mSoundBtn.setText(getString(R.string.sound_off));
                    mSoundBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mute_24, 0, 0);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                    LiveWallpaperDetailView.soundButtonPresses++;
                    WallpaperUtils.setWallpaperSoundOn(true, LiveWallpaperDetailView.this);
                }

            }
        });
        mSetLiveWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // Only our own running wallpaper is cleared, so that the chooser starts it again with this video
                if (myWallpaperManager.getWallpaperInfo() != null
                        && getPackageName().equals(myWallpaperManager.getWallpaperInfo().getPackageName())) {
                    try {
                        myWallpaperManager.clear();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Must be set before the chooser starts, because the VideoEngine constructor reads
                // this static when the service creates an engine.
                Constants.mUrlLiveWallpaperTemporary = WallpaperUtils.getLiveWallpaperSourceNoHttps(mLiveWallpaperID);
                Intent i = new Intent(
                        WallpaperManager
                                .ACTION_CHANGE_LIVE_WALLPAPER);
                // Names this app's service as the component, so the chooser previews it directly
                // instead of listing every live wallpaper.
                i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(LiveWallpaperDetailView.this, MovieLiveWallpaperService.class));
                startActivity(i);
            }
        });
    }




    /**
     * Configures the VideoView with a hidden MediaController and the parsed URL; playback itself
     * begins asynchronously in onPrepared. Any exception during this setup shows a toast and
     * closes the screen.
     */
    private void PlayVideo(String videoUrl) {
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(mLiveWallpaperVideoView);
            mediaController.setVisibility(View.GONE);
            Uri video = Uri.parse(videoUrl);
            mLiveWallpaperVideoView.setMediaController(mediaController);
            mLiveWallpaperVideoView.setVideoURI(video);
            mLiveWallpaperVideoView.requestFocus();
            mLiveWallpaperVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping keeps the preview running indefinitely, as the wallpaper engine also
                    // loops.
                    mp.setLooping(true);
                    mLiveWallpaperVideoView.start();
                    dialog.dismiss();
                    mLiveWallpaperActionBtns.setVisibility(View.VISIBLE);
                }
            });
            mLiveWallpaperVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    dialog.dismiss();
                    Toast.makeText(LiveWallpaperDetailView.this, "Error Playing Video \nPlease Try Again Later!", Toast.LENGTH_SHORT).show();
                    finish();
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own.
                    return true;
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Error Playing Video \nPlease Try Again Later!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the spinner is up, back is swallowed; once it is gone, back simply finishes.
        if (!dialog.isShowing()) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                float deltaX = x2 - x1;

                // Example: down at x=100 and up at x=300 gives deltaX=200, which is over 150, and
                // x2 > x1, so this is a right swipe to the previous item. Up at x=200 gives 100,
                // and nothing happens.
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    if (x2 > x1) {//Swipe right: previous wallpaper
                        Intent intent = new Intent(LiveWallpaperDetailView.this, LiveWallpaperDetailView.class);
                        intent.putExtra(getString(R.string.live_w_list_tag), mLiveWallpaperList);
                        int tempIndex = mCurrentWallpaperIndex - 1;
                        // Wraps backwards: from index 0 in a list of 5, the previous item is index
                        // 4.
                        if (tempIndex < 0) {
                            tempIndex = mLiveWallpaperList.size() - 1;
                        }
                        intent.putExtra(getString(R.string.live_w_list_index_tag), tempIndex);
                        startActivity(intent);
                        // Selects the slide animation for this switch. finish() then drops the
                        // current screen, so the back stack does not grow with each swipe.
                        overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
                        finish();
                    } else {//Swipe left: next wallpaper
                        Intent intent = new Intent(LiveWallpaperDetailView.this, LiveWallpaperDetailView.class);
                        intent.putExtra(getString(R.string.live_w_list_tag), mLiveWallpaperList);
                        int tempIndex = mCurrentWallpaperIndex + 1;
                        // Wraps forwards: from the last index, the next item is index 0.
                        if (tempIndex >= mLiveWallpaperList.size()) {
                            tempIndex = 0;
                        }
                        intent.putExtra(getString(R.string.live_w_list_index_tag), tempIndex);
                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_enter_right, R.anim.animation_leave_right);
                        finish();
                    }

                }
                break;
        }
        // Passes the event to the default handling after any action, swipe or not.
        return super.onTouchEvent(event);
    }
}
