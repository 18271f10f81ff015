/*
 * Lists the browser's open tabs, kept in step with the static tab bar MainActivity.myBar by index.
 * List position i must match bar tab i. Each bind marks the bar's selected tab as selected in the
 * list, then shows that row's title and URL, or a default label for a blank tab. It also wires a
 * delete button and a row tap. Delete removes the tab from the "TAB" records, the list and the
 * bar, then updates the count and the navigation buttons. Tap switches the bar's tab, pausing and
 * resuming the WebView, and has MainActivity load it through onGetPrefTab.
 */
package com.ralvovio.world.browser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.Model.TabsModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.activity.MainActivity;

import java.util.ArrayList;

public class TabListRecyclerAdapter extends RecyclerView.Adapter<TabListRecyclerAdapter.TabListViewHolder> {

    ArrayList<TabsModel> tabsArrayList;
    Context context;
    MainActivity mainActivity;
    RecordsDatabase recordsDatabase;

    /**
     * Scratch fields, overwritten on each bind.
     */
    String tabTitle, tabUrl;

    public TabListRecyclerAdapter(Context context, MainActivity mainActivity, ArrayList<TabsModel> tabsArrayList) {
        this.tabsArrayList = tabsArrayList;
        this.context = context;
        this.mainActivity = mainActivity;
    }

    @Override
    public int getItemCount() {
        return tabsArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final TabListViewHolder holder, final int position) {
        // Every bind requires the bar to have a selected tab whose index is inside the list. Other
        // rows' flags are not cleared here; the tap handler does that.
        tabsArrayList.get(MainActivity.myBar.getSelectedTab().getPosition()).setSelect(true);
        tabTitle = tabsArrayList.get(position).getTitle();
        tabUrl = tabsArrayList.get(position).getUrl();

        // A tab counts as blank when its title or URL is null, empty or "about:blank".
        if (tabTitle != null && !tabTitle.equals("") && !tabTitle.equals("about:blank") && tabUrl != null && !tabUrl.equals("") && !tabUrl.equals("about:blank")) {
            holder.tabTitleTxt.setText(tabTitle);
            holder.tabUrlTxt.setText(tabUrl);
            // A recycled holder may have been bound to a blank tab.
            holder.defaultText.setVisibility(View.GONE);
            holder.tabTitleTxt.setVisibility(View.VISIBLE);
            holder.tabUrlTxt.setVisibility(View.VISIBLE);
        } else {
            holder.defaultText.setVisibility(View.VISIBLE);
            holder.defaultText.setText("Indian Browser");
            holder.tabTitleTxt.setVisibility(View.GONE);
            holder.tabUrlTxt.setVisibility(View.GONE);
        }

        holder.deletetab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new database helper is made for each delete.
                recordsDatabase = new RecordsDatabase(context);
                // The model and bar tab are removed only when the database reports at least one
                // deleted row. For example, deleting position 2 of 4 tabs leaves 3 in both the
                // list and the bar, still matching by index.
                if (recordsDatabase.deleteRow(tabsArrayList.get(position).getId(), "TAB") > 0) {
                    tabsArrayList.remove(position);
                    MainActivity.myBar.removeTabAt(position);
                    // A full rebind refreshes the positions captured by the remaining rows'
                    // listeners after the indices shift.
                    notifyDataSetChanged();
                    mainActivity.getTabCountText();
                    // With no tabs left, the back, forward and home buttons switch to their off
                    // versions.
                    if (tabsArrayList.size() == 0) {
                        mainActivity.goBackOn.setVisibility(View.GONE);
                        mainActivity.goBackOff.setVisibility(View.VISIBLE);
                        mainActivity.goForwardOn.setVisibility(View.GONE);
                        mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                        mainActivity.homeOn.setVisibility(View.GONE);
                        mainActivity.homeOff.setVisibility(View.VISIBLE);
                    }
                    // After the removal, whichever tab the bar now has selected is loaded, if any
                    // tabs remain.
                    if (MainActivity.myBar.getTabCount() >= 1) {
                        int selectedPosition = MainActivity.myBar.getSelectedTab().getPosition();
                        if (selectedPosition >= 0) {
                            mainActivity.onGetPrefTab(selectedPosition);
                        }
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause the current WebView while the selected tab is switched, then resume it
                try {
                    // Reflection failures are only printed, so the tab switch still goes ahead.
                    MainActivity.browserFrag.mWebView.getClass().getMethod("onPause").invoke(MainActivity.browserFrag.mWebView, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bar tab is selected before onGetPrefTab loads the same position.
                MainActivity.myBar.getTabAt(position).select();
                try {
                    MainActivity.browserFrag.mWebView.getClass().getMethod("onResume").invoke(MainActivity.browserFrag.mWebView, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainActivity.dimTabListBackground.setVisibility(View.GONE);
                mainActivity.onGetPrefTab(position);
                // All flags are cleared first, so only the tapped tab stays selected after the
                // rebind.
                for (int i = 0; i < tabsArrayList.size(); i++) {
                    tabsArrayList.get(i).setSelect(false);
                }
                tabsArrayList.get(position).setSelect(true);
                notifyDataSetChanged();
            }
        });

        if (tabsArrayList.get(position).getSelect()) {
            // The row view's selected state follows the model flag and is set on every bind,
            // because holders are recycled.
            holder.custom_tab.setSelected(true);
        } else {
            holder.custom_tab.setSelected(false);
        }
    }

    @NonNull
    @Override
    public TabListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new TabListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab_layout, parent, false));
    }

    public class TabListViewHolder extends RecyclerView.ViewHolder {

        ImageView deletetab;
        TextView tabTitleTxt, tabUrlTxt, defaultText;
        RelativeLayout custom_tab;

        public TabListViewHolder(@NonNull View itemView) {
            super(itemView);
            custom_tab = itemView.findViewById(R.id.custom_tab);
            defaultText = itemView.findViewById(R.id.defaultText);
            tabTitleTxt = itemView.findViewById(R.id.tabTitle);
            tabUrlTxt = itemView.findViewById(R.id.tabUrl);
            deletetab = itemView.findViewById(R.id.deleteTab);
        }
    }
}
