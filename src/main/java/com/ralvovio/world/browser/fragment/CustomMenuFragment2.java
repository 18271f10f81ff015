/*
 * Shows a grid of four menu actions and passes each tap to the MainActivity given to the
 * constructor, then hides the bottom menu bar. The first icon follows the "isFullScreen"
 * preference, and the grid is rebuilt after a full-screen toggle so the icon matches the new
 * state. Built through the no-argument constructor, the grid is inflated but gets no adapter and
 * no click handling.
 */
package com.ralvovio.world.browser.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.ralvovio.world.browser.Adapter.OptionMenuAdapter;
import com.ralvovio.world.browser.Commonfile.StaticArrays;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomMenuFragment2 extends Fragment {
    /**
     * Null when the no-argument constructor was used; onCreateView then leaves the grid empty.
     */
    public MainActivity mainActivity;
    private SharedPreferences sharedPreferences;
    private GridView gridView;
    private boolean isFullScreen;

    public CustomMenuFragment2() {
    }

    public CustomMenuFragment2(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Needs sharedPreferences and gridView, which onCreateView sets first. It builds a fresh
     * adapter each call, so calling it again redraws every cell.
     */
    public void setMenuOnGridView() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(StaticArrays.menu_name2));
        ArrayList<Integer> iconList = new ArrayList<>();
        for (int i : StaticArrays.menu_icon2) {
            iconList.add(i);
        }
        // The flag is read again on every call, so a toggle made by onFullScreenClicked shows in
        // the icon at the next rebuild.
        isFullScreen = sharedPreferences.getBoolean("isFullScreen", false);
        if (isFullScreen) {
            // Only the icon is swapped; the label at index 0 stays as it is. This expects
            // menu_icon2 to have at least one entry.
            iconList.set(0, R.drawable.fullscree_icon_on);
        }
        gridView.setAdapter(new OptionMenuAdapter(getActivity(), false, list, iconList));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_menu_fragment1, container, false);
        sharedPreferences = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        gridView = view.findViewById(R.id.custom_menuGrid1);
        if (mainActivity != null) {
            setMenuOnGridView();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the order of menu_name2 and menu_icon2. Any position above
                    // 3 only hides the bar.
                    switch (position) {
                        case 0:
                            mainActivity.onFullScreenClicked();
                            // Rebuilds the grid after the toggle so the first icon shows the flag
                            // the activity just changed.
                            setMenuOnGridView();
                            break;
                        case 1:
                            mainActivity.createShortCut();
                            break;
                        case 2:
                            mainActivity.findTextInWebView();
                            break;
                        case 3:
                            mainActivity.onShareClicked();
                            break;
                    }
                    // Runs after every tap, whichever action was chosen.
                    mainActivity.hideBottomMenuBar();
                }
            });
        }
        return view;
    }
}
