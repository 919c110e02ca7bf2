package com.dravanix.newsalert;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import newsapi.NewsApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric, shared by the tests and the start.
 */
public class Screens {

    /**
     * Runs the NewsAPI stand-in around each test, with the app's news setting pointed at it and
     * Picasso's provider set up.
     */
    public static class NewsApi extends ExternalResource {
        public NewsApiServer server;

        @Override
        protected void before() throws Exception {
            server = new NewsApiServer();
            System.setProperty("newsapi.url", server.url());
            Robolectric.setupContentProvider(PicassoProvider.class);
        }

        @Override
        protected void after() {
            server.stop();
            System.clearProperty("newsapi.url");
        }
    }

    /** Runs the main looper, its clock going as the real one, until done says so, for ten seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** The first view of the given type in the tree under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the view with the given id in each row the list shows. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
