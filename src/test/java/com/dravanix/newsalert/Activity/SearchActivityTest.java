/*
 * Robolectric tests that start SearchActivity with a "query" extra while the rule's NewsApiServer
 * answers, then pump the main looper with waitFor. They check the caption and rows for a matching
 * phrase, a reload on pull, a phrase matching nothing, and an empty query that must send no
 * request.
 */
package com.dravanix.newsalert.Activity;

import static com.dravanix.newsalert.Screens.texts;
import static com.dravanix.newsalert.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravanix.newsalert.R;
import com.dravanix.newsalert.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The tall h2000dp screen leaves room for every row to be laid out, so getChildCount counts them
 * all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchActivityTest {
    @Rule
    public final Screens.NewsApi newsApi = new Screens.NewsApi();

    private SearchActivity search(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("query", query);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void listsWhatMatchesTheWholePhraseOnceAgainOnPull() throws Exception {
        // The ampersand must reach the server percent-encoded. Sent raw, the server's split on &
        // would cut q down to "oil ".
        SearchActivity activity = search("oil & gas");
        RecyclerView list = activity.findViewById(R.id.Search_RecyclerView);
        waitFor(() -> list.getChildCount() == 2);

        // The caption is compared exactly, including the two spaces after For and the spaces
        // inside the quotes.
        assertEquals("You Searched For  ' oil & gas '", ((TextView) activity.findViewById(R.id.search_Text)).getText().toString());
        assertEquals(Arrays.asList("Oil & gas producers cut spending for next year", "Pipeline operator reports record quarter"),
                texts(list, R.id.List_Heading));

        RecyclerView.Adapter<?> shown = list.getAdapter();
        SwipeRefreshLayout pull = activity.findViewById(R.id.pullToRefresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it runs a refresh without a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // A refresh is recognised by a new adapter object, since the same two articles come back.
        waitFor(() -> list.getAdapter() != shown);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void wordsThatMatchNothingCloseTheDialog() throws Exception {
        SearchActivity activity = search("volcano");
        waitFor(() -> !activity.progressDialog.isShowing());

        assertFalse(activity.progressDialog.isShowing());
        assertNull(((RecyclerView) activity.findViewById(R.id.Search_RecyclerView)).getAdapter());
    }

    @Test
    public void emptyQuerySendsNoRequest() throws Exception {
        SearchActivity activity = search("");
        // Were it sent, "" would match every article of the stand-in.
        Thread.sleep(500);
        // This still idles the main looper once for 20 ms, so any result posted during the sleep
        // is delivered before the asserts.
        waitFor(() -> true);

        assertNull(((RecyclerView) activity.findViewById(R.id.Search_RecyclerView)).getAdapter());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }
}
