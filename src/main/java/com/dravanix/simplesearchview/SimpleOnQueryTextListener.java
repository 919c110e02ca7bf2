package com.dravanix.simplesearchview;

/**
 * Gives every OnQueryTextListener callback a default that returns false, so subclasses override
 * only the callbacks they need.
 */
public abstract class SimpleOnQueryTextListener implements SimpleSearchView.OnQueryTextListener {
    @Override
    public boolean onQueryTextCleared() {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
