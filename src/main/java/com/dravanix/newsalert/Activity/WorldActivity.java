/*
 * Lists top US sports headlines from NewsAPI. On create and on each pull-to-refresh,
 * checkInternetConnection opens a progress dialog and starts a DownloadNews task. The task fetches
 * a fixed top-headlines URL off the main thread. Then, on the main thread, it parses the
 * "articles" array into five parallel lists and shows them through a ListAdapter on the world
 * RecyclerView. The progressDialog field links the steps: it is created before the task starts and
 * dismissed when the task finishes.
 */
package com.dravanix.newsalert.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class WorldActivity extends AppCompatActivity {
    Context Context;
    /**
     * Field names read from each article object in the response JSON.
     */
    static final String KEY_AUTHOR = "author";
    static final String KEY_TITLE = "title";
    static final String KEY_DESCRIPTION = "description";
    static final String KEY_URL = "url";
    static final String KEY_URLTOIMAGE = "urlToImage";
    static final String KEY_PUBLISHEDAT = "publishedAt";
    private static final String TAG ="World";
    /**
     * Parallel lists: the entries at the same index in all five describe one article.
     */
    private ArrayList<String> ListImage = new ArrayList<>();
    private ArrayList<String> ListDate = new ArrayList<>();
    private ArrayList<String> ListHeading = new ArrayList<>();
    private ArrayList<String> listContent = new ArrayList<>();
    private ArrayList<String> ListUrl = new ArrayList<>();
    /**
     * Created anew on each load. onPostExecute dismisses whichever dialog was created last.
     */
    ProgressDialog progressDialog;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world);
        Context = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The first load starts here, and the refresh listener below repeats it.
        checkInternetConnection();
        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        // The swipe spinner is stopped at once because the progress dialog shows the load.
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
            // A blocking network call, kept in doInBackground off the main thread. The request
            // always asks for US sports headlines.
            String requiredData = Conncetion.excuteGet("https://newsapi.org/v2/top-headlines?country=us&category=sports&apiKey=YOUR_NEWSAPI_KEY");
            return requiredData;
        }

        @Override
        protected void onPostExecute(String s) {
        // Dismissed first, so the dialog closes whether parsing succeeds or fails.
        progressDialog.dismiss();
        try{
        // Bodies of ten characters or fewer count as no news; for example, an empty string shows
        // "No news found". A null body throws here and reaches the outer catch.
        if (s.length() > 10) {
            try {
                JSONObject jsonRootObject = new JSONObject(s);
                // Null when "articles" is missing, which makes length() below throw into the outer
                // catch.
                JSONArray jsonArray = jsonRootObject.optJSONArray("articles");
                // Each load fills new lists, so a refresh shows its articles once. The adapter
                // on screen keeps the old lists until a new adapter replaces it.
                ListImage = new ArrayList<>();
                ListDate = new ArrayList<>();
                ListHeading = new ArrayList<>();
                listContent = new ArrayList<>();
                ListUrl = new ArrayList<>();
                // A fresh adapter is set on each pass, so after the last pass it covers all
                // articles. An empty array sets none, and the old rows stay.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    // Each value goes to its own list, so the order of these adds does not matter.
                    // A missing key gives "", which keeps the five lists equal in length.
                    String Image = jsonobject.optString(KEY_URLTOIMAGE).toString();
                    ListImage.add(Image);
                    String heading = jsonobject.optString(KEY_TITLE).toString();
                    ListHeading.add(heading);
                    String date = jsonobject.optString(KEY_PUBLISHEDAT).toString();
                    ListDate.add(date);
                    String content = jsonobject.optString(KEY_DESCRIPTION).toString();
                    listContent.add(content);
                    String url = jsonobject.optString(KEY_URL).toString();
                    ListUrl.add(url);
                    Log.d(TAG, "initRecyclerView: 3");
                    Log.d(TAG, "initRecyclerView: init recyclerview.");
                    RecyclerView recyclerView = findViewById(R.id.World_RecyclerView);
                    ListAdapter adapter = new ListAdapter(ListImage, ListDate, ListHeading, listContent, ListUrl, Context);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(Context));
                    Log.d(TAG, "Code Runs till: 3");

                }
            } catch (JSONException e) {
                // Reached when the body is not valid JSON or an entry is not an object.
                Toast.makeText(getApplicationContext(), "Unexpected error", Toast.LENGTH_SHORT).show();
            }
        }else {
                    Toast.makeText(getApplicationContext(), "No news found", Toast.LENGTH_SHORT).show();
                }
        }  catch(Exception e){
        // Catches any other failure, such as a null body or a missing articles array.
        Toast.makeText(getApplicationContext(),"Something Went Wrong Please Try again later",Toast.LENGTH_SHORT).show();
        Log.d(TAG, "onPostExecute: "+ e);
        }
        }

        }
    private void checkInternetConnection() {
        // Without a network nothing is sent and the current rows stay on screen.
        if(Conncetion.isNetworkAvailable(getApplicationContext())){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setTitle("Loading Data..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Cancelable, so Back can close the dialog. Otherwise it closes when the download
            // returns.
            progressDialog.setCancelable(true);
            new WorldActivity.DownloadNews().execute();
            Log.d(TAG, "checkIntenentConnection: works till here");
        }else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    }
