package com.dravanix.newsalert.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.dravanix.newsalert.Adapters.RoundedCornersTransform;
import com.dravanix.newsalert.R;

/**
 * Shows the article that a row hands on in the extras "Image", "date", "heading", "content" and
 * "url".
 */
public class FullPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_page);
        Intent intent = getIntent();
        // Picasso throws on an empty path, so an article without an image loads none.
        String image = intent.getStringExtra("Image");
        Picasso.get().load("".equals(image) ? null : image).resize(300, 300)
                .centerCrop().transform(new RoundedCornersTransform())
                .into((ImageView) findViewById(R.id.Full_Image));
        ((TextView) findViewById(R.id.Full_Date)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.Full_Heading)).setText(intent.getStringExtra("heading"));
        ((TextView) findViewById(R.id.Full_Content)).setText(intent.getStringExtra("content"));
        ((TextView) findViewById(R.id.Full_Url)).setText(intent.getStringExtra("url"));
    }
}
