/*
 * Robolectric tests of the bookmarks screen, reached as a user reaches it, through MainActivity's
 * bookmark menu item. One test checks the empty state. The other saves two bookmarks through
 * TextService, reopens the screen, then opens one, deletes both and leaves with Up.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.TextService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    /**
     * The same application context the app uses, so bookmarks saved through TextService here are
     * the ones the screen reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final TextService textService = new TextService();

    private static RecyclerView list(BookmarksActivity activity) {
        return activity.findViewById(R.id.recycler_view_bookmark);
    }

    /** Opens the bookmarks the way the app does: the title list first, then its menu item. */
    private BookmarksActivity open() {
        // The bookmarks screen is built from the Intent that MainActivity actually starts, so
        // whatever extras it adds are included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_bookmark);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(BookmarksActivity.class, intent).setup().get();
    }

    @Test
    public void emptyListShowsTheNoBookmarksText() {
        BookmarksActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void bookmarksAreListedOpenedDeletedAndKeptAcrossRuns() {
        // Opening once first lets the app set its database up before bookmarks are written into
        // it.
        open();
        textService.saveBookmark(context, 3);
        textService.saveBookmark(context, 7);
        BookmarksActivity activity = open();  // makes the database again: the bookmarks stay
        assertEquals(View.GONE, activity.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Child 1 is the second row, which holds bookmark 7 with the id and title joined as the
        // adapter builds them.
        TextView second = list(activity).getChildAt(1).findViewById(R.id.bookmark_title);
        assertEquals("7. Placeholder entry seven", second.getText().toString());

        second.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Tapping the title starts the reader with the id as the string "7".
        assertEquals("7", opened.getStringExtra("id"));

        // Deleting row 0, bookmark 3, must leave only bookmark 7, both on screen and in storage.
        list(activity).getChildAt(0).findViewById(R.id.bookmark_delete).performClick();
        Ui.idle();  // lays the rebuilt list out
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals(7, (int) textService.getBookmarks(context).get(0).getId());

        list(activity).getChildAt(0).findViewById(R.id.bookmark_delete).performClick();
        // After the last delete the no-bookmarks text shows again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_bookmarks).getVisibility());

        // Up finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
