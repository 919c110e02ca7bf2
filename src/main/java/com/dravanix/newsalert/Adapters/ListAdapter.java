/*
 * Turns five parallel string lists into rows of layout_list for a RecyclerView, and opens
 * FullPageActivity with a row's values when it is tapped. The constructor keeps the caller's lists
 * themselves, and every list is read at the same index i. The image list sets the row count, so
 * each other list must be at least that long. Errors while binding a row are caught and logged
 * rather than thrown.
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

public class ListAdapter  extends RecyclerView.Adapter<ListAdapter.ViewHolder>{
    private static final String TAG = "ListAdapter";
    /**
     * One entry per article; index i across all five lists forms one row.
     */
    private ArrayList<String> listimage = new ArrayList<>();
    private  ArrayList<String> listdate = new ArrayList<>();
    private  ArrayList<String> listheading = new ArrayList<>();
    private  ArrayList<String> listcontent = new ArrayList<>();
    private  ArrayList<String> listurl = new ArrayList<>();
    private  Context mContext;

    /**
     * Stores the references as given, so later changes to these lists appear on the next bind.
     */
    public ListAdapter(ArrayList<String> listimage, ArrayList<String> listdate, ArrayList<String> listheading, ArrayList<String> listcontent, ArrayList<String> listurl, Context mContext) {
        this.listimage = listimage;
        this.listdate = listdate;
        this.listheading = listheading;
        this.listcontent = listcontent;
        this.listurl = listurl;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list,parent,false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // Any exception here, such as an index past the end of a shorter list, is logged, and the
        // row stays partly bound.
        try {
            // centerCrop needs the resize before it. Picasso throws on an empty path, so an
            // article with no image URL loads none.
            Picasso.get().load("".equals(listimage.get(i)) ? null : listimage.get(i)).resize(150,  150)
                    .centerCrop().transform(new RoundedCornersTransform())
                    .into(holder.image);
            // Plain text values go straight to their views, with no formatting of the date.
            holder.date.setText(listdate.get(i));
            holder.heading.setText(listheading.get(i));
            holder.content.setText(listcontent.get(i));
            holder.url.setText(listurl.get(i));
            // The listener captures the position i from bind time; each rebind of a recycled row
            // replaces it with the current one.
            holder.list_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: clicked on: "+ listheading.get(i));
                    // Passes all five values under the keys "Image", "date", "heading", "content"
                    // and "url".
                    Intent intent = new Intent(view.getContext(), FullPageActivity.class);
                    intent.putExtra("Image", listimage.get(i));
                    intent.putExtra("date", listdate.get(i));
                    intent.putExtra("heading", listheading.get(i));
                    intent.putExtra("content", listcontent.get(i));
                    intent.putExtra("url", listurl.get(i));
                    view.getContext().startActivity(intent);

                }
            });
        }catch(Exception e){
            Log.d(TAG, "onBindViewHolder: " + e);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the image list alone.
        return listimage.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView date;
        TextView heading;
        TextView content;
        TextView url;
        LinearLayout list_layout;
        /**
         * Looks up the row's views once per inflated row; they are reused each time the row is
         * recycled and rebound.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.List_Image);
            date = itemView.findViewById(R.id.List_Date);
            heading = itemView.findViewById(R.id.List_Heading);
            content = itemView.findViewById(R.id.List_Content);
            url = itemView.findViewById(R.id.List_Url);
            list_layout = itemView.findViewById(R.id.List_layout);
            Log.d(TAG, "Code Runs till: 4");
        }
    }
}
