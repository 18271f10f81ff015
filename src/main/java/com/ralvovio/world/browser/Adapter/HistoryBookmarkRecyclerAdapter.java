/*
 * Shows either bookmarks or history entries in a RecyclerView, each row a title, a URL and a
 * delete button. The one-argument constructor sets bookmark mode, and the other sets history mode
 * only when its flag is true. Deletes go through BrowserFragment's static RecordsDatabase against
 * the BOOKMARK or HISTORY table. An entry leaves the list only when the database reports a removed
 * row. Row taps go, with the adapter position, to the ItemClickListener given to setClickListener.
 */
package com.ralvovio.world.browser.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.world.browser.Interface.ItemClickListener;
import com.ralvovio.world.browser.Model.BookMarkModel;
import com.ralvovio.world.browser.Model.HistoryModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.fragment.BrowserFragment;

import java.util.ArrayList;

public class HistoryBookmarkRecyclerAdapter extends RecyclerView.Adapter<HistoryBookmarkRecyclerAdapter.BookmarkViewHolder> {
    private boolean isHistory;
    public ArrayList<BookMarkModel> bookMarkLists;
    public ArrayList<HistoryModel> historyLists;
    public ItemClickListener mItemClickListener;

    public HistoryBookmarkRecyclerAdapter(ArrayList<BookMarkModel> bookMarkLists) {
        this.bookMarkLists = bookMarkLists;
        isHistory = false;
    }

    /**
     * The flag must be true for this list to show. With false, every method reads bookMarkLists,
     * which this constructor leaves unset.
     */
    public HistoryBookmarkRecyclerAdapter(ArrayList<HistoryModel> historyLists, boolean isHistory) {
        this.historyLists = historyLists;
        this.isHistory = isHistory;
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_bookmarks_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, final int position) {

        if (isHistory) {

            holder.adapterTitle.setText(historyLists.get(position).getTitle());
            holder.adapterUrl.setText(historyLists.get(position).getUrl());
            // The position is fixed when the row binds. notifyDataSetChanged rebinds every row, so
            // the remaining rows pick up their shifted positions.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrowserFragment.recordsDatabase.deleteRow(historyLists.get(position).getId(), "HISTORY") > 0) {
                        historyLists.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            holder.adapterTitle.setText(bookMarkLists.get(position).getTitle());
            holder.adapterUrl.setText(bookMarkLists.get(position).getUrl());

            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrowserFragment.recordsDatabase.deleteRow(bookMarkLists.get(position).getId(), "BOOKMARK") > 0) {
                        bookMarkLists.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return isHistory ? historyLists.size() : bookMarkLists.size();
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView adapterTitle, adapterUrl;
        ImageView btnDelete;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            adapterTitle = itemView.findViewById(R.id.adapterTitle);
            adapterUrl = itemView.findViewById(R.id.adapterUrl);
            btnDelete = itemView.findViewById(R.id.btnDelete);

            // The holder listens to the whole row, while the delete button gets its own listener
            // in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // With no listener set, taps do nothing. getAdapterPosition can be NO_POSITION (-1)
            // while the data is being updated, and it is passed on as is.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }

        }
    }

    /**
     * Can be called at any time. Holders read the field on each tap, so a later call also changes
     * the listener for rows already shown.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
