/*
 * Shows a list of AVSResults as tappable images and hands each tapped item to the BrowserFragment.
 * Each row is inflated from homeimages_adapter, and its holder keeps the images view. Every bind
 * loads that item's image with Glide, using automatic disk caching, and attaches a new click
 * listener that passes the item's name and link to onFilterUrl. The list is kept by reference and
 * read at each bind, so changes to it appear only after the adapter is notified.
 */
package com.ralvovio.world.browser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralvovio.world.browser.Model.AVSResults;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.fragment.BrowserFragment;

import java.util.ArrayList;

public class HomeImagesRecyclerAdapter extends RecyclerView.Adapter<HomeImagesRecyclerAdapter.ImagesViewHolder> {
    private Context context;
    public ArrayList<AVSResults> modelsArrayList;
    public BrowserFragment browserFragment;

    public HomeImagesRecyclerAdapter(Context context, ArrayList<AVSResults> modelsArrayList, BrowserFragment browserFragment) {
        this.modelsArrayList = modelsArrayList;
        this.context = context;
        this.browserFragment = browserFragment;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null.
        return modelsArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeImagesRecyclerAdapter.ImagesViewHolder holder, final int position) {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Glide.with(context) ties the request to that context's lifecycle, and loading into a
        // recycled ImageView replaces whatever request that view had before.
        Glide.with(context).load(modelsArrayList.get(position).getImage()).apply(options).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by the position captured when the row was bound.
                browserFragment.onFilterUrl(modelsArrayList.get(position).getName(), modelsArrayList.get(position).getLink());
            }
        });
    }

    @NonNull
    @Override
    public HomeImagesRecyclerAdapter.ImagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new HomeImagesRecyclerAdapter.ImagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homeimages_adapter, parent, false));
    }

    public class ImagesViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImagesViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.images);
        }
    }
}
