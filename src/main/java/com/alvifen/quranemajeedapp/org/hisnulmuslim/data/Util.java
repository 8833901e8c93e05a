/*
 * Keeps the app's reader settings in one private SharedPreferences file named "properties" and
 * turns them into concrete fonts, colours, window styles and flags. Screens save choices through
 * the setters; the display code later calls getSelectedArabicFont, getSelectedEnglishFont,
 * getSelectedArabicTextColor, getSelectedEnglishTextColor and setupTheme, which read those stored
 * strings back and map them to assets and resources. Each getter supplies a default when nothing
 * is stored, so reads work before anything has been saved. It also handles main-menu actions,
 * building intents or the jump-to-page dialog, and copies text to the clipboard on old and new API
 * levels.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.R;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.ViewActivity;

import java.util.HashMap;
import java.util.Map;

import static android.content.Context.MODE_PRIVATE;

/**
 * Every member is static and holds no per-instance state; the shared state is only the preference
 * file, which each method opens by the literal name "properties", so a setter and its getter pair
 * up only when both use that name and the same key string.
 */
public class Util {

    /**
     * Default view mode handed back by getViewMode when no mode has been stored.
     */
    public static final String VIEW_MODE_QURAN_AND_SUNNAH = "Quran And Sunnah";

    /**
     * Fixed labels for the search hint and the popup and copy or share actions, kept here so every
     * screen uses identical wording.
     */
    public static final String SEARCH_HINT = "Search by Title or Number";
    public static final String POPUP_SAVE_BOOKMARK = "Save as Bookmark";
    public static final String POPUP_TOGGLE_FULLSCREEN = "Toggle Full Screen";
    public static final String POPUP_MARK_LAST_READ = "Mark Last Read";
    public static final String COPY = "Copy";
    public static final String SHARE = "Share";

    /**
     * Theme names as stored under the "theme" key; setupTheme and setNavColor switch on these
     * exact strings, and THEME_DARK also overrides any chosen text colour.
     */
    public static final String THEME_LIGHT = "Light";
    public static final String THEME_RED = "Red";
    public static final String THEME_GREEN = "Green";
    public static final String THEME_BLUE = "Blue";
    public static final String THEME_INDIGO = "Indigo";
    public static final String THEME_NAVY = "Navy";
    public static final String THEME_PURPLE = "Purple";
    public static final String THEME_PINK = "Pink";
    public static final String THEME_MAROON = "Maroon";
    public static final String THEME_TEAL = "Teal";
    public static final String THEME_DARK = "Dark";

    /**
     * Text colour names stored under the "arabicTextColor" and "englishTextColor" keys; several
     * match theme strings such as "Red", but they live under different keys, so the two settings
     * never overwrite each other.
     */
    public static final String TEXT_COLOR_DEFAULT = "Default";
    public static final String TEXT_COLOR_RED = "Red";
    public static final String TEXT_COLOR_GREEN = "Green";
    public static final String TEXT_COLOR_BLUE = "Blue";
    public static final String TEXT_COLOR_INDIGO = "Indigo";
    public static final String TEXT_COLOR_NAVY = "Navy";
    public static final String TEXT_COLOR_PURPLE = "Purple";
    public static final String TEXT_COLOR_PINK = "Pink";
    public static final String TEXT_COLOR_MAROON = "Maroon";
    public static final String TEXT_COLOR_TEAL = "Teal";

    /**
     * Highest page number the jump dialog accepts; the valid range is 1 to this value.
     */
    public static final Integer TOTAL_PAGES = 174;

    /**
     * Stored under "autoSave"; callers compare against these strings with equals, so the spelling
     * must stay the same as the values already saved.
     */
    public static final String AUTO_SAVE_ENABLED = "Enabled";
    public static final String AUTO_SAVE_DISABLED = "Disabled";

