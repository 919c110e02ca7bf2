/*
 * Robolectric tests of WorldActivity against the rule's NewsApiServer. The screen is expected to
 * list three sports headlines, reload on pull, and start FullPageActivity with the tapped row's
 * article. It must also show a distinct toast for each failure and close its progress dialog.
 * Failures come from removing the active network, stopping the server, or pointing newsapi.url at
 * a throwaway loopback server that answers every path with one fixed body.
 */
package com.dravanix.newsalert.Activity;

import static com.dravanix.newsalert.Screens.texts;
import static com.dravanix.newsalert.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravanix.newsalert.R;
import com.dravanix.newsalert.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorldActivityTest {
    private static final List<String> US_SPORTS = Arrays.asList("Late goal sends Portland into the cup final",
            "Marathon record falls in Chicago", "Rookie pitcher signs four-year deal");
    @Rule
    public final Screens.NewsApi newsApi = new Screens.NewsApi();

    /**
     * Launches the screen and pumps the looper until exactly rows children are laid out. waitFor
     * gives up after ten seconds, so a wrong count shows up in the caller's assertions.
     */
    private RecyclerView launchAndWait(int rows) throws Exception {
        WorldActivity activity = Robolectric.buildActivity(WorldActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.World_RecyclerView);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void listsUsSportsHeadlinesAndLoadsThemAgainOnPull() throws Exception {
        RecyclerView list = launchAndWait(3);
        assertEquals(US_SPORTS, texts(list, R.id.List_Heading));

        RecyclerView.Adapter<?> shown = list.getAdapter();
        // The list's context is the activity itself, which is why this cast holds.
        SwipeRefreshLayout pull = ((WorldActivity) list.getContext()).findViewById(R.id.pullToRefresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        waitFor(() -> list.getAdapter() != shown);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheArticleOnItsOwnPage() throws Exception {
        RecyclerView list = launchAndWait(3);
        list.getChildAt(1).findViewById(R.id.List_layout).performClick();
        // Robolectric records started activities instead of launching them; this hands back the
        // recorded Intent.
        Intent intent = shadowOf((WorldActivity) list.getContext()).getNextStartedActivity();

        List<String> article = Arrays.asList("2026-12-16T15:05:00Z", "Marathon record falls in Chicago",
                "The winner cut eleven seconds from a mark that had stood for six years.",
                "https://news.example/sports/chicago-marathon");
        assertEquals(FullPageActivity.class.getName(), intent.getComponent().getClassName());
        // NewsApiServer prefixes each urlToImage with its own url(), so the expected address
        // depends on the port picked for this run.
        assertEquals(newsApi.server.url() + "/images/sports.png", intent.getStringExtra("Image"));
        assertEquals(article, Arrays.asList(intent.getStringExtra("date"), intent.getStringExtra("heading"),
                intent.getStringExtra("content"), intent.getStringExtra("url")));

        // Starting the page from that same Intent checks that the extra names it reads match the
        // ones the row writes.
        FullPageActivity page = Robolectric.buildActivity(FullPageActivity.class, intent).setup().get();
        assertEquals(article, Arrays.asList(text(page, R.id.Full_Date), text(page, R.id.Full_Heading),
                text(page, R.id.Full_Content), text(page, R.id.Full_Url)));
    }

    private static String text(FullPageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void failuresShowTheirToastsAndCloseTheDialog() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, isNetworkAvailable returns false. The saved info is put back
        // afterwards so the later launches can reach a server.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("No Internet Connection", toastAfterLaunch());
        shadowOf(network).setActiveNetworkInfo(connected);

        // With the rule's server stopped, excuteGet catches an IOException and returns null. The
        // two later launches use a throwaway server instead: an HTML body and JSON without
        // articles must each give their own toast.
        newsApi.server.stop();
        assertEquals("Something Went Wrong Please Try again later", toastAfterLaunch());
        assertEquals("Unexpected error", toastAfterLaunch("<html>Service unavailable</html>"));
        assertEquals("No news found", toastAfterLaunch("{\"a\":1}"));
    }

    private String toastAfterLaunch(String body) throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back below for
        // newsapi.url.
        HttpServer answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answering.createContext("/", exchange -> {
            // body.length() counts chars, which equals the byte count sent only while the body is
            // ASCII, as both bodies here are.
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        answering.start();
        // This overrides the value the NewsApi rule set; the rule's after() clears the property at
        // the end of the test.
        System.setProperty("newsapi.url", "http://127.0.0.1:" + answering.getAddress().getPort());
        try {
            return toastAfterLaunch();
        } finally {
            answering.stop(0);
        }
    }

    private String toastAfterLaunch() throws Exception {
        // Clears toasts from the previous launch, so the wait below stops only on this launch's
        // toast.
        ShadowToast.reset();
        WorldActivity activity = Robolectric.buildActivity(WorldActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A null progressDialog is accepted as well as one no longer showing.
        assertFalse(activity.progressDialog != null && activity.progressDialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }
}
