/*
 * Fills a grid of menu cells, each an icon with a title, from one of two sources chosen by the
 * isAppMenu flag set at construction. With the flag set, names and image sources come from
 * HomeMainGridResults and Glide loads each image. Without it, names and drawable resource ids come
 * from two parallel lists, and the icon list alone sets the cell count. getView builds every cell
 * by inflating the layout anew and filling it from the given position.
 */
package com.ralvovio.world.browser.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralvovio.world.browser.Model.HomeMainGridResults;
import com.ralvovio.world.browser.R;

import java.util.ArrayList;

public class CustomGridAdapter extends BaseAdapter {

    private ArrayList<String> menuNameLists;
    private ArrayList<Integer> menuIconLists;
    private ArrayList<HomeMainGridResults> appMenusLists;
    Typeface type;
    boolean isAppMenu;
    Context context;

    /**
     * This constructor sets only appMenusLists, so isAppMenu must be true; getCount and getView
     * read appMenusLists only when isAppMenu is set.
     */
    public CustomGridAdapter(Context context, boolean isAppMenu, ArrayList<HomeMainGridResults> appMenusLists) {

        this.isAppMenu = isAppMenu;
        this.context = context;
        this.appMenusLists = appMenusLists;
    }

    /**
     * Constructor for the resource mode. Names and icon ids are read at the same position, so
     * menuNameLists must be at least as long as menuIconLists, whose size getCount returns.
     */
    public CustomGridAdapter(Context context, boolean isAppMenu, ArrayList<String> menuNameLists, ArrayList<Integer> menuIconLists) {

        this.menuNameLists = menuNameLists;
        this.menuIconLists = menuIconLists;
        this.context = context;
        this.isAppMenu = isAppMenu;
    }


    @Override
    public int getCount() {
        // In the resource mode the count comes from the icon list, so three icon ids give three
        // cells and the first three names.
        return isAppMenu ? appMenusLists.size() : menuIconLists.size();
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ImageView imgIcon;
        TextView txtTitle;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so its root's layout attributes are not
        // applied from the grid.
        View view = mInflater.inflate(R.layout.custom_menu_gridview, null);

        imgIcon = view.findViewById(R.id.menu_icon);
        txtTitle = view.findViewById(R.id.menu_name);
        // Glide picks the disk caching strategy automatically. These options are applied only in
        // the app-menu branch.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The font is loaded from the app's assets on every call and set before either branch
        // fills the title.
        type = Typeface.createFromAsset(context.getAssets(), "arial.ttf");
        txtTitle.setTypeface(type);
        if (isAppMenu) {
            txtTitle.setText(appMenusLists.get(position).getName());
            Glide.with(context).load(appMenusLists.get(position).getImage()).apply(options).into(imgIcon);
        } else {
            txtTitle.setText(menuNameLists.get(position));
            if (isAppMenu) txtTitle.setTextSize(12);
            imgIcon.setImageResource(menuIconLists.get(position));
        }

        return view;
    }
}
