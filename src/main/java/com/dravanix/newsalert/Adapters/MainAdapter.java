/*
 * Binds five parallel string lists into layout_main rows with 300x300 images, and opens
 * FullPageActivity with the tapped row's values. Lists are kept by reference and read at a shared
 * index i. The image list's size gives the row count, so each other list must be at least that
 * long. Unlike ListAdapter, binding has no try block, so an error there propagates to the caller.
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

public class MainAdapter  extends RecyclerView.Adapter<MainAdapter.ViewHolder>{
    private static final String TAG = "MainAdapter";
    /**
     * One entry per article; the same index across all five lists is one row.
     */
    private ArrayList<String> mainimage = new ArrayList<>();
    private  ArrayList<String> maindate = new ArrayList<>();
    private  ArrayList<String> mainheading = new ArrayList<>();
    private  ArrayList<String> maincontent = new ArrayList<>();
    private  ArrayList<String> mainurl = new ArrayList<>();
    private  Context mContext;

    /**
     * Keeps the caller's list references, so later changes to them show on the next bind.
     */
    public MainAdapter(ArrayList<String> mainimage, ArrayList<String> maindate, ArrayList<String> mainheading, ArrayList<String> maincontent, ArrayList<String> mainurl, Context mContext) {
        this.mainimage = mainimage;
        this.maindate = maindate;
        this.mainheading = mainheading;
        this.maincontent = maincontent;
        this.mainurl = mainurl;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // centerCrop requires the preceding resize, here 300x300. Picasso throws on an empty path,
        // so an empty one loads no image.
        Picasso.get().load("".equals(mainimage.get(i)) ? null : mainimage.get(i)).resize(300,  300)
                .centerCrop().transform(new RoundedCornersTransform())
                .into(holder.image);
        // The date string is shown in the view found by the id Main_Category.
        holder.date.setText(maindate.get(i));
        holder.heading.setText(mainheading.get(i));
        holder.content.setText(maincontent.get(i));
        holder.url.setText(mainurl.get(i));
        // The listener captures the bind-time position i; a rebind of the recycled row replaces
        // it.
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: clicked on: "+ mainheading.get(i));
                // Sends all five values under the keys "Image", "date", "heading", "content" and
                // "url".
                Intent intent = new Intent(view.getContext(), FullPageActivity.class);
                intent.putExtra("Image", mainimage.get(i));
                intent.putExtra("date", maindate.get(i));
                intent.putExtra("heading", mainheading.get(i));
                intent.putExtra("content", maincontent.get(i));
                intent.putExtra("url", mainurl.get(i));
                view.getContext().startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The image list alone decides how many rows exist.
        return mainimage.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView date;
        TextView heading;
        TextView content;
        TextView url;
        LinearLayout main_layout;
        /**
         * Finds each row's views once per inflated row; recycled rows reuse them when rebound.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.Main_Image);
            date = itemView.findViewById(R.id.Main_Category);
            heading = itemView.findViewById(R.id.Main_Heading);
            content = itemView.findViewById(R.id.Main_Content);
            url = itemView.findViewById(R.id.Main_Url);
            main_layout = itemView.findViewById(R.id.Main_layout);
            Log.d(TAG, "Code Runs till: 5");
        }
    }
}
