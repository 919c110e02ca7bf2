/*
 * Binds a list of YouTube video keys to RecyclerView rows, one key per row. onCreateViewHolder
 * inflates each row from layout_videos. onBindViewHolder finds the row's YouTubePlayerView and,
 * once its player is ready, loads the key for that position and pauses it. getItemCount reads the
 * list's size, so the list given to the constructor sets the row count.
 */
package com.dravanix.newsalert.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.dravanix.newsalert.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private static final String TAG = "VideoAdapter";


    /**
     * The constructor keeps the caller's list itself, so binding and getItemCount read whatever
     * that list holds at the time.
     */
    private ArrayList<String> videokey = new ArrayList<>();
    private Context mContext;

    public VideoAdapter(ArrayList<String> videokey, Context mContext) {
        this.videokey = videokey;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_videos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        YouTubePlayerView youTubePlayerView = holder.itemView.findViewById(R.id.youtube_player_view);
        // Runs at once when the player of a recycled row is already ready, else once it is.
        youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
            @Override
            public void onYouTubePlayer(@NonNull YouTubePlayer youTubePlayer) {
                // position is captured when the row is bound, but the key is read only once the
                // player is ready.
                String video = videokey.get(position);
                // Starts the video at second 0; the pause that follows keeps rows from playing on
                // their own.
                youTubePlayer.loadVideo(video, 0);
                youTubePlayer.pause();
            }
        });
        Log.d(TAG, "onBindViewHolder: " + videokey.get(position));
    }

    @Override
    public int getItemCount() {
        return videokey.size();
    }

    /**
     * Holds only the row view; the player view is looked up again on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
