/*
 * Starts the app screen by screen under Robolectric against the rule's NewsApiServer. The screen
 * comes from the package's launch Intent, or is SearchActivity when the query property is set.
 * After waiting for rows or a toast, and then for images, it prints what the list shows and draws
 * the window into a PNG.
 */
package com.dravanix.newsalert;

import static com.dravanix.newsalert.Screens.find;
import static com.dravanix.newsalert.Screens.texts;
import static com.dravanix.newsalert.Screens.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.newsalert.Activity.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app under Robolectric against the NewsAPI stand-in: the launcher screen, or with
 * -Dquery=WORDS the search screen. Prints the rows the list shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class Start {
    @Rule
    public final Screens.NewsApi newsApi = new Screens.NewsApi();

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String query = System.getProperty("query");
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the screen class
        // is read from the Intent instead of being named here.
        Intent intent = query == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(app, SearchActivity.class).putExtra("query", query);
        // buildActivity needs a Class, so the component's class name is loaded and narrowed to
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        RecyclerView list = find(window, RecyclerView.class);
        // Stops at the first laid-out row or the first toast, or after waitFor's ten-second limit.
        waitFor(() -> list.getChildCount() > 0 || ShadowToast.getLatestToast() != null);
        // A fixed 1.5 s more gives Picasso's background loads time to reach the rows before the
        // screenshot.
        long imagesLoaded = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > imagesLoaded);

        System.out.println("Screen: " + screen.getSimpleName());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Each row is read through List_Date, List_Heading and List_Url, giving one entry per
        // laid-out row; an empty list prints no rows.
        List<String> dates = texts(list, R.id.List_Date);
        List<String> headings = texts(list, R.id.List_Heading);
        List<String> urls = texts(list, R.id.List_Url);
        for (int i = 0; i < dates.size(); i++) {
            System.out.println(dates.get(i) + " | " + headings.get(i) + " | " + urls.get(i));
        }
        // The decor view was laid out at the w400dp-h900dp size, so its width and height set the
        // screenshot's pixels. NATIVE graphics mode makes draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // FileOutputStream does not create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
