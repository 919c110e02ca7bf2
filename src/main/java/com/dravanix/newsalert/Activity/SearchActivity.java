/*
 * Shows news articles that match a search text passed in the launching intent under "query". On
 * create and on each pull-to-refresh, checkInternetConnection opens a progress dialog, reads the
 * query and starts a DownloadNews task, which fetches the NewsAPI everything endpoint off the main
 * thread. Back on the main thread, the task parses the "articles" array into five parallel lists
 * and hands them to a ListAdapter on the search RecyclerView. The progressDialog field links the
 * two steps: checkInternetConnection must create it before the task runs, because onPostExecute
 * dismisses it.
 */
package com.dravanix.newsalert.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dravanix.newsalert.Adapters.ListAdapter;
import com.dravanix.newsalert.Connection.Conncetion;
import com.dravanix.newsalert.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {
    /**
     * Field names read from each article object in the response JSON.
     */
    static final String KEY_AUTHOR = "author";
    static final String KEY_TITLE = "title";
    static final String KEY_DESCRIPTION = "description";
    static final String KEY_URL = "url";
    static final String KEY_URLTOIMAGE = "urlToImage";
    static final String KEY_PUBLISHEDAT = "publishedAt";
    private Context Context;
    private static final String TAG ="SearchActivity";
    /**
     * Five parallel lists: index i of each describes the same article. ListAdapter reads them by
     * that shared index and counts rows by the image list.
     */
    private ArrayList<String> ListImage = new ArrayList<>();
    private ArrayList<String> ListDate = new ArrayList<>();
    private ArrayList<String> ListHeading = new ArrayList<>();
    private ArrayList<String> listContent = new ArrayList<>();
    private ArrayList<String> ListUrl = new ArrayList<>();
    /**
     * Set by checkInternetConnection before any download starts, and replaced by a new dialog on
     * each refresh.
     */
    ProgressDialog progressDialog;
    TextView SearchID;
    /**
     * The query read from the intent. doInBackground reads it on the worker thread, so it is
     * assigned before execute is called.
     */
    String search;
    private AdView mAdView;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Context = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Must be found before checkInternetConnection runs, because that method writes the
        // searched text into it.
        SearchID = findViewById(R.id.search_Text);

        checkInternetConnection();
        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        // The swipe spinner is cleared at once, since the progress dialog shows the load instead.
        pullToRefresh.setOnRefreshListener(() -> {
            checkInternetConnection();
            pullToRefresh.setRefreshing(false);
        });
    }

    class DownloadNews extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params){
            // Uri.encode escapes the query for the q parameter, so "space news" is sent as
            // "space%20news". This is a blocking call, so it stays in doInBackground.
            String requiredData = Conncetion.excuteGet("https://newsapi.org/v2/everything?q=" + Uri.encode(search) + "&apiKey=YOUR_NEWSAPI_KEY");
            return requiredData;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed before parsing, so the dialog closes on every outcome below, including the
            // error toasts.
            progressDialog.dismiss();
            try {
                // A response of ten characters or fewer counts as no news, so an empty string
                // shows "No news found". A null response throws on length() and reaches the outer
                // catch.
                if (s.length() > 10) {
                try {
                    JSONObject jsonRootObject = new JSONObject(s);
                    // optJSONArray returns null when "articles" is absent. length() below then
                    // throws, and the outer catch shows its message.
                    JSONArray jsonArray = jsonRootObject.optJSONArray("articles");
                    // Each load fills new lists, so a refresh shows its articles once. The adapter
                    // on screen keeps the old lists until a new adapter replaces it.
                    ListImage = new ArrayList<>();
                    ListDate = new ArrayList<>();
                    ListHeading = new ArrayList<>();
                    listContent = new ArrayList<>();
                    ListUrl = new ArrayList<>();
                    // A new adapter is built and set on each pass, so after the final pass it
                    // covers every article. With an empty array no adapter is set and the previous
                    // one stays.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        // optString yields "" for a missing key, so every article adds one entry
                        // to each list and the lists stay the same length.
                        String Image = jsonobject.optString(KEY_URLTOIMAGE).toString();
                        ListImage.add(Image);
                        String date = jsonobject.optString(KEY_PUBLISHEDAT).toString();
                        ListDate.add(date);
                        String heading = jsonobject.optString(KEY_TITLE).toString();
                        ListHeading.add(heading);
                        String content = jsonobject.optString(KEY_DESCRIPTION).toString();
                        listContent.add(content);
                        String url = jsonobject.optString(KEY_URL).toString();
                        ListUrl.add(url);
                        Log.d(TAG, "initRecyclerView: 1");
                        Log.d(TAG, "initRecyclerView: init recyclerview.");
                        RecyclerView recyclerView = findViewById(R.id.Search_RecyclerView);
                        ListAdapter adapter = new ListAdapter(ListImage,  ListDate, ListHeading, listContent,  ListUrl, Context);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(Context));
                        Log.d(TAG, "Code Runs till: 1");
                    }
                } catch (JSONException e) {
                    // Reached when the body is not valid JSON or an array entry is not an object.
                    Toast.makeText(getApplicationContext(), "Unexpected error", Toast.LENGTH_SHORT).show();
                }
                } else {
                    Toast.makeText(getApplicationContext(), "No news found", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something Went Wrong Please Try again later", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onPostExecute: " + e);
            }
        }

    }
    private void checkInternetConnection() {
        // Without a network no request is sent, and the list on screen is left as it is.
        if(Conncetion.isNetworkAvailable(getApplicationContext())){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setTitle("Loading Data..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Cancelable, so Back can close the dialog. Otherwise it is dismissed when the download
            // returns, or at once when no search is sent.
            progressDialog.setCancelable(true);
            // Read again on every refresh from the same intent.
            search = getIntent().getStringExtra("query");
            Log.d(TAG, "onCreate: search text" + search);
            SearchID.setText("You Searched For  ' " + search + " '");
            // Only an exactly empty query skips the download.
            if(!"".equals(search)){
                new SearchActivity.DownloadNews().execute();
            }else {
                progressDialog.dismiss();
            }
            Log.d(TAG, "checkIntenentConnection: works till here");
        }else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
