package com.alvifen.quranemajeedapp.org.hisnulmuslim.data;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide once the list has scrolled down past a small distance, and onShow once it has
 * scrolled back up past it.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only movement away from the current state counts; a turn back starts the count anew.
        if ((dy > 0) == controlsVisible) {
            scrolledDistance += Math.abs(dy);
        } else {
            scrolledDistance = 0;
        }
        if (scrolledDistance > HIDE_THRESHOLD) {
            scrolledDistance = 0;
            controlsVisible = !controlsVisible;
            if (controlsVisible) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