    /**
     * Stored under "screenOnOption"; setupTheme keeps the screen on only when the stored value
     * equals SCREEN_ON_ENABLED.
     */
    public static final String SCREEN_ON_ENABLED = "Enabled";
    public static final String SCREEN_ON_DISABLED = "Disabled";

    /**
     * Replacement texts keyed by "surah:ayah"; the map is filled once in the static block when the
     * class loads and is read by getCorrectedText.
     */
    public static final Map<String, String> CORRECTIONS = new HashMap<>();
    static {
        // Entry for surah 11, ayah 41, written as Unicode escapes.
        CORRECTIONS.put("11:41", "\u0648\u064e\u0642\u064e\u0627\u0644\u064e \u0627\u0631\u06e1\u0643\u064e\u0628\u064f\u0648\u06e1\u0627 \u0641\u0650\u064a\u06e1\u0647\u064e\u0627 \u0628\u0650\u0633\u06e1\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0645\u064e\u062c\u0652\u0631\u0656\u066e\u0670\u06be\u064e\u0627 \u0648\u064e\u0645\u064f\u0631\u06e1\u0633\u0670\u066e\u0647\u064e\u0627 \u200c\u0615 \u0627\u0650\u0646\u0651\u064e \u0631\u064e\u0628\u0651\u0650\u0649\u06e1 \u0644\u064e\u0640\u063a\u064e\u0641\u064f\u0648\u06e1\u0631\u064c \u0631\u0651\u064e\u062d\u0650\u064a\u06e1\u0645\u064c");
    }

    /**
     * Builds the key by joining the two numbers with a colon, e.g. surah 11 and ayah 41 give
     * "11:41", and returns the mapped text or null when that pair has no entry; the log line is
     * written on every call, whether or not an entry is found.
     */
    public static String getCorrectedText(final Integer surahNumber, final Integer ayahNumber){
        Log.i("Text Corrected","Ayah: "+surahNumber+":"+ayahNumber);
        return CORRECTIONS.get(surahNumber+":"+ayahNumber);
    }

    /**
     * Stores the name without checking it; setupTheme falls back to the light style for any name
     * it does not know.
     */
    public static void setTheme(Context context, String theme){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("theme", theme);
        editor.apply();
    }

