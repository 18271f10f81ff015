/*
 * Shows suggestion strings as list rows, each with a label and a go icon, and passes a chosen row
 * back to a BrowserFragment. Tapping the icon copies the matching entry into whichever input box
 * of the fragment is showing. When the home layout is visible that is the focus box on it;
 * otherwise it is the search view's text field. Either way the cursor is then put at the end of
 * the text.
 */
package com.ralvovio.world.browser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.fragment.BrowserFragment;

import java.util.ArrayList;

public class CustomSearchAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> searchResultModels;
    public BrowserFragment browserFragment;

    public CustomSearchAdapter(Context context, BrowserFragment browserFragment, ArrayList<String> searchResultModels) {
        this.mContext = context;
        this.searchResultModels = searchResultModels;
        this.browserFragment = browserFragment;
    }


    @Override
    public int getCount() {
        // One row per string; an empty list shows no rows.
        return searchResultModels.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated for every position, with no parent passed.
        View gridView = inflater.inflate(R.layout.custom_search_layout, null);

        TextView changeUrlText = gridView.findViewById(R.id.searchText);
        changeUrlText.setText(searchResultModels.get(position));
        ImageView goImg = gridView.findViewById(R.id.goImg);
        // The click reads browserFragment.arrayList at position, not searchResultModels, so both
        // lists have to keep the same order and length.
        goImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The home layout's visibility alone picks the target box, so the text goes into
                // exactly one of the two fields.
                if (browserFragment.homeFragLayout.getVisibility() == View.VISIBLE) {
                    browserFragment.mFocusEditText.setText(browserFragment.arrayList.get(position));
                    // Setting the selection to the text length puts the cursor after the last
                    // character, so further typing appends to the copied entry.
                    browserFragment.mFocusEditText.setSelection(browserFragment.mFocusEditText.getText().length());
                } else {
                    browserFragment.searchViewText.setText(browserFragment.arrayList.get(position));
                    browserFragment.searchViewText.setSelection(browserFragment.searchViewText.getText().length());
                }
            }
        });

        return gridView;
    }
}
