/*
 * Fills grid cells with a name and a Glide-loaded image taken from one of three model lists,
 * chosen by flags. Each constructor sets one list and its flags: the HomeMainGridResults list with
 * isMainGrid, the AVSResults list with isType, or the ToolsResults list otherwise. getCount and
 * getView test isMainGrid first and then isType, so the same order decides both the row count and
 * the list read. Utility caps the image size from the screen density.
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
import com.ralvovio.world.browser.Commonfile.Utility;
import com.ralvovio.world.browser.Model.AVSResults;
import com.ralvovio.world.browser.Model.HomeMainGridResults;
import com.ralvovio.world.browser.Model.ToolsResults;
import com.ralvovio.world.browser.R;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AVSResults> gridViewDataLists;
    private ArrayList<HomeMainGridResults> homeGridMainList;
    private ArrayList<ToolsResults> topGamesLists;
    private ImageView menuIcon;
    private TextView menuName;
    private Typeface type;
    private boolean isType, isVideo, isMainGrid;
    private int screenDensity;

    public GridViewAdapter(Context context, ArrayList<AVSResults> gridViewDataLists, boolean isType, boolean isVideo, boolean isMainGrid) {

        this.gridViewDataLists = gridViewDataLists;
        this.context = context;
        this.isType = isType;
        this.isVideo = isVideo;
        this.isMainGrid = isMainGrid;
    }

    /**
     * The int argument is not read. isVideo keeps its default of false, so these images get the
     * non-video size cap.
     */
    public GridViewAdapter(Context context, ArrayList<ToolsResults> topGamesLists, boolean isType, boolean isMainGrid, int i) {

        this.topGamesLists = topGamesLists;
        this.context = context;
        this.isType = isType;
        this.isMainGrid = isMainGrid;
    }

    /**
     * isType is left false here, but isMainGrid is tested first, so this list is the one read
     * whenever isMainGrid is true.
     */
    public GridViewAdapter(Context context, ArrayList<HomeMainGridResults> homeGridMainList, boolean isMainGrid) {

        this.context = context;
        this.homeGridMainList = homeGridMainList;
        this.isMainGrid = isMainGrid;


    }

    @Override
    public int getCount() {

        // Same order as getView: if isMainGrid and isType are both true, the main grid list
        // decides the count.
        return isMainGrid ? homeGridMainList.size() : isType ? gridViewDataLists.size() : topGamesLists.size();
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

        View gridView = inflater.inflate(R.layout.custom_menu_gridview, null);
        menuIcon = gridView.findViewById(R.id.menu_icon);
        menuName = gridView.findViewById(R.id.menu_name);
        type = Typeface.createFromAsset(context.getAssets(), "arial.ttf");
        menuName.setTypeface(type);

        // Density in dots per inch, e.g. 480 on an xxhdpi screen. Utility turns it into one side
        // length that is used for both width and height.
        screenDensity = context.getResources().getDisplayMetrics().densityDpi;
        RequestOptions options = new RequestOptions();
        // override makes Glide size the image to that square instead of the view's measured size.
        // The video flag may give a different side.
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(Utility.getDeviceMaxSideSizeByDensity(screenDensity, isVideo, this.menuIcon), Utility.getDeviceMaxSideSizeByDensity(screenDensity, isVideo, this.menuIcon));
        // The branch uses the same flag order as getCount, so the list read here is the one that
        // was counted.
        if (isMainGrid) {
            menuName.setText(homeGridMainList.get(position).getName());
            Glide.with(context).load(homeGridMainList.get(position).getImage()).apply(options).into(menuIcon);
        } else if (isType) {
            menuName.setText(gridViewDataLists.get(position).getName());
            Glide.with(context).load(gridViewDataLists.get(position).getImage()).apply(options).into(menuIcon);
        } else {
            menuName.setText(topGamesLists.get(position).getName());
            Glide.with(context).load(topGamesLists.get(position).getImage()).apply(options).into(menuIcon);
        }


        return gridView;
    }
}
