/*
 * Binds each Bookmark to a row showing its id and the title of the entry with that id, which
 * TextService looks up on every bind. The id is also put as a tag on the title and delete views so
 * their click handlers know which bookmark was tapped. The list passed to the constructor is kept
 * as given.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.R;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.TextService;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Bookmark;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Sunnah;

import java.util.List;

/**
 * Rows of the bookmarks list: the page's number and title, which opens it, and a delete control.
 * The row layout binds both to BookmarksActivity's openBookmark and deleteBookmark, which read the
 * bookmark's id from the tag set here.
 */
public class BookmarksRecyclerAdapter extends RecyclerView.Adapter<BookmarksRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final List<Bookmark> bookmarks;
    /**
     * One TextService per adapter; each bound row costs one getSunnah lookup.
     */
    private final TextService textService = new TextService();

    public BookmarksRecyclerAdapter(Context context, List<Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_bookmark, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bookmark's id is also the entry id: a bookmark with id 7 shows "7. " followed by
        // entry 7's title.
        Integer id = bookmarks.get(position).getId();
        Sunnah sunnah = textService.getSunnah(context, id);
        holder.title.setText(id + ". " + sunnah.getTitle());
        // Both tags are set again on every bind, so a recycled row always carries the id it
        // currently shows.
        holder.title.setTag(id);
        holder.delete.setTag(id);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.bookmark_title);
            delete = itemView.findViewById(R.id.bookmark_delete);
        }
    }
}
