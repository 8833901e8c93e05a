/*
 * Robolectric tests of the reader screen, each opened through an intent whose "id" extra is a
 * one-based page number as a string. They drive the pager, the page fragment's title and content
 * views, the go-to-page dialog and the page options dialog through the Ui helpers. Preferences
 * read and written through Util on the application context are the state the tests share with the
 * activity, for example last read, auto-save, theme and screen-on. Assertions compare against the
 * placeholder entries the app's data returns.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.TextService;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<ViewActivity> open(int page) {
        // The page number is sent as a String, and the pager shows it at index page minus one, so
        // open(5) starts at item 4.
        Intent intent = new Intent(context, ViewActivity.class).putExtra("id", String.valueOf(page));
        return Robolectric.buildActivity(ViewActivity.class, intent).setup();
    }

    private static ViewPager pager(ViewActivity activity) {
        return activity.findViewById(R.id.pager);
    }

    private static PageFragment page(ViewActivity activity) {
        ViewPager pager = pager(activity);
        // Asking the adapter for the item at the current position yields the PageFragment being
        // shown, whose title and content views the tests read and click.
        return (PageFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static int openDatabases() {
        // SQLiteDatabase.getActiveDatabases is not public API, so it is reached by reflection. Its
        // size is the number of databases currently open, and comparing the count before and after
        // bookmarking shows those steps leave no extra database open.
        return ReflectionHelpers.<List<?>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases").size();
    }

    private static boolean hasFlag(ViewActivity activity, int flag) {
        // Window flags form a bitmask, so a non-zero AND means this one flag is set whatever other
        // flags are present.
        return (activity.getWindow().getAttributes().flags & flag) != 0;
    }

    @Test
    public void readerShowsOnePagePerEntryAndPagingStoresLastRead() {
        ViewActivity activity = open(5).get();
        ViewPager pager = pager(activity);
        // The adapter has one page per entry, Util.TOTAL_PAGES in all. Page 5 sits at index 4, and
        // its tab title has two spaces after "Page".
        assertEquals((int) Util.TOTAL_PAGES, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        assertEquals("Page  5", pager.getAdapter().getPageTitle(4).toString());
        assertEquals("Placeholder entry five", page(activity).title.getText().toString());
        String content = page(activity).content.getText().toString();
        assertTrue(content.startsWith("Placeholder translation of entry 5."));
        // The displayed content must not contain any '#' characters.
        assertFalse(content.contains("#"));

        // With auto-save on, moving to index 9 stores last read as the one-based page 10.
        pager.setCurrentItem(9);
        assertEquals(10, (int) Util.getLastRead(context));
        assertTrue(page(activity).title.getText().toString().endsWith(" ten"));

        // Once auto-save is off, paging to index 20 leaves the stored last read at 10.
        Util.setAutoSave(context, Util.AUTO_SAVE_DISABLED);
        pager.setCurrentItem(20);
        assertEquals(10, (int) Util.getLastRead(context));
    }

    @Test
    public void goToPageKeepsGoDisabledWhileEmptyAndRejectsOutOfRange() {
        ViewActivity activity = open(1).get();
        shadowOf(activity).clickMenuItem(R.id.action_goto_ayah);
        // The Go button starts disabled while the page field is empty.
        assertFalse(Ui.dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        DialogInterface shown = Ui.dialog();
        // The value 175 is one past the upper limit of 174. It is rejected with a toast, a new
        // dialog replaces the old one so the user can retry, and the pager stays on index 0.
        Ui.enter("175", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invalid Input. Please Enter Page Number Between 1 and 174", Ui.toast());
        assertTrue(Ui.dialog() != shown && Ui.dialog().isShowing());
        assertEquals(0, pager(activity).getCurrentItem());

        // Typing into the new dialog enables Go, and clearing the field disables it again.
        Ui.type("9");
        assertTrue(Ui.dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        Ui.type("");
        assertFalse(Ui.dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // The value 174, the highest valid page, is accepted and moves the pager to index 173.
        Ui.enter("174", DialogInterface.BUTTON_POSITIVE);
        assertEquals(173, pager(activity).getCurrentItem());
    }

    @Test
    public void pageOptionsBookmarkShareCopyMarkAndToggle() {
        ViewActivity activity = open(7).get();
        View content = page(activity).content;
        // Shared and copied text is the title, a blank line, then the translation, the Arabic text
        // and the note, all joined by single spaces.
        String expected = "Placeholder entry seven\n\nPlaceholder translation of entry 7. "
                + "\u0646\u0635 \u062a\u062c\u0631\u064a\u0628\u064a 7 Placeholder note of entry 7.";

        int openDatabases = openDatabases();
        content.performClick();  // auto-save on: no Mark Last Read
        // With auto-save on, the options list has four items. By index they are bookmark, share,
        // copy and the toolbar toggle.
        assertEquals(4, Ui.dialog().getListView().getCount());
        Ui.choose(0);
        assertEquals("Bookmark created successfully", Ui.toast());
        content.performClick();
        // Bookmarking the same page a second time only toasts, and the store still holds a single
        // bookmark.
        Ui.choose(0);
        assertEquals("Already Bookmarked", Ui.toast());
        assertEquals(openDatabases, openDatabases());
        assertEquals(1, new TextService().getBookmarks(context).size());

        content.performClick();
        Ui.choose(1);
        // Sharing starts a chooser whose wrapped intent carries the page text as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));

        content.performClick();
        Ui.choose(2);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        content.performClick();
        // The fourth option hides the toolbar, just as tapping the title does.
        Ui.choose(3);
        assertEquals(View.GONE, activity.findViewById(R.id.tool_bar).getVisibility());

        Util.setAutoSave(context, Util.AUTO_SAVE_DISABLED);
        content.performClick();
        // With auto-save off, a fifth item appears at index 0. Choosing it stores the current
        // page, 7, as last read.
        assertEquals(5, Ui.dialog().getListView().getCount());
        Ui.choose(0);
        assertEquals("Last Read - Updated", Ui.toast());
        assertEquals(7, (int) Util.getLastRead(context));
    }

    @Test
    public void tappingTheTitleTogglesFullScreen() {
        ViewActivity activity = open(3).get();
        View title = page(activity).title;
        // Each title tap toggles the toolbar's visibility together with FLAG_FULLSCREEN.
        title.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tool_bar).getVisibility());
        assertTrue(hasFlag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        title.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tool_bar).getVisibility());
        assertFalse(hasFlag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN));
    }

    @Test
    public void darkThemeColoursTheTabIndicatorAndScreenOnFollowsItsOption() {
        // The theme is stored before the activity is built so that setup already sees the dark
        // theme.
        Util.setTheme(context, Util.THEME_DARK);
        ActivityController<ViewActivity> controller = open(1);
        ViewActivity activity = controller.get();
        PagerTabStrip tabs = activity.findViewById(R.id.tab_heading);
        assertEquals(ContextCompat.getColor(context, R.color.backgroundDark), tabs.getTabIndicatorColor());
        assertTrue(hasFlag(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

        // The screen-on option is changed while the activity is stopped, and the restart and
        // resume are expected to clear FLAG_KEEP_SCREEN_ON.
        controller.pause().stop();
        Util.saveScreenOnOption(context, Util.SCREEN_ON_DISABLED);
        controller.restart().resume();
        assertFalse(hasFlag(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }
}
