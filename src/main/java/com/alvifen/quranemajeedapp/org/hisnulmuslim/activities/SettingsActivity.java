/*
 * Shows nine settings as "Label: value" rows, reading each value through Util, and opens a dialog
 * of that setting's choices when a row is tapped. The picked string is saved through the matching
 * Util setter, and then the rows are rebuilt. Picking a theme recreates the activity instead. The
 * int constants act as row positions and as indexes into LABELS and CHOICES, and they are also the
 * cases of getValue and saveValue, so all four must stay in the same order.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.R;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;

/**
 * Lists each stored setting with its current value. Tapping one offers its choices, and the chosen
 * value is saved through its Util setter. The other screens apply it in their onRestart.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Each constant is both a list position and an array index. A new setting therefore needs a
     * constant, a label, a choice array and a case in getValue and saveValue, all at the same
     * position.
     */
    private static final int THEME = 0;
    private static final int ARABIC_COLOR = 1;
    private static final int ENGLISH_COLOR = 2;
    private static final int ARABIC_FONT = 3;
    private static final int ENGLISH_FONT = 4;
    private static final int ARABIC_SIZE = 5;
    private static final int ENGLISH_SIZE = 6;
    private static final int AUTO_SAVE = 7;
    private static final int SCREEN_ON = 8;

    private static final String[] LABELS = {"Theme", "Arabic Text Color", "English Text Color",
            "Arabic Font", "English Font", "Arabic Text Size", "English Text Size",
            "Auto Save Last Read", "Keep Screen On"};

    /**
     * Shared by both text colour rows, so the Arabic and English colours offer the same ten
     * values.
     */
    private static final String[] COLORS = {Util.TEXT_COLOR_DEFAULT, Util.TEXT_COLOR_RED,
            Util.TEXT_COLOR_GREEN, Util.TEXT_COLOR_BLUE, Util.TEXT_COLOR_INDIGO, Util.TEXT_COLOR_NAVY,
            Util.TEXT_COLOR_PURPLE, Util.TEXT_COLOR_PINK, Util.TEXT_COLOR_MAROON, Util.TEXT_COLOR_TEAL};

    /**
     * The choices of each setting, in the order of LABELS.
     */
    private static final String[][] CHOICES = {
            {Util.THEME_LIGHT, Util.THEME_RED, Util.THEME_GREEN, Util.THEME_BLUE, Util.THEME_INDIGO,
                    Util.THEME_NAVY, Util.THEME_PURPLE, Util.THEME_PINK, Util.THEME_MAROON,
                    Util.THEME_TEAL, Util.THEME_DARK},
            COLORS,
            COLORS,
            {"PDMS_Saleem", "NOORE_HUDA", "NOORE_HIRA"},
            {"Segoe UI", "Open Sans", "Roboto", "Calibri"},
            {"20", "22", "24", "26", "28", "30", "32"},
            {"12", "14", "16", "18", "20", "22"},
            {Util.AUTO_SAVE_ENABLED, Util.AUTO_SAVE_DISABLED},
            {Util.SCREEN_ON_ENABLED, Util.SCREEN_ON_DISABLED}};

    /**
     * Set once in onCreate. showSettings swaps its adapter after every change.
     */
    private ListView settingsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called ahead of setContentView, so whatever theme it sets is in place when the layout is
        // inflated.
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above.
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        settingsList = findViewById(R.id.settings_list);
        settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The tapped position equals the setting index because showSettings builds the
                // rows in LABELS order.
                showChoices(position);
            }
        });
        showSettings();
    }

    /**
     * Builds one row per label, for example "Arabic Text Size: 26". It then sets a new
     * ArrayAdapter, so the whole list is redrawn rather than the single changed row.
     */
    private void showSettings() {
        String[] rows = new String[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            rows[i] = LABELS[i] + ": " + getValue(i);
        }
        settingsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void showChoices(final int setting) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(LABELS[setting]);
        // setItems reports the tapped item's position, which indexes CHOICES[setting] to give the
        // string to store.
        builder.setItems(CHOICES[setting], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                // The value is saved before the refresh, so showSettings or the recreated screen
                // reads the new value.
                saveValue(setting, CHOICES[setting][position]);
                if (setting == THEME) {
                    // The theme is applied in onCreate, so the screen is built anew.
                    recreate();
                } else {
                    showSettings();
                }
            }
        });
        builder.show();
    }

    /**
     * Returns the stored value as text; the two sizes are Integers turned into strings. The
     * default branch serves SCREEN_ON and would also answer any index beyond it.
     */
    private String getValue(int setting) {
        switch (setting) {
            case THEME:
                return Util.getTheme(this);
            case ARABIC_COLOR:
                return Util.getArabicTextColor(this);
            case ENGLISH_COLOR:
                return Util.getEnglishTextColor(this);
            case ARABIC_FONT:
                return Util.getTextFont(this);
            case ENGLISH_FONT:
                return Util.getEnglishFont(this);
            case ARABIC_SIZE:
                return Util.getArabicTextFontSize(this).toString();
            case ENGLISH_SIZE:
                return Util.getEnglishTextFontSize(this).toString();
            case AUTO_SAVE:
                return Util.getAutoSave(this);
            default:
                return Util.getScreenOnOption(this);
        }
    }

    /**
     * Size choices such as "24" are parsed to int before saving; they always parse because they
     * come from CHOICES. An index that matches no case saves nothing.
     */
    private void saveValue(int setting, String value) {
        switch (setting) {
            case THEME:
                Util.setTheme(this, value);
                break;
            case ARABIC_COLOR:
                Util.setArabicTextColor(this, value);
                break;
            case ENGLISH_COLOR:
                Util.setEnglishTextColor(this, value);
                break;
            case ARABIC_FONT:
                Util.saveArabicTextFont(this, value);
                break;
            case ENGLISH_FONT:
                Util.saveEnglishTextFont(this, value);
                break;
            case ARABIC_SIZE:
                Util.saveArabicTextFontSize(this, Integer.parseInt(value));
                break;
            case ENGLISH_SIZE:
                Util.saveEnglishTextFontSize(this, Integer.parseInt(value));
                break;
            case AUTO_SAVE:
                Util.setAutoSave(this, value);
                break;
            case SCREEN_ON:
                Util.saveScreenOnOption(this, value);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate finishes this screen; the item is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
