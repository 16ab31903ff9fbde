/*
 * Grid screen that lists wallpapers parsed from JSON text handed over by SplashScreen in the
 * main_data_tag extra. onCreate reads that text and calls getRecyclerViewData to fill
 * mLiveWallpaperList. It then wraps the list in a LiveWallpaperAdapter and shows it in a
 * three-column vertical grid with white dividers in both directions. Parsing finishes before
 * setAdapter, so the items appear without any change notification.
 */
package sibi.live.glitterwallpapers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private String mResponseData;
    /**
     * Created here, so the adapter gets a non-null list even when parsing adds nothing.
     */
    private ArrayList<LiveWallpaper> mLiveWallpaperList = new ArrayList<>();
    private Context mContext;
    private LiveWallpaperAdapter mLiveWallpaperAdapter;
    private RecyclerView mLiveWallpaperRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        mResponseData = getIntent().getStringExtra(getString(R.string.main_data_tag));
        if (!WallpaperUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(this, getString(R.string.sorry_an_error_occured), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, ErrorActivity.class));
        }
        mLiveWallpaperRV = findViewById(R.id.live_wallpaper_recyclerview);
        getRecyclerViewData();
        mLiveWallpaperAdapter = new LiveWallpaperAdapter(mContext, mLiveWallpaperList);
        //This is the code to provide a sectioned grid
        DividerItemDecoration dividerItemDecorationV = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable verticalDrawable = getResources().getDrawable(R.drawable.white_color_divider);
        dividerItemDecorationV.setDrawable(verticalDrawable);
        mLiveWallpaperRV.addItemDecoration(dividerItemDecorationV);

        DividerItemDecoration dividerItemDecorationH = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        Drawable horizontalDrawable = getResources().getDrawable(R.drawable.white_color_divider);
        dividerItemDecorationH.setDrawable(horizontalDrawable);
        mLiveWallpaperRV.addItemDecoration(dividerItemDecorationH);

        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mLiveWallpaperRV.setLayoutManager(gridLayoutManager);
        mLiveWallpaperRV.setHasFixedSize(true);
        mLiveWallpaperRV.setAdapter(mLiveWallpaperAdapter);
    }

    /**
     * Expects a JSON object holding an array named live_w_data. For each element, the field named
     * by R.string.mLiveUrulTag goes through WallpaperUtils.getLiveWallpaperIDWithMP4 to produce an
     * ID, and the thumbnail and source URLs are built from that ID. A JSONException ends the loop
     * but keeps the items already added. For example, if element 3 of 5 lacks the field, the list
     * holds elements 0 to 2.
     */
    private void getRecyclerViewData() {
        Log.d("Main Data ->", "->>> JSON DATA ->>>  " + mResponseData);

        try {

            JSONObject obj = new JSONObject(mResponseData);

            JSONArray jsonArray = obj.getJSONArray("live_w_data");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject curr = jsonArray.getJSONObject(i);

                String liveID = WallpaperUtils.getLiveWallpaperIDWithMP4(curr.getString(getString(R.string.mLiveUrulTag)));

                Log.d("ALL CODE DEV:", "Wallpaper ID --> " + liveID);

                mLiveWallpaperList.add(new LiveWallpaper(WallpaperUtils.getLiveWallpaperThumb(liveID), WallpaperUtils.getLiveWallpaperSource(liveID), liveID));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
