/*
 * Feeds a list of LiveWallpaper items to a RecyclerView grid. onCreateViewHolder inflates
 * item_wallpaper, and onBindViewHolder loads the item's thumbnail with Glide, showing
 * loading_circle until it arrives. Each ViewHolder registers itself as its row's click listener. A
 * click opens LiveWallpaperDetailView with the whole list plus the tapped position, so the detail
 * screen can swipe to neighbouring items.
 */
package sibi.live.glitterwallpapers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class LiveWallpaperAdapter extends RecyclerView.Adapter<LiveWallpaperAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<LiveWallpaper> mWallpaperList;

    public LiveWallpaperAdapter(Context context, ArrayList<LiveWallpaper> wallpaperList) {
        mContext = context;
        mWallpaperList = wallpaperList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveWallpaper currentWallpaper = mWallpaperList.get(position);
        Glide.with(mContext)
                .load(currentWallpaper.mLiveWallpaperThumb)
                .placeholder(R.drawable.loading_circle)
                .into(holder.wallpaperImg);
    }


    @Override
    public int getItemCount() {
        // A null list yields an empty grid instead of a NullPointerException from size().
        if (mWallpaperList == null) {
            return 0;
        }
        return mWallpaperList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView wallpaperImg;

        public ViewHolder(View itemView) {
            super(itemView);
            wallpaperImg = itemView.findViewById(R.id.wallpaper_reg_image);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, LiveWallpaperDetailView.class);
            intent.putExtra(mContext.getString(R.string.live_w_list_tag), mWallpaperList);
            // getAdapterPosition is the row's index in mWallpaperList. The detail screen uses it
            // to pick its item from the list sent in the line above.
            intent.putExtra(mContext.getString(R.string.live_w_list_index_tag), getAdapterPosition());
            mContext.startActivity(intent);
        }
    }
}
