/*
 * Shows history entries as a plain list of titles, one row per HistoryModel, in list order. The
 * list is held by reference, so changes to it appear once the list view is refreshed. Each getView
 * call also creates a RecordsDatabase on the context and keeps the newest one in a field.
 */
package com.ralvovio.world.browser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.Model.HistoryModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.fragment.BrowserFragment;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    List<HistoryModel> historyLists;
    Context context;
    RecordsDatabase recordsDatabase;
    BrowserFragment browserFragment;


    public HistoryAdapter(Context context, List<HistoryModel> historyLists, BrowserFragment browserFragment) {
        this.historyLists = historyLists;
        this.context = context;
        this.browserFragment = browserFragment;
    }

    @Override
    public int getCount() {
        // Row count follows the list; an empty list gives an empty view.
        return historyLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        recordsDatabase = new RecordsDatabase(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_history_list, null);
        TextView txtIndicatorName = v.findViewById(R.id.textTitle);
        // Only the title is shown; the row layout is inflated without a parent.
        txtIndicatorName.setText(historyLists.get(position).getTitle());

        return v;
    }
}
