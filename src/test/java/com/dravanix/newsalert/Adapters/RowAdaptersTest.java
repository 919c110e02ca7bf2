/*
 * Robolectric tests of the row adapters. ListAdapter, MainAdapter and SubAdapter each get the same
 * five parallel lists for two articles. Their rows are checked column by column, and clicking the
 * second row must start FullPageActivity with that row's values. VideoAdapter gets two video keys
 * and is checked for the JavaScript its player WebView loads.
 */
package com.dravanix.newsalert.Adapters;

import static com.dravanix.newsalert.Screens.find;
import static com.dravanix.newsalert.Screens.texts;
import static com.dravanix.newsalert.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.newsalert.Activity.FullPageActivity;
import com.dravanix.newsalert.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RowAdaptersTest {
    /**
     * The second image is empty, so the click carries an empty Image extra into FullPageActivity.
     * That activity turns the empty extra into a null load instead of handing it to Picasso.
     */
    private final ArrayList<String> image = new ArrayList<>(Arrays.asList("file:///first.png", ""));
    private final ArrayList<String> date = new ArrayList<>(Arrays.asList("2026-12-01", "2026-12-02"));
    private final ArrayList<String> heading = new ArrayList<>(Arrays.asList("First heading", "Second heading"));
    private final ArrayList<String> content = new ArrayList<>(Arrays.asList("First content", "Second content"));
    private final ArrayList<String> url = new ArrayList<>(Arrays.asList("https://news.example/1", "https://news.example/2"));
    private Activity activity;

    @Before
    public void setUp() {
        // Picasso.get() takes its context from PicassoProvider, so the provider is created before
        // any row loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Shows the adapter in a vertical list as the activity's content and waits until rows children
     * exist; the h2000dp qualifier gives both rows room.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter, int rows) throws InterruptedException {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /**
     * The ids are those of the adapter's own row layout; for MainAdapter the dates are read from
     * Main_Category.
     */
    private void showsRowsAndOpensTheSecond(RecyclerView.Adapter<?> adapter, int layout, int date, int heading, int content, int url)
            throws InterruptedException {
        RecyclerView list = show(adapter, 2);
        assertEquals(this.date, texts(list, date));
        assertEquals(this.heading, texts(list, heading));
        assertEquals(this.content, texts(list, content));
        assertEquals(this.url, texts(list, url));

        list.getChildAt(1).findViewById(layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("", "2026-12-02", "Second heading", "Second content", "https://news.example/2"),
                Arrays.asList(intent.getStringExtra("Image"), intent.getStringExtra("date"), intent.getStringExtra("heading"),
                        intent.getStringExtra("content"), intent.getStringExtra("url")));
        // Starting FullPageActivity with that Intent must not throw, even with the empty image.
        Robolectric.buildActivity(FullPageActivity.class, intent).setup();
    }

    @Test
    public void listAdapterShowsRowsAndOpensTheTappedArticle() throws InterruptedException {
        showsRowsAndOpensTheSecond(new ListAdapter(image, date, heading, content, url, activity),
                R.id.List_layout, R.id.List_Date, R.id.List_Heading, R.id.List_Content, R.id.List_Url);
    }

    @Test
    public void mainAdapterShowsRowsAndOpensTheTappedArticle() throws InterruptedException {
        showsRowsAndOpensTheSecond(new MainAdapter(image, date, heading, content, url, activity),
                R.id.Main_layout, R.id.Main_Category, R.id.Main_Heading, R.id.Main_Content, R.id.Main_Url);
    }

    @Test
    public void subAdapterShowsRowsAndOpensTheTappedArticle() throws InterruptedException {
        showsRowsAndOpensTheSecond(new SubAdapter(image, date, heading, content, url, activity),
                R.id.Sub_layout, R.id.Sub_Date, R.id.Sub_Heading, R.id.Sub_Content, R.id.Sub_Url);
    }

    @Test
    public void videoAdapterLoadsEachRowsKeyPausedOnceReadyAndWhenRecycled() throws InterruptedException {
        VideoAdapter adapter = new VideoAdapter(new ArrayList<>(Arrays.asList("firstKey1", "secondKey2")), activity);
        RecyclerView list = show(adapter, 2);

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each registered network callback is handed an available network, so code in the rows
        // that waits for connectivity can go on.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Runs the posted work so that each row's player WebView exists before its bridge is
        // looked up.
        looper.idle();
        WebView player = find(list.getChildAt(1), WebView.class);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        // These calls play the part of the player page's script, reporting the API and then the
        // player as ready.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();

        List<String> sent = new ArrayList<>();
        // getLastLoadedUrl keeps only the latest URL, so loads are read after each single looper
        // task.
        collectSent(looper, player, sent);
        // Rebinding the second row's holder to position 0 stands for recycling. The same player
        // must then load firstKey1 and pause it, after the first load of secondKey2 and its pause.
        adapter.bindViewHolder((VideoAdapter.ViewHolder) list.getChildViewHolder(list.getChildAt(1)), 0);
        collectSent(looper, player, sent);
        assertEquals(Arrays.asList("javascript:loadVideo('secondKey2',0.0)", "javascript:pauseVideo()",
                "javascript:loadVideo('firstKey1',0.0)", "javascript:pauseVideo()"), sent);
    }

    private static void collectSent(ShadowPausedLooper looper, WebView player, List<String> sent) {
        while (!looper.isIdle()) {
            looper.runOneTask();
            String last = shadowOf(player).getLastLoadedUrl();
            // A task that loads nothing leaves the last URL in place, so a repeat of the previous
            // entry is not recorded again.
            if (last != null && (sent.isEmpty() || !sent.get(sent.size() - 1).equals(last))) {
                sent.add(last);
            }
        }
    }
}
