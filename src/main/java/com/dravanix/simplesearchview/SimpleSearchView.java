package com.dravanix.simplesearchview;

/**
 * Holds the listener interface for a search view's query text.
 */
public class SimpleSearchView {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onQueryTextCleared();
    }
}
