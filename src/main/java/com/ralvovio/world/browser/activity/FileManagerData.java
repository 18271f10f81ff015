/*
 * Lists the download records handed over by the launching Intent and keeps their progress up to
 * date while the screen is in the foreground. onCreate reads the parcelled list, applies the
 * reader-mode tint and binds the list to a vertical RecyclerView through the adapter. A broadcast
 * receiver is registered in onResume and removed in onPause. While registered, each progress
 * broadcast updates the downloaded size of the matching row.
 */
package com.ralvovio.world.browser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.world.browser.Adapter.DownloadFileAdapter;
import com.ralvovio.world.browser.Model.DownloadDataModel;
import com.ralvovio.world.browser.R;

import java.util.ArrayList;

public class FileManagerData extends AppCompatActivity {

    private ArrayList<DownloadDataModel> dataList;
    private RecyclerView managerDataRecyclerView;
    private RelativeLayout back_btn,fileDataLayout;
    private DownloadFileAdapter adapter;
    private SharedPreferences sharedPreferences;

    /**
     * Moves the progress of the row whose id a running download reports.
     */
    private final BroadcastReceiver downloadedSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a position extra gives -1, which matches a row only if a record
            // has that id. The loop checks every row, so rows that share an id are all updated.
            int id = intent.getIntExtra("position", -1);
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId() == id) {
                    // A broadcast without downloadedSize sets the row's size to 0.
                    // notifyItemChanged(i) redraws only that row.
                    dataList.get(i).setDownloadingSize(intent.getIntExtra("downloadedSize", 0));
                    adapter.notifyItemChanged(i);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("ReceiveDownloadedSize");
        // On API 33 (Tiramisu) and later the receiver is registered as not exported, so other apps
        // cannot deliver to it; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadedSizeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadedSizeReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Progress broadcasts sent while the screen is
        // paused never reach the list.
        unregisterReceiver(downloadedSizeReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation replaces the default transition of the activity that
        // super.onBackPressed() just finished.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_data_activity);

        managerDataRecyclerView=findViewById(R.id.managerDataRecyclerView);
        fileDataLayout=findViewById(R.id.fileDataLayout);

        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sharedPreferences=getSharedPreferences("MyPrefrance",Context.MODE_PRIVATE);
        // Reader mode lays a light-yellow color drawable over the whole layout as its foreground
        // instead of restyling each view.
        if (sharedPreferences.getBoolean("isReaderMode",false))
        {
            ColorDrawable colorDrawable =new ColorDrawable(getResources().getColor(R.color.light_yellow));
            fileDataLayout.setForeground(colorDrawable);
        }


        // The caller must put the list under the fileLists key, because the size check below needs
        // a non-null list.
        dataList= getIntent().getParcelableArrayListExtra("fileLists");

        // With an empty list no adapter is created and the RecyclerView stays empty. The receiver
        // loop then finds no rows, so it never touches the adapter.
        if (dataList.size()>0)
        {
            adapter =new DownloadFileAdapter(this,dataList);
            managerDataRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            managerDataRecyclerView.setAdapter(adapter);
        }

    }
}