    /**
     * Returns THEME_LIGHT until a theme has been saved.
     */
    public static String getTheme(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("theme", THEME_LIGHT);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getter called right after already sees the new value.
     */
    public static void setArabicTextColor(Context context, String arabicColor){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("arabicTextColor", arabicColor);
        editor.apply();
    }

    /**
     * Returns TEXT_COLOR_DEFAULT until a colour is saved; getSelectedArabicTextColor turns the
     * name into a colour int.
     */
    public static String getArabicTextColor(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("arabicTextColor", TEXT_COLOR_DEFAULT);
    }
    /**
     * English colour uses its own key, separate from the Arabic one, so the two texts can differ.
     */
    public static void setEnglishTextColor(Context context, String englishColor){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("englishTextColor", englishColor);
        editor.apply();
    }

    /**
     * Returns TEXT_COLOR_DEFAULT until a colour is saved; getSelectedEnglishTextColor resolves the
     * name.
     */
    public static String getEnglishTextColor(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("englishTextColor", TEXT_COLOR_DEFAULT);
    }

    /**
     * The Integer is unboxed for putInt, so passing null throws a NullPointerException.
     */
    public static void saveLastRead(Context context, Integer id){
        final SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        final SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("lastReadId", id);
        editor.apply();
    }

    /**
     * Defaults to 1, the first page of the 1 to TOTAL_PAGES range, when nothing has been marked as
     * read.
     */
    public static Integer getLastRead(Context context){
        final SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getInt("lastReadId", 1);
    }

    /**
     * Auto-save counts as enabled until the user stores AUTO_SAVE_DISABLED.
     */
    public static String getAutoSave(Context context){
        final SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("autoSave", AUTO_SAVE_ENABLED);
    }

    public static void setAutoSave(Context context, String autoSave){
        final SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        final SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("autoSave", autoSave);
        editor.apply();
    }

    /**
     * Sets the flag to true only; nothing in this class sets it back to false, so once saved it
     * stays set until the app data is cleared.
     */
    public static void saveDataLoaded(Context context){
        final SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        final SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("dataLoaded", true);
        editor.apply();
    }

    /**
     * False until saveDataLoaded has run at least once.
     */
    public static Boolean checkDataLoaded(Context context){
        final SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getBoolean("dataLoaded", false);
    }

    /**
     * Loads a new Typeface from the app assets on every call; nothing here caches it, so the file
     * name must match an asset exactly.
     */
    public static Typeface getPDMSFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "_PDMS_Saleem_QuranFont.ttf");
    }

    /**
     * Private; reachable only through getSelectedArabicFont when the stored Arabic font is
     * "NOORE_HIRA".
     */
    private static Typeface getNoorehiraFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "noorehira.ttf");
    }

    /**
     * Private; reachable only through getSelectedArabicFont when the stored Arabic font is
     * "NOORE_HUDA".
     */
    private static Typeface getNoorehudaFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "noore-huda.ttf");
    }

    public static Typeface getRobotoFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "roboto.regular.ttf");
    }

    public static Typeface getOpenSansFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "open-sans.regular.ttf");
    }

    public static Typeface getMontserratFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "montserrat.regular.ttf");
    }

    /**
     * Private; reachable only through getSelectedEnglishFont when the stored English font is
     * "Calibri".
     */
    private static Typeface getCalibriFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    public static Typeface getSegoeUIFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "segoe-ui.ttf");
    }

    /**
     * Size is stored as an int under "arabicTextFontSize"; a null Integer would throw on unboxing.
     */
    public static void saveArabicTextFontSize(Context context, Integer fontSize){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("arabicTextFontSize", fontSize);
        editor.apply();
    }

    /**
     * The English size is written under the key "urduTextFontSize", and getEnglishTextFontSize
     * reads that same key, so both must change together or saved sizes will no longer be found.
     */
    public static void saveEnglishTextFontSize(Context context, Integer fontSize){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("urduTextFontSize", fontSize);
        editor.apply();
    }

    /**
     * Defaults to 26 when no Arabic size has been saved.
     */
    public static Integer getArabicTextFontSize(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getInt("arabicTextFontSize", 26);
    }

    /**
     * Defaults to 16 when no size is stored under "urduTextFontSize".
     */
    public static Integer getEnglishTextFontSize(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getInt("urduTextFontSize", 16);
    }

    public static String getViewMode(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        // Returns VIEW_MODE_QURAN_AND_SUNNAH when no view mode has been saved.
        return myPrefs.getString("viewMode", VIEW_MODE_QURAN_AND_SUNNAH);
    }

    /**
     * Stores the mode string as given; getViewMode hands back VIEW_MODE_QURAN_AND_SUNNAH only
     * while nothing is stored.
     */
    public static void saveViewMode(Context context, String viewMode){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("viewMode", viewMode);
        editor.apply();
    }

    /**
     * The stored string must be one of the case labels in getSelectedArabicFont ("PDMS_Saleem",
     * "NOORE_HUDA", "NOORE_HIRA"), or display falls back to the PDMS font.
     */
    public static void saveArabicTextFont(Context context, String font){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("arabicTextFont", font);
        editor.apply();
    }

    /**
     * Written under "urduTextFont", the same key getEnglishFont reads; the value must match a case
     * in getSelectedEnglishFont, or Segoe UI is used.
     */
    public static void saveEnglishTextFont(Context context, String font){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("urduTextFont", font);
        editor.apply();
    }

    /**
     * Reads the Arabic font name, defaulting to "PDMS_Saleem", which is also the first case in
     * getSelectedArabicFont.
     */
    public static String getTextFont(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("arabicTextFont", "PDMS_Saleem");
    }

    /**
     * Reads the English font name, defaulting to "Segoe UI".
     */
    public static String getEnglishFont(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("urduTextFont", "Segoe UI");
    }

    /**
     * Screen-on counts as enabled until SCREEN_ON_DISABLED is stored.
     */
    public static String getScreenOnOption(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        return myPrefs.getString("screenOnOption", SCREEN_ON_ENABLED);
    }

    public static void saveScreenOnOption(Context context, String option){
        SharedPreferences myPrefs = context.getSharedPreferences("properties", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("screenOnOption", option);
        editor.apply();
    }

    /**
     * Maps the stored Arabic font name to a typeface; for example "NOORE_HIRA" loads
     * noorehira.ttf, while any unrecognised name takes the default branch and loads the same PDMS
     * font as "PDMS_Saleem".
     */
    public static Typeface getSelectedArabicFont(Context context) {
        final String font = getTextFont(context);
        Typeface typeface;
        switch (font) {
            case "PDMS_Saleem":
                typeface = getPDMSFont(context);
                break;
            case "NOORE_HUDA":
                typeface = getNoorehudaFont(context);
                break;
            case "NOORE_HIRA":
                typeface = getNoorehiraFont(context);
                break;
            default:
                typeface = getPDMSFont(context);
                break;
        }
        return typeface;
    }

    /**
     * Maps the stored English font name to a typeface; "Open Sans", "Roboto" and "Calibri" pick
     * their own files, and both "Segoe UI" and any unknown name end in segoe-ui.ttf.
     */
    public static Typeface getSelectedEnglishFont(Context context) {
        final String font = getEnglishFont(context);
        Typeface typeface;
        switch (font) {
            case "Open Sans":
                typeface = getOpenSansFont(context);
                break;
            case "Roboto":
                typeface = getRobotoFont(context);
                break;
            case "Calibri":
                typeface = getCalibriFont(context);
                break;
            case "Segoe UI":
                typeface = getSegoeUIFont(context);
                break;
            default:
                typeface = getSegoeUIFont(context);
                break;
        }
        return typeface;
    }

    /**
     * Dispatches by menu item id; an id that matches no case falls through the switch and does
     * nothing.
     */
    public static void handleMainMenuClick(final Context context, Integer itemId) {
        switch (itemId) {
            case R.id.action_jump:
                showJumpToPageDialog(context);
                break;

            case R.id.action_bookmark:
                // Opens the bookmarks screen; starting it from a non-activity context may need
                // extra intent flags, which this code does not add.
                final Intent bookmarksIntent = new Intent(context, BookmarksActivity.class);
                context.startActivity(bookmarksIntent);
                break;

            case R.id.action_settings:
                final Intent settingsIntent = new Intent(context, SettingsActivity.class);
                context.startActivity(settingsIntent);
                break;

            // Tries the store app's market: URI first; if no app on the device handles that
            // scheme, the catch opens the same developer page as a web link.
            case R.id.action_more_apps:
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://dev?id=YOUR_DEVELOPER_ID"));
                    context.startActivity(intent);
                }catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                }

                break;

            case R.id.action_rate_app:
                // Uses this app's own package name so the store opens its listing page, again
                // trying market: first and then the web address.
                final String appPackageName = context.getPackageName();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            case R.id.action_share_app:
                // Share text joins a fixed message, the label from getApplicationName and a store
                // link built from the package name; createChooser lets the user pick the target
                // app.
                final String appPath = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                final String shareBody = "Pray and Memorize Beautiful Duas of Messenger of Allah (pbuh) using this app - Install '" + getApplicationName(context) + "' from following Play Store Link:\n\n" + appPath;
                final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share App");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share App"));
                break;
        }
    }

    /**
     * When labelRes is 0 the manifest label was not a string resource, so the literal
     * nonLocalizedLabel is used; otherwise the resource is resolved for the current locale.
     */
    public static String getApplicationName(Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Below HONEYCOMB only the older android.text.ClipboardManager exists, so that branch sets
     * plain text; newer devices get a ClipData holding the text.
     */
    public static void setClipboard(Context context, String text) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            final android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        else {
            final android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Copied Text" is the clip's descriptive label, not part of the copied content.
            final android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * In the dark theme the stored English colour is ignored and text_colorDark is always
     * returned; for example theme "Dark" with colour "Red" still gives text_colorDark, while theme
     * "Light" with "Red" gives colorPrimary_Red.
     */
    public static Integer getSelectedEnglishTextColor(Context context) {
        Integer color;
        if (!getTheme(context).equals(THEME_DARK)) {
            switch (getEnglishTextColor(context)) {
                case TEXT_COLOR_RED:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Red);
                    break;
                case TEXT_COLOR_BLUE:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                    break;

                case TEXT_COLOR_GREEN:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                    break;
                case TEXT_COLOR_INDIGO:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                    break;
                case TEXT_COLOR_NAVY:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                    break;
                case TEXT_COLOR_PURPLE:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                    break;
                case TEXT_COLOR_PINK:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                    break;
                case TEXT_COLOR_MAROON:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                    break;
                case TEXT_COLOR_TEAL:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                    break;
                // TEXT_COLOR_DEFAULT and any unrecognised stored name both resolve to text_color.
                case TEXT_COLOR_DEFAULT:
                default:
                    color = ContextCompat.getColor(context, R.color.text_color);
                    break;
            }
        } else {
            color = ContextCompat.getColor(context, R.color.text_colorDark);
        }

        return color;
    }

    /**
     * Same mapping as getSelectedEnglishTextColor but driven by the Arabic colour setting; the
     * dark theme again forces text_colorDark.
     */
    public static Integer getSelectedArabicTextColor(Context context) {
        Integer color;
        if (!getTheme(context).equals(THEME_DARK)) {
            switch (getArabicTextColor(context)) {
                case TEXT_COLOR_RED:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Red);
                    break;
                case TEXT_COLOR_BLUE:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                    break;

                case TEXT_COLOR_GREEN:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                    break;
                case TEXT_COLOR_INDIGO:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                    break;
                case TEXT_COLOR_NAVY:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                    break;
                case TEXT_COLOR_PURPLE:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                    break;
                case TEXT_COLOR_PINK:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                    break;
                case TEXT_COLOR_MAROON:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                    break;
                case TEXT_COLOR_TEAL:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                    break;
                case TEXT_COLOR_DEFAULT:
                default:
                    color = ContextCompat.getColor(context, R.color.text_color);
                    break;
            }
        } else {
            color = ContextCompat.getColor(context, R.color.text_colorDark);
        }

        return color;
    }

    /**
     * Builds the dialog in code: a vertical layout holding a label and a numeric field, with Jump
     * opening ViewActivity and invalid input showing the dialog again.
     */
    private static void showJumpToPageDialog(final Context context){
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText pageNumberInput = new EditText(context);
        final InputFilter[] lengthFilter = new InputFilter[1];
        // Limits input to three characters, so values up to 999 can be typed and anything above
        // TOTAL_PAGES is caught by the range check below.
        lengthFilter[0] = new InputFilter.LengthFilter(3);
        pageNumberInput.setFilters(lengthFilter);
        pageNumberInput.setHintTextColor(Color.GRAY);
        // A number keyboard with no sign or decimal flags, so the text is expected to hold digits
        // only.
        pageNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        final TextView label = new TextView(context);
        label.setText("\n   Enter Page Number");
        label.setHint("1-"+TOTAL_PAGES);

        layout.addView(label);
        layout.addView(pageNumberInput);


        alert.setView(layout);
        alert.setTitle("Jump to Page");
        alert.setPositiveButton("Jump", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Trimming first means input of only spaces is treated as empty and rejected.
                final String page = pageNumberInput.getText().toString().trim();
                if (!page.equals("")) {
                    Integer id = Integer.parseInt(page);
                    // For example "12" opens ViewActivity for page 12, while "0" or "175" fall
                    // outside 1 to 174 and show the error toast.
                    if(id >= 1 && id <= TOTAL_PAGES) {
                        Intent intent = new Intent(context, ViewActivity.class);
                        // The page is passed as a String extra under "id", not as an int, so the
                        // receiving screen must read it as a string.
                        intent.putExtra("id", id.toString());
                        context.startActivity(intent);
                    }
                    else{
                        Toast.makeText(context, "Invalid Input: Enter Page Number between 1 and "+TOTAL_PAGES, Toast.LENGTH_LONG).show();
                        // Shows a new empty dialog after the toast, since the one just clicked
                        // closes once its button handler returns.
                        showJumpToPageDialog(context);
                    }
                } else {
                    Toast.makeText(context, "Invalid Input: Enter Page Number between 1 and "+TOTAL_PAGES, Toast.LENGTH_LONG).show();
                    showJumpToPageDialog(context);
                }
            }
        });
        // Cancel only closes the dialog; no page change happens.
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * setNavigationBarColor exists only from LOLLIPOP on, so older devices skip the whole block;
     * THEME_LIGHT and any unknown theme keep the default colorPrimary.
     */
    private static void setNavColor(Context context, Window window, String theme) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Integer color = ContextCompat.getColor(context, R.color.colorPrimary);
            switch (theme) {
                case THEME_LIGHT:
                    break;
                case THEME_RED:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Red);
                    break;
                case THEME_GREEN:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                    break;
                case THEME_BLUE:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                    break;
                case THEME_INDIGO:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                    break;
                case THEME_NAVY:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                    break;
                case THEME_PURPLE:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                    break;
                case THEME_PINK:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                    break;
                case THEME_MAROON:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                    break;
                case THEME_TEAL:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                    break;
                case THEME_DARK:
                    color = ContextCompat.getColor(context, R.color.colorPrimary_Dark);
                    break;
            }
            window.setNavigationBarColor(color);
        }
    }

    /**
     * Applies the style for the stored theme, then the matching navigation bar colour, then the
     * keep-screen-on flag; Android applies a theme set with setTheme only to views created
     * afterwards, so this call should come before the activity's content view is set.
     */
    public static void setupTheme(Context context, Window window, Boolean keepScreenOn){
        final String theme = getTheme(context);
        switch (theme) {
            case THEME_LIGHT:
                context.setTheme(R.style.AppTheme);
                break;
            case THEME_RED:
                context.setTheme(R.style.AppTheme_Red);
                break;
            case THEME_GREEN:
                context.setTheme(R.style.AppTheme_Green2);
                break;
            case THEME_BLUE:
                context.setTheme(R.style.AppTheme_Blue1);
                break;
            case THEME_INDIGO:
                context.setTheme(R.style.AppTheme_Blue2);
                break;
            case THEME_NAVY:
                context.setTheme(R.style.AppTheme_Blue3);
                break;
            case THEME_PURPLE:
                context.setTheme(R.style.AppTheme_Purple);
                break;
            case THEME_PINK:
                context.setTheme(R.style.AppTheme_Pink);
                break;
            case THEME_MAROON:
                context.setTheme(R.style.AppTheme_Maroon);
                break;
            case THEME_TEAL:
                context.setTheme(R.style.AppTheme_Teal);
                break;
            case THEME_DARK:
                context.setTheme(R.style.AppTheme_Dark);
                break;
            // Any stored name not listed above falls back to the light AppTheme.
            default:
                context.setTheme(R.style.AppTheme);
                break;
        }
        setNavColor(context, window, theme);
        // When keepScreenOn is false the window flag is left as it is, neither added nor cleared.
        if(keepScreenOn){
            // Keep the screen on only while the Screen On option is enabled
            if(Util.getScreenOnOption(context).equals(Util.SCREEN_ON_ENABLED)){
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            else{
                // Clearing removes a keep-screen-on flag that an earlier call may have added to
                // this window after the option was switched off.
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
