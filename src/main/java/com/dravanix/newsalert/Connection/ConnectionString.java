/*
 * Holds the API keys, the news source name and the YouTube playlist ID as constants read across
 * the app.
 */
package com.dravanix.newsalert.Connection;

public class ConnectionString {

    public static final  String API_KEY = "YOUR_NEWS_API_KEY";

    public static final  String NEWS_SOURCE =  "techcrunch";

    public static final String YOUTUBE_PLAYLIST_ID = "PL3ZQ5CpNulQnzKVaA8DG_AOmkOCpw7loq";

    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

}
