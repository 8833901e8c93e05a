/*
 * Shows the pages in a swipeable pager, one tab per page, opening at the 1-based page number
 * passed as the string extra "id". The field id always holds the current 1-based page. The page
 * listeners update it and, when auto-save is on, store it as last read. The options dialog and the
 * go-to-page dialog read or change it. onRestart either recreates the activity at the current page
 * when the theme setting has changed, or re-applies keep-screen-on and rebuilds the pager.
 * lastVisiblePage carries the 0-based pager position from onPause to onResume.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.R;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.adapters.TabsPagerAdapter;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.TextService;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Sunnah;

public class ViewActivity extends AppCompatActivity {

    /**
     * Current page as a 1-based number, while pager positions are 0-based: position p is page p +
     * 1, and page n is position n - 1.
     */
    private Integer id;
    /**
     * Theme setting captured at creation, so that onRestart can tell whether it changed while the
     * activity was stopped.
     */
    private String theme;
    private Toolbar toolbar;

    /**
     * 0-based pager position, saved in onPause and restored in onResume.
     */
    public int lastVisiblePage;

    TextService textService = new TextService();

    ViewPager pager;

    PagerTabStrip pagerTabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), true);

        setContentView(R.layout.activity_view);

        // Getting passed extra values from intent
        id = Integer.parseInt(getIntent().getStringExtra("id"));

        // Runs only after id is parsed, because loadViewPager uses id to pick the starting page.
        loadToolbar();
        loadViewPager();
    }

    /**
     * Makes the toolbar the action bar and shows the up arrow. A tap on that arrow reaches
     * onOptionsItemSelected as android.R.id.home, which finishes the activity.
     */
    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Each call builds a fresh adapter and then jumps to page id. That is why onRestart and the
     * go-to-page dialog can call it again to rebuild the pages and move to a new position.
     */
    private void loadViewPager() {
        // setup view pager
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), this);
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Without this, every repeated call would stack another listener on the same pager.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires many times during a drag with the left-most visible position, so id and
                // the saved last-read page can follow a partly visible page before the swipe
                // settles.
                id = position + 1;
                if (Util.getAutoSave(ViewActivity.this).equals(Util.AUTO_SAVE_ENABLED)) {
                    Util.saveLastRead(ViewActivity.this, position + 1);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Settled page: for example, position 9 sets id to 10, which is what the options
                // dialog then acts on.
                id = position + 1;
                if (Util.getAutoSave(ViewActivity.this).equals(Util.AUTO_SAVE_ENABLED)) {
                    Util.saveLastRead(ViewActivity.this, position + 1);
                }
            }
        });

        // setup tab strip
        pagerTabStrip = findViewById(R.id.tab_heading);

        // The indicator uses the dark background colour in the dark theme and white in every other
        // theme.
        if (Util.getTheme(this).equals(Util.THEME_DARK)) {
            pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(this, R.color.backgroundDark));
        } else {
            pagerTabStrip.setTabIndicatorColor(Color.WHITE);
        }

        // Set pager tab strip font
        for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(Util.getSegoeUIFont(this));
                textViewToConvert.setTextSize(15);
            }
        }

        // Example: id 5 selects position 4. lastVisiblePage is updated too, so the next onResume
        // does not jump back to an older position.
        pager.setCurrentItem(id - 1);
        lastVisiblePage = id - 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else {
            // The go-to-page item opens its dialog and is then also passed to
            // Util.handleMainMenuClick, like every other non-home item.
            if (R.id.action_goto_ayah == item.getItemId()) {
                showGoToPageDialog(this);
            }
            Util.handleMainMenuClick(this, item.getItemId());
        }

        // Every item is reported as handled.
        return true;
    }

    @Override
    public void onRestart() {
        // Runs when the activity returns from being stopped, for example after leaving and coming
        // back to this screen.
        super.onRestart();

        // Redraws the activity when the theme changes
        if (!Util.getTheme(this).equals(theme)) {
            // Reuses the launching intent with the current page stored as a string, the form
            // onCreate parses, so the recreated activity opens on the same page under the new
            // theme. On this path the pager is not reloaded; on the other path it is rebuilt after
            // the screen flag is applied.
            Intent intent = getIntent();
            intent.putExtra("id", id.toString());
            finish();
            startActivity(intent);
        } else {
            // Determine if the screen should stay on
            if (Util.getScreenOnOption(this).equals(Util.SCREEN_ON_ENABLED)) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            // Reload the view pager
            loadViewPager();
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit in the window attributes. setAttributes is
     * needed for the change to reach the window.
     */
    private void setFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            // AND with the inverted mask clears this one bit and leaves all other window flags as
            // they were.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    /**
     * Behaves the same as the private no-argument version. Its View parameter matches the
     * signature Android expects of a layout onClick handler.
     */
    public void toggleFullScreen(View view) {
        // Toolbar visibility serves as the fullscreen state: visible means not fullscreen.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
            // Set pager tab strip font
            for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
                View nextChild = pagerTabStrip.getChildAt(i);
                if (nextChild instanceof TextView) {
                    TextView textViewToConvert = (TextView) nextChild;
                    textViewToConvert.setTypeface(Util.getSegoeUIFont(this));
                    // Fullscreen tab titles use size 16 with 15 px of top padding. The else branch
                    // restores size 15 and zero padding.
                    textViewToConvert.setTextSize(16);
                    textViewToConvert.setPadding(0,15,0,0);
                }
            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
            // Set pager tab strip font
            for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
                View nextChild = pagerTabStrip.getChildAt(i);
                if (nextChild instanceof TextView) {
                    TextView textViewToConvert = (TextView) nextChild;
                    textViewToConvert.setTypeface(Util.getSegoeUIFont(this));
                    textViewToConvert.setTextSize(15);
                    textViewToConvert.setPadding(0,0,0,0);
                }
            }
        }
    }

    /**
     * Variant called from the options dialog, where no View is available.
     */
    private void toggleFullScreen() {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
            // Set pager tab strip font
            for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
                View nextChild = pagerTabStrip.getChildAt(i);
                if (nextChild instanceof TextView) {
                    TextView textViewToConvert = (TextView) nextChild;
                    textViewToConvert.setTypeface(Util.getSegoeUIFont(this));
                    textViewToConvert.setTextSize(16);
                    textViewToConvert.setPadding(0,15,0,0);
                }
            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
            // Set pager tab strip font
            for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
                View nextChild = pagerTabStrip.getChildAt(i);
                if (nextChild instanceof TextView) {
                    TextView textViewToConvert = (TextView) nextChild;
                    textViewToConvert.setTypeface(Util.getSegoeUIFont(this));
                    textViewToConvert.setTextSize(15);
                    textViewToConvert.setPadding(0,0,0,0);
                }
            }
        }
    }

    /**
     * The option list depends on auto-save. When auto-save is enabled, paging already records the
     * last-read page, so the manual mark-last-read entry is left out.
     */
    public void showOptions(View view) {
        final CharSequence[] sequences;
        if (Util.getAutoSave(this).equals(Util.AUTO_SAVE_ENABLED)) {
            sequences = new CharSequence[]{Util.POPUP_SAVE_BOOKMARK, Util.SHARE, Util.COPY, Util.POPUP_TOGGLE_FULLSCREEN};
        } else {
            sequences = new CharSequence[]{Util.POPUP_MARK_LAST_READ, Util.POPUP_SAVE_BOOKMARK, Util.SHARE, Util.COPY, Util.POPUP_TOGGLE_FULLSCREEN};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");

        builder.setItems(sequences, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                // Entries are matched by their text, not by index, because the list has 4 or 5
                // entries: index 0 is save bookmark in one list and mark last read in the other.
                if (sequences[position].equals(Util.POPUP_MARK_LAST_READ)) {
                    Util.saveLastRead(ViewActivity.this, id);
                    Toast.makeText(ViewActivity.this, "Last Read - Updated", Toast.LENGTH_SHORT).show();
                } else if (sequences[position].equals(Util.POPUP_SAVE_BOOKMARK)) {
                    // Checked first so the same page is not bookmarked twice; a repeat only shows
                    // a toast.
                    if (!textService.checkBookmarkExist(ViewActivity.this, id)) {
                        textService.saveBookmark(ViewActivity.this, id);
                        Toast.makeText(ViewActivity.this, "Bookmark created successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ViewActivity.this, "Already Bookmarked", Toast.LENGTH_SHORT).show();
                    }
                } else if (sequences[position].equals(Util.SHARE)) {
                    Sunnah sunnah = textService.getSunnah(ViewActivity.this, id);
                    // Share text is the title, a blank line, then the content as prepared for
                    // sharing.
                    String shareBody = sunnah.getTitle() + "\n\n" + sunnah.getContentForShare();

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The chooser lets the user pick the receiving app each time.
                    startActivity(Intent.createChooser(sharingIntent, "Share"));

                } else if (sequences[position].equals(Util.COPY)) {
                    Sunnah sunnah = textService.getSunnah(ViewActivity.this, id);
                    String copiedText = sunnah.getTitle() + "\n\n" + sunnah.getContentForShare();
                    Util.setClipboard(ViewActivity.this, copiedText);
                    Toast.makeText(ViewActivity.this, "Copied successfully", Toast.LENGTH_SHORT).show();
                } else if (sequences[position].equals(Util.POPUP_TOGGLE_FULLSCREEN)) {
                    toggleFullScreen();
                }
            }
        });

        builder.show();
    }

    /**
     * Builds a digits-only field limited to 3 characters, with GO disabled while the field is
     * empty. An out-of-range number shows a toast and opens the dialog again.
     */
    private void showGoToPageDialog(final Context context) {
        final EditText page = new EditText(context);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(3);
        page.setFilters(filters);
        page.setHint("1-" + Util.TOTAL_PAGES);
        page.setHintTextColor(Color.GRAY);
        page.setInputType(InputType.TYPE_CLASS_NUMBER);

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage("Enter Page Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Empty text cannot reach this parse, because GO stays disabled while the
                        // field is empty. The 3-character limit also keeps the value at 999 or
                        // less.
                        Integer pageNumber = Integer.parseInt(page.getText().toString());
                        // Example: 0, or any number above Util.TOTAL_PAGES, is rejected and the
                        // dialog is shown again.
                        if (pageNumber < 1 || pageNumber > Util.TOTAL_PAGES) {
                            Toast.makeText(context, "Invalid Input. Please Enter Page Number Between 1 and " + Util.TOTAL_PAGES, Toast.LENGTH_LONG).show();
                            showGoToPageDialog(context);
                        } else {
                            // equals compares the Integer values. Choosing the current page does
                            // nothing; any other page updates id and rebuilds the pager at
                            // position id - 1.
                            if (!pageNumber.equals(id)) {
                                id = pageNumber;
                                loadViewPager();
                            }
                        }
                    }
                })
                .setCancelable(true)
                .setView(page)
                .create();

        // Keeps the GO button enabled only while the field holds text.
        page.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    // if the EditText is not empty, enable the positive button
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });

        alertDialog.show();

        // The dialog buttons exist only once the dialog is shown, so GO is disabled after show().
        // It starts disabled because the field starts empty.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this is the position loadViewPager set from the starting page.
        pager.setCurrentItem(lastVisiblePage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembers where the user was, so that onResume can return there.
        this.lastVisiblePage = pager.getCurrentItem();
    }

}
