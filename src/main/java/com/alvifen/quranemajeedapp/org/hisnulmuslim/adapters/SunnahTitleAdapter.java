/*
 * Shows Sunnah entries as number and title rows, and starts ViewActivity for the tapped entry.
 * filterList swaps the list the adapter reads from and asks for a full rebind, so a search can
 * show a subset, or nothing, with the same adapter. The count, the binding and the click target
 * all come from whichever list is current.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.R;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Sunnah;

import java.util.List;

/**
 * Rows of the title list: each entry's number and title. Tapping a row opens that entry's page.
 */
public class SunnahTitleAdapter extends RecyclerView.Adapter<SunnahTitleAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final because filterList replaces it.
     */
    private List<Sunnah> sunnahList;

    public SunnahTitleAdapter(Context context, List<Sunnah> sunnahList) {
        this.context = context;
        this.sunnahList = sunnahList;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void filterList(List<Sunnah> filteredList) {
        // The given list is used directly; changes made to it afterwards show only after another
        // notify.
        sunnahList = filteredList;
        // Without this the RecyclerView would keep the old row count and rows.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Sunnah sunnah = sunnahList.get(position);
        // The id is an Integer, so it is turned into text for the number view.
        holder.number.setText(sunnah.getId().toString());
        holder.title.setText(sunnah.getTitle());
        // A new listener is set on each bind and captures this bind's entry, so a recycled row
        // opens the entry it now shows, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewActivity reads the id as a string under "id".
                Intent intent = new Intent(context, ViewActivity.class);
                intent.putExtra("id", sunnah.getId().toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the current list, so a filter that matches nothing gives zero rows.
        return sunnahList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.row_number);
            title = itemView.findViewById(R.id.row_title);
        }
    }
}
