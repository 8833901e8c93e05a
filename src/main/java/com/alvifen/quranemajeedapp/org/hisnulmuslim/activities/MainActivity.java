/*
 * Home screen listing every Sunnah title, with a live search box and a floating button that jumps
 * to the last-read entry. The full list is loaded once into titleList, and filter builds a subset
 * on each text change and hands it to the adapter, leaving titleList untouched. onPause records
 * the first visible row, and onResume rebuilds the list, scrolls back to that row and resets the
 * search field and button. Because onResume follows onCreate, the same setup also runs right after
 * launch. A theme change made elsewhere recreates the activity on restart.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.R;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.adapters.SunnahTitleAdapter;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.TextService;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Sunnah;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class MainActivity extends AppCompatActivity {

    SunnahTitleAdapter adapter;
    private EditText editTextSearch;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    List<Sunnah> titleList;
    private String theme;
    /**
     * Index of the first visible row, saved in onPause and restored by onResume; it starts at 0,
     * so a first launch shows the top.
     */
    public int lastFirstVisiblePosition;
    private FloatingTextButton lastReadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_main);
        loadToolbar();
        loadTitles();
        initializeSearchField();
        initiateFabButton();
    }

    private void initiateFabButton() {
        lastReadButton = findViewById(R.id.lastread_fab);
        lastReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLastRead(v);
            }
        });
        adjustFabButtonsColor();
    }

    /**
     * Also refreshes the theme field that onRestart compares against; only the dark theme changes
     * the button color, and other themes keep the layout's color.
     */
    private void adjustFabButtonsColor() {
        theme = Util.getTheme(this);
        if (theme.equals(Util.THEME_DARK)) {
            lastReadButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary_Dark));
        }

    }

    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.editTextSearch);
        // Clearing the text fires any watcher already attached, which filters with "" and so
        // restores the full list, since every string contains the empty string.
        editTextSearch.setText("");
        editTextSearch.setHint(Util.SEARCH_HINT);
        editTextSearch.setTypeface(Util.getRobotoFont(this));
        editTextSearch.setTextSize(16.0f);
        editTextSearch.clearFocus();

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        // The hint is hidden while the field has focus and shown again once focus leaves.
        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    editTextSearch.setHint("");
                }else{
                    editTextSearch.setHint(Util.SEARCH_HINT);
                }
            }
        });
    }

    /**
     * Matches case-insensitively on the title, or on the id as text; for example "12" matches ids
     * 12 and 112 as well as any title containing "12".
     */
    private void filter(String text) {
        List<Sunnah> filteredSunnahList = new ArrayList<>();

        for (Sunnah sunnah : titleList) {
            if (sunnah.getTitle().toLowerCase().contains(text.toLowerCase()) || sunnah.getId().toString().contains(text.toLowerCase())) {
                filteredSunnahList.add(sunnah);
            }
        }
        adapter.filterList(filteredSunnahList);
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
    }

    private void loadTitles() {
        TextService textService = new TextService();
        titleList = textService.getTitleList(this);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SunnahTitleAdapter(this, titleList);
        recyclerView.setAdapter(adapter);
        // When the listener reports a hide, focus leaves the search field; onShow does nothing.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                editTextSearch.clearFocus();
            }

            @Override
            public void onShow() {
            }
        });
    }

    public void gotoLastRead(View v) {
        // Opens ViewActivity at the stored last-read id, using the same "id" extra that the
        // bookmarks screen uses.
        Integer lastRead = Util.getLastRead(this);
        Intent intent = new Intent(this, ViewActivity.class);
        intent.putExtra("id", lastRead.toString());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is handed to Util.handleMainMenuClick and reported as consumed.
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SunnahTitleAdapter(this, titleList);
        recyclerView.setAdapter(adapter);
        // Restores the position saved by onPause after the new adapter is attached.
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        initializeSearchField();
        initiateFabButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Casts to LinearLayoutManager, which both loadTitles and onResume install.
        lastFirstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
