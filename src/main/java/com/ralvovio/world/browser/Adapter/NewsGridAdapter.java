/*
 * Grid adapter that shows one text cell for each entry in titleArray. getView inflates
 * custom_menu_gridview, fills in the title and hides the icon. urlArray is stored but getView does
 * not read it. getItem returns null and getItemId returns 0 for every position.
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

public class NewsGridAdapter extends BaseAdapter {

    private Context context;
    String[] titleArray;
    String[] urlArray;

    public NewsGridAdapter(Context context, String[] titleArray, String[] urlArray) {
        this.context = context;
        this.titleArray = titleArray;
        this.urlArray = urlArray;
    }

    @Override
    public int getCount() {
        // Only titleArray sets the cell count, so urlArray's length plays no part here.
        return titleArray.length;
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

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call instead of reusing convertView, with no parent
        // given.
        View root = inflater.inflate(R.layout.custom_menu_gridview, null);

        // set value into textview
        TextView textView = root.findViewById(R.id.menu_name);
        textView.setText(titleArray[position]);

        ImageView imageView = root.findViewById(R.id.menu_icon);
        // The icon is hidden, so each cell shows its title text alone.
        imageView.setVisibility(View.GONE);

        return root;
    }
}
