/*
 * Supplies the pager with Util.TOTAL_PAGES fragments. Each one is built from the Sunnah that
 * TextService loads for the 1-based number position + 1, and each is titled "Page  n". As a
 * FragmentStatePagerAdapter, it creates pages on demand and may destroy pages that are off screen.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.TextService;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Sunnah;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    TextService textService = new TextService();

    /**
     * Context passed to TextService on every page load.
     */
    Context context;

    public TabsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 loads item 1, so page numbers match the id values used by ViewActivity.
        Sunnah sunnah = textService.getSunnah(context, position + 1);
        return PageFragment.newInstance(sunnah);
    }

    @Override
    public int getCount() {
        return Util.TOTAL_PAGES;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: position 0 gives "Page  1", with two spaces.
        return "Page  " + (position + 1);
    }
}
