/*
 * Builds a grid of file categories from two parallel arrays, holding an icon resource id and a
 * label at each index. The icon array alone sets the cell count, so the label array must be at
 * least as long. getView inflates a new cell for each call and fills both views from the same
 * position.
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

public class FileManagerAdapter extends BaseAdapter {

    private int[] fileIcons;
    private String[] fileName;
    private Context context;

    public FileManagerAdapter(Context context, int[] fileIcons, String[] fileName) {
        this.fileIcons = fileIcons;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty icon array gives an empty grid, even if labels are present.
        return fileIcons.length;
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

        View gridView = inflater.inflate(R.layout.file_manager_adpater, null);

        TextView textView = gridView.findViewById(R.id.fileName);
        textView.setText(fileName[position]);
        ImageView imageView = gridView.findViewById(R.id.fileImg);
        // setImageResource takes a drawable resource id, so every entry of fileIcons must be one.
        imageView.setImageResource(fileIcons[position]);

        return gridView;
    }
}
