/*
 * Lists the saved bookmarks and lets the user open or delete them. loadBookmarks reads the list
 * from TextService and rebuilds the RecyclerView and the empty-state label each time it runs. It
 * runs on create, after each delete, and on restart. The clicked view's tag carries the key used
 * by deleteBookmark and openBookmark. Opening a bookmark hands its id to ViewActivity under the
 * "id" extra, and a theme change made while the screen was hidden recreates the activity.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.R;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.adapters.BookmarksRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.TextService;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Bookmark;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    Toolbar toolbar;
    /**
     * Theme name captured in onCreate; onRestart compares the current setting against it to decide
     * whether to recreate the screen.
     */
    private String theme;

    TextService textService = new TextService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_bookmarks);
        loadToolbar();
        loadBookmarks();
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Bookmarks");
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Expects the clicked view's tag to hold the hadith number; the list is reloaded afterwards so
     * the deleted row disappears.
     */
    public void deleteBookmark(View v) {
        String hadith_number = v.getTag().toString();
        textService.deleteBookmark(this, hadith_number);
        loadBookmarks();
    }

    public void openBookmark(View v) {
        String bookMarkId = v.getTag().toString();
        Bookmark bookmark = textService.getBookmarkById(this, bookMarkId);
        Intent intent = new Intent(this, ViewActivity.class);
        intent.putExtra("id", bookmark.getId().toString());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes this screen; the call still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If the theme changed while stopped, finish and restart with the same intent so onCreate
        // applies the new theme; otherwise only refresh the list to pick up changes.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else {
            loadBookmarks();
        }
    }

    private void loadBookmarks() {
        List<Bookmark> bookmarks = textService.getBookmarks(this);

        TextView no_bookmarks = findViewById(R.id.no_bookmarks);
        no_bookmarks.setTypeface(Util.getRobotoFont(this));

        // An empty list shows the "no bookmarks" label; any entries hide it again.
        if (bookmarks.size() == 0) {
            findViewById(R.id.no_bookmarks).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.no_bookmarks).setVisibility(View.GONE);
        }

        // A fresh layout manager and adapter are built on every call rather than updating the
        // existing adapter.
        recyclerView = findViewById(R.id.recycler_view_bookmark);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookmarksRecyclerAdapter(this, bookmarks);
        recyclerView.setAdapter(adapter);
    }
}
