/*
 * Grid adapter for menu cells that works in one of two modes, chosen by useAppMenus. In app-menu
 * mode each cell shows a HomeMainGridResults name and a Glide-loaded image. In the other mode each
 * cell takes its label and drawable resource id from two parallel lists. Each constructor fills
 * only its own mode's lists and leaves the others null, so the flag must match the lists passed
 * in. Every cell uses arial.ttf from the app's assets as its typeface.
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

public class OptionMenuAdapter extends BaseAdapter {

    Context context;
    private ArrayList<String> menuNameLists;
    private ArrayList<Integer> menuIconLists;
    boolean useAppMenus;
    private ArrayList<HomeMainGridResults> appMenusLists;
    Typeface type;

    public OptionMenuAdapter(Context context, boolean useAppMenus, ArrayList<HomeMainGridResults> appMenusLists) {
        this.useAppMenus = useAppMenus;
        this.context = context;
        this.appMenusLists = appMenusLists;
    }

    public OptionMenuAdapter(Context context, boolean useAppMenus, ArrayList<String> menuNameLists, ArrayList<Integer> menuIcons) {
        this.menuNameLists = menuNameLists;
        this.menuIconLists = menuIcons;
        this.context = context;
        this.useAppMenus = useAppMenus;
    }

    @Override
    public int getCount() {
        // In list mode the icon list sets the count, so the name list must be at least as long.
        // For example, 5 icons and 4 names fail when position 4 is drawn.
        if (useAppMenus) {
            return appMenusLists.size();
        } else {
            return menuIconLists.size();
        }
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
        // A new cell is inflated on every call, and convertView is never reused.
        View root = inflater.inflate(R.layout.optionmenu_layout, null);
        ImageView icon = root.findViewById(R.id.menu_icon);
        TextView menu_name = root.findViewById(R.id.menu_name);
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The typeface is loaded from assets again on every getView call and stored in the field
        // type.
        type = Typeface.createFromAsset(context.getAssets(), "arial.ttf");
        menu_name.setTypeface(type);
        if (useAppMenus) {
            menu_name.setText(appMenusLists.get(position).getName());
            // Image loads use the automatic disk cache set up in options above.
            Glide.with(context).load(appMenusLists.get(position).getImage()).apply(options).into(icon);
        } else {
            menu_name.setText(menuNameLists.get(position));
            if (useAppMenus) {
                menu_name.setTextSize(12);
            }
            // Each entry in menuIconLists is used directly as a drawable resource id.
            icon.setImageResource(menuIconLists.get(position));
        }
        return root;
    }
}
