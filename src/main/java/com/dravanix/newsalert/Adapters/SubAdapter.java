/*
 * Binds five parallel string lists into layout_subheading rows with 200x200 images, and opens
 * FullPageActivity with the tapped row's values. The lists are held by reference and read at a
 * shared index i. The image list's size sets the row count, so each other list must be at least as
 * long. Its log lines use the tag MainAdapter, so they appear under the same tag as MainAdapter's
 * in logcat.
 */
package com.dravanix.newsalert.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dravanix.newsalert.Activity.FullPageActivity;
import com.dravanix.newsalert.R;

import java.util.ArrayList;

public class SubAdapter  extends RecyclerView.Adapter<SubAdapter.ViewHolder>{
    private static final String TAG = "MainAdapter";
    /**
     * One entry per article; index i in each of the five lists belongs to the same row.
     */
    private ArrayList<String> subimage = new ArrayList<>();
    private  ArrayList<String> subdate = new ArrayList<>();
    private  ArrayList<String> subheading = new ArrayList<>();
    private  ArrayList<String> subcontent = new ArrayList<>();
    private  ArrayList<String> suburl = new ArrayList<>();
    private  Context mContext;

    /**
     * Stores the given references, so changes the caller makes to these lists show on the next
     * bind.
     */
    public SubAdapter(ArrayList<String> subimage, ArrayList<String> subdate, ArrayList<String> subheading, ArrayList<String> subcontent, ArrayList<String> suburl, Context mContext) {
        this.subimage = subimage;
        this.subdate = subdate;
        this.subheading = subheading;
        this.subcontent = subcontent;
        this.suburl = suburl;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subheading,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Nothing is caught here. A shorter list makes binding throw.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // centerCrop requires the preceding resize, here 200x200. Picasso rejects an empty path
        // with an exception, so an empty one loads no image.
        Picasso.get().load("".equals(subimage.get(i)) ? null : subimage.get(i)).resize(200,  200)
                .centerCrop().transform(new RoundedCornersTransform())
                .into(holder.image);
        // Text values are set as they are, with no date formatting.
        holder.date.setText(subdate.get(i));
        holder.heading.setText(subheading.get(i));
        holder.content.setText(subcontent.get(i));
        holder.url.setText(suburl.get(i));
        // The listener captures the position i from bind time; rebinding a recycled row installs a
        // new one with the current position.
        holder.sub_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: clicked on: "+ subheading.get(i));
                // Passes all five values under the keys "Image", "date", "heading", "content" and
                // "url".
                Intent intent = new Intent(view.getContext(), FullPageActivity.class);
                intent.putExtra("Image", subimage.get(i));
                intent.putExtra("date", subdate.get(i));
                intent.putExtra("heading", subheading.get(i));
                intent.putExtra("content", subcontent.get(i));
                intent.putExtra("url", suburl.get(i));
                // Logs the whole URL list, not just the tapped row's entry.
                Log.d(TAG, "onClick: " + suburl);
                view.getContext().startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the image list only.
        return subimage.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView date;
        TextView heading;
        TextView content;
        TextView url;
        LinearLayout sub_layout;
        /**
         * Finds the row's views once per inflated row, and reuses them whenever the row is
         * recycled and rebound.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.Sub_Image);
            date = itemView.findViewById(R.id.Sub_Date);
            heading = itemView.findViewById(R.id.Sub_Heading);
            content = itemView.findViewById(R.id.Sub_Content);
            url = itemView.findViewById(R.id.Sub_Url);
            sub_layout = itemView.findViewById(R.id.Sub_layout);
            Log.d(TAG, "Code Runs till: 6");
        }
    }
}
