package com.zalneno.dfh_sdk.common.ui.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;

public abstract class IndexerCursorAdapter extends CursorAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    private SectionIndexer sectionIndexer;

    private int lastPinnedPosition = -1;

    public IndexerCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    public int getPinnedHeaderState(int position) {
        if (position < 0) {
            return PINNED_HEADER_GONE;
        }

        if (lastPinnedPosition != -1 && lastPinnedPosition == position) {
            return PINNED_HEADER_GONE;
        }

        int section = getSectionForPosition(position);
        if (section == -1) {
            return PINNED_HEADER_GONE;
        }

        lastPinnedPosition = -1;
        int postionForSection = getPositionForSection(section + 1);
        if (postionForSection != -1 && position == postionForSection - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }

        return PINNED_HEADER_VISIBLE;
    }

    public void configurePinnedHeader(View pinnedHeaderView, int position, int alpha) {
        int section = getSectionForPosition(position);
        if (section < 0) {
            return;
        }
        String title = (String) getSections()[section];
        setPinnedHeaderTitle(pinnedHeaderView, title);
    }

    /**
     *
     * Subclasses should override this method to set section header title
     */
    protected abstract void setPinnedHeaderTitle(View pinnedHeaderView, String title);

    /**
     * @return the sectionIndexer
     */
    public SectionIndexer getSectionIndexer() {
        return sectionIndexer;
    }

    /**
     * @param sectionIndexer the sectionIndexer to set
     */
    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    @Override
    public Object[] getSections() {
        if (sectionIndexer == null) {
            return new String[] {
                " "
            };
        } else {
            return sectionIndexer.getSections();
        }
    }

    @Override
    public int getPositionForSection(int section) {
        if (sectionIndexer == null) {
            return -1;
        }

        return sectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionIndexer == null) {
            return -1;
        }
        return sectionIndexer.getSectionForPosition(position);
    }
    
}
