/*
 * Robolectric tests of the title list screen. They cover the full list from the database, search
 * by title or by number, focus leaving the search field on scroll, opening the reader from a row,
 * the last-read button, the jump dialog, theme colours, and the store and share menu items. Each
 * test builds a fresh MainActivity through start(). Some tests store settings through Util first,
 * so a setting must be saved before start() for the screen to use it.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Finds the title list of the given activity.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * getChildAt counts only rows laid out on screen, so this works for rows near the top.
     */
    private static String rowTitle(Activity activity, int row) {
        return ((TextView) list(activity).getChildAt(row).findViewById(R.id.row_title)).getText().toString();
    }

    /** The id of the reader page that the activity started last. */
    private static String startedPage(Activity activity) {
        // Each call takes the next started Intent, checks it targets ViewActivity and returns its
        // "id" extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("id");
    }

    @Test
    public void titleListShowsEveryEntryFromTheDatabase() {
        MainActivity activity = start();
        assertEquals((int) Util.TOTAL_PAGES, list(activity).getAdapter().getItemCount());
        // The second row must show number 2 and that entry's title.
        TextView number = list(activity).getChildAt(1).findViewById(R.id.row_number);
        assertEquals("2", number.getText().toString());
        assertEquals("Placeholder entry two", rowTitle(activity, 1));
    }

    @Test
    public void searchFiltersByTitleInAnyCaseOrByDigitsAndEmptyBringsAllBack() {
        MainActivity activity = start();
        EditText search = activity.findViewById(R.id.editTextSearch);

        // An upper-case query still finds matches, so title matching ignores case.
        search.setText("SEVENTEEN");
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // A digit query matches ids containing those digits: 17, 117 and 170 to 174 make 1 + 1 + 5
        // = 7 rows.
        search.setText("17");  // 17, 117 and 170 to 174
        assertEquals(7, list(activity).getAdapter().getItemCount());
        search.setText("1");
        // The expected count is worked out the same way: every id from 1 to TOTAL_PAGES whose
        // decimal form contains "1".
        int withDigit = 0;
        for (int id = 1; id <= Util.TOTAL_PAGES; id++) {
            withDigit += String.valueOf(id).contains("1") ? 1 : 0;
        }
        assertEquals(withDigit, list(activity).getAdapter().getItemCount());
        search.setText("no such entry");
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // Clearing the query brings every entry back.
        search.setText("");
        assertEquals((int) Util.TOTAL_PAGES, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void scrollingTheListDownTakesFocusFromTheSearchField() {
        MainActivity activity = start();
        EditText search = activity.findViewById(R.id.editTextSearch);
        // A user taps the field: the window is in touch mode, where losing focus leaves it lost.
        ReflectionHelpers.callInstanceMethod(search.getViewRootImpl(), "ensureTouchMode",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertTrue(search.requestFocus());
        Ui.idle();
        // A 10-pixel scroll must keep focus, while a further 100 pixels must take it, so the
        // screen reacts only past some distance.
        list(activity).scrollBy(0, 10);
        assertTrue(search.hasFocus());
        list(activity).scrollBy(0, 100);
        assertFalse(search.hasFocus());
    }

    @Test
    public void tappingARowOpensTheReaderAtThatEntry() {
        MainActivity activity = start();
        // Child 2 is the third row, entry 3.
        list(activity).getChildAt(2).performClick();
        assertEquals("3", startedPage(activity));
    }

    @Test
    public void lastReadButtonOpensTheStoredPageOrPageOne() {
        MainActivity activity = start();
        // With nothing stored, the button falls back to page 1.
        activity.findViewById(R.id.lastread_fab).performClick();
        assertEquals("1", startedPage(activity));

        // The same button then opens 42 without a restart, so the stored page is read at click
        // time.
        Util.saveLastRead(context, 42);
        activity.findViewById(R.id.lastread_fab).performClick();
        assertEquals("42", startedPage(activity));
    }

    @Test
    public void jumpToPageOpensValidPagesAndAsksAgainOnBadInput() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_jump);

        // Empty input, 0 and 175 (one past the last page, 174) must each bring the range toast and
        // a new showing dialog in place of the one just answered.
        for (String bad : new String[]{"", "0", "175"}) {
            DialogInterface shown = Ui.dialog();
            Ui.enter(bad, DialogInterface.BUTTON_POSITIVE);
            assertEquals("Invalid Input: Enter Page Number between 1 and 174", Ui.toast());
            assertTrue(Ui.dialog() != shown && Ui.dialog().isShowing());
        }
        // 174 is the highest accepted page.
        Ui.enter("174", DialogInterface.BUTTON_POSITIVE);
        assertEquals("174", startedPage(activity));

        shadowOf(activity).clickMenuItem(R.id.action_jump);
        // Cancelling closes the dialog and starts nothing.
        Ui.enter("5", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!Ui.dialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void themeSetsStyleNavigationBarAndDarkRecoloursTheLastReadButton() {
        // The theme is stored before start() so the new activity is built with it.
        Util.setTheme(context, Util.THEME_RED);
        MainActivity activity = start();
        assertEquals(color(R.color.colorPrimary_Red), themeColor(activity));
        assertEquals(color(R.color.colorPrimary_Red), activity.getWindow().getNavigationBarColor());
        // Under the red theme the last-read button keeps the default colorPrimary; under the dark
        // theme it takes colorPrimary_Dark.
        assertEquals(color(R.color.colorPrimary), fabColor(activity));

        Util.setTheme(context, Util.THEME_DARK);
        activity = start();
        assertEquals(color(R.color.colorPrimary_Dark), themeColor(activity));
        assertEquals(color(R.color.colorPrimary_Dark), activity.getWindow().getNavigationBarColor());
        assertEquals(color(R.color.colorPrimary_Dark), fabColor(activity));
    }

    private int color(int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Resolves colorPrimary from the activity's theme; for a colour value, data holds the colour
     * int.
     */
    private static int themeColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * The button's background is expected to be a plain ColorDrawable; the cast fails otherwise.
     */
    private static int fabColor(Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.lastread_fab).getBackground()).getColor();
    }

    @Test
    public void storeLinksOpenTheStoreAndShareTheApp() {
        MainActivity activity = start();
        String pkg = context.getPackageName();

        // More apps opens the developer page through the store's market scheme.
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID", more.getDataString());

        // Rate opens the store details page for this package.
        shadowOf(activity).clickMenuItem(R.id.action_rate_app);
        assertEquals("market://details?id=" + pkg, shadowOf(activity).getNextStartedActivity().getDataString());

        // With no store app to answer, the web page opens instead.
        String web = "https://play.google.com/store/apps/details?id=" + pkg;
        // Only the web URL gets a handler. With checkActivities on, starting an Intent nobody
        // handles fails, so the market link fails and the web link goes through.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate_app);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        // Turned off again so the share check below is not affected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Share goes through a chooser whose wrapped text names the app and ends with the http
        // store link.
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("'Daily Supplications'"));
        assertTrue(text.endsWith("http://play.google.com/store/apps/details?id=" + pkg));
    }
}
