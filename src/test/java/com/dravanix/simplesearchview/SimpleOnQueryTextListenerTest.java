/*
 * A SimpleOnQueryTextListener subclass that overrides only onQueryTextSubmit must answer true for
 * it and false for the change and clear callbacks.
 */
package com.dravanix.simplesearchview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimpleOnQueryTextListenerTest {

    @Test
    public void onlyTheOverriddenCallbackAnswers() {
        SimpleSearchView.OnQueryTextListener listener = new SimpleOnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }
        };

        assertTrue(listener.onQueryTextSubmit("oil"));
        assertFalse(listener.onQueryTextChange("oi"));
        assertFalse(listener.onQueryTextCleared());
    }
}
