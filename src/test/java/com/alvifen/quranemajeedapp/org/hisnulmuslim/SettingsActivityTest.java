/*
 * Robolectric test that goes from the main screen's settings menu to the settings screen, picks
 * the last choice of every setting row, and checks that each choice is stored through Util and
 * shown in the row labels. It then presses Up and restarts the stopped main screen, which is
 * expected to finish and start a fresh MainActivity.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Taps setting row and picks that setting's last choice. */
    private static void pickLast(Activity settings, int row) {
        // Tapping a row opens a choice dialog. The list count minus one is the index of its last
        // choice, and Ui.choose idles the main looper so the pick is handled before the next row
        // is tapped.
        shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(row);
        Ui.choose(Ui.dialog().getListView().getCount() - 1);
    }

    @Test
    public void eachSettingIsStoredAndTheTitleListRestylesOnReturn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped as it would be behind the settings screen, so
        // restart() further down runs its return path.
        main.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();

        // Rows 8 down to 0, nine in all, each get their last choice. The assertions that follow
        // name the value each of those choices stores.
        for (int row = 8; row >= 0; row--) {
            pickLast(settings.get(), row);
        }
        assertEquals(Util.SCREEN_ON_DISABLED, Util.getScreenOnOption(context));
        assertEquals(Util.AUTO_SAVE_DISABLED, Util.getAutoSave(context));
        assertEquals(22, (int) Util.getEnglishTextFontSize(context));
        assertEquals(32, (int) Util.getArabicTextFontSize(context));
        assertEquals("Calibri", Util.getEnglishFont(context));
        assertEquals("NOORE_HIRA", Util.getTextFont(context));
        assertEquals(Util.TEXT_COLOR_TEAL, Util.getEnglishTextColor(context));
        assertEquals(Util.TEXT_COLOR_TEAL, Util.getArabicTextColor(context));
        assertEquals(Util.THEME_DARK, Util.getTheme(context));
        ListView list = settings.get().findViewById(R.id.settings_list);
        // Row labels join the setting name and its current value, so they show the new choices:
        // row 0 is the theme and row 6 the English text size.
        assertEquals("Theme: Dark", list.getAdapter().getItem(0));
        assertEquals("English Text Size: 22", list.getAdapter().getItem(6));

        shadowOf(settings.get()).clickMenuItem(android.R.id.home);
        assertTrue(settings.get().isFinishing());
        // After the settings change, restarting the main screen is expected to finish it and
        // launch a new MainActivity in its place.
        main.restart();
        assertTrue(main.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
