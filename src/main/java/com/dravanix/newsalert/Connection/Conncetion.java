package com.dravanix.newsalert.Connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The network calls of the news screens.
 */
public class Conncetion {
    private static final String NEWSAPI = "https://newsapi.org";

    /**
     * Sends a GET and returns the body as text, or null when the request fails. The system
     * property newsapi.url, when set, takes the place of https://newsapi.org at the start of url.
     */
    public static String excuteGet(String url) {
        String server = System.getProperty("newsapi.url");
        if (server != null && url.startsWith(NEWSAPI)) {
            url = server + url.substring(NEWSAPI.length());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * True when the ConnectivityManager reports a connected active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
