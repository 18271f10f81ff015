/*
 * Lists downloads in a RecyclerView, one row per DownloadDataModel, and lets each row open, delete
 * or resume its file. Each bind rebuilds the file path under the external storage downloads folder
 * from the row's name, picks an icon from the MIME type, and shows the downloaded size and a
 * percent bar. The model list is a static field that each constructor call replaces. The delete
 * and resume handlers both change the shared task list from AsyncTaskSinghalton. Delete removes
 * the DOWNLOADINFO row before dropping the list entry, and resume registers a new task in the
 * shared list before starting it.
 */
package com.ralvovio.world.browser.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.world.browser.Commonfile.AsyncTaskSinghalton;
import com.ralvovio.world.browser.Commonfile.StaticArrays;
import com.ralvovio.world.browser.Commonfile.Utility;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.Model.DownloadDataModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.asynktask.DownloadFileAsynkTask;

import java.io.File;
import java.util.ArrayList;

public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.MyViewHolder> {
    /**
     * Static, so every instance, and any other code reading it, sees the list passed to the latest
     * constructor call.
     */
    public static ArrayList<DownloadDataModel> downloadDataModelList;
    Context mContext;
    /**
     * count and isPaused are reloaded from the isCount and isPlayPause preferences each time an
     * unfinished row binds.
     */
    public int count = 0;
    public boolean isPaused;
    private View view;
    public RecordsDatabase recordsDatabase;
    public static boolean isWebPage;
    private SharedPreferences pref;
    public SharedPreferences.Editor editor;
    /**
     * Shared across binds. It holds the total of the row bound most recently, which the progress
     * step in the same bind then divides by.
     */
    private int totalSize;
    public ArrayList<DownloadFileAsynkTask> downloadFileAsynkTaskList;

    public DownloadFileAdapter(Context context, ArrayList<DownloadDataModel> downloadDataModel) {
        downloadDataModelList = downloadDataModel;
        mContext = context;
        recordsDatabase = new RecordsDatabase(context);
        pref = context.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        editor = pref.edit();
        downloadFileAsynkTaskList = AsyncTaskSinghalton.getInstance().getAsyncTasks();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the view itself and
        // the parent supplies the layout params.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.downloadfileadapter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return downloadDataModelList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The path depends only on the row's name, so two rows with the same name refer to the
        // same file.
        String filePath = Environment.getExternalStorageDirectory().toString() + "/IndianBrowserDownloads/" + downloadDataModelList.get(position).getName();
        final File file = new File(filePath);
        // The MIME type comes only from the file extension. For unknown extensions it is null, and
        // the row gets the layout's icon.
        final String mType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
        holder.fileName.setText(downloadDataModelList.get(position).getName());
        totalSize = downloadDataModelList.get(position).getTotalSize();
        int downloadingSize = downloadDataModelList.get(position).getDownloadingSize();

        holder.downloadingfilesize.setText(Utility.convertSize(downloadingSize));
        // The MIME prefix picks an icon slot: audio 0, image 1, video 2, text 3. Zip, rar and
        // octet-stream share 4, and any other known type gets 5. For example, a .mp3 name gives
        // audio/mpeg and slot 0.
        if (mType != null) {
            if (mType.startsWith("audio")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[0]);
            } else if (mType.startsWith("image")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[1]);
            } else if (mType.startsWith("video")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[2]);
            } else if (mType.startsWith("text")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[3]);
            } else if (mType.startsWith("application/zip")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[4]);
            } else if (mType.startsWith("application/x-rar-compressed")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[4]);
            } else if (mType.startsWith("application/octet-stream")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[4]);
            } else {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[5]);
            }
        } else {
            holder.fileTypeImg.setImageResource(R.drawable.other_icon);
        }


        // A row counts as finished when its downloaded bytes equal its total. Finished rows hide
        // both the progress bar and the resume button.
        if (downloadDataModelList.get(position).getTotalSize() == downloadDataModelList.get(position).getDownloadingSize()) {
            // INVISIBLE keeps the bar's space in the row, while GONE on the button removes its
            // space.
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.playImg.setVisibility(View.GONE);
        } else {
            isPaused = pref.getBoolean("isPlayPause", false);
            count = pref.getInt("isCount", 0);
            // A holder last bound to a finished row had both hidden.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.playImg.setVisibility(View.VISIBLE);

        }


        try {
            // Integer percent, counted in long: 512 of 2048 bytes gives 25. A total of zero throws
            // ArithmeticException; the catch logs it and leaves the progress unchanged.
            int progress = (int) (downloadingSize * 100L / totalSize);
            holder.progressBar.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Opens the file through a chooser only if it exists as a regular file. A partly
        // downloaded file also passes this check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file.isFile()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri fileUri = FileProvider.getUriForFile(
                                mContext,
                                mContext.getApplicationContext().getPackageName() + ".my.package.name.provider",
                                new File(filePath));
                        // The read grant lets the chosen app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(fileUri, mType);
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), mType);
                    }

                    mContext.startActivity(Intent.createChooser(intent, "Open with:"));
                } else {

                    Toast.makeText(mContext, "this file is not exist in your directory", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancels the running task whose id matches this row. The index i found in
        // downloadFileAsynkTaskList is then removed from the singleton's list, so the two must
        // line up. Next the database row is deleted, and the list entry goes and rows rebind only
        // if at least one row was deleted.
        holder.crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < downloadFileAsynkTaskList.size(); i++) {
                    if (downloadFileAsynkTaskList.get(i).id == downloadDataModelList.get(position).getId()) {
                        // cancel(true) also interrupts the task's thread if it is already running.
                        downloadFileAsynkTaskList.get(i).cancel(true);
                        AsyncTaskSinghalton.getInstance().getAsyncTasks().remove(i);
                        break;
                    }
                }

                if (recordsDatabase.deleteRow(downloadDataModelList.get(position).getId(), "DOWNLOADINFO") > 0) {
                    downloadDataModelList.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        holder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes this row's download from the bytes already on disk, under the row's id.
                DownloadDataModel model = downloadDataModelList.get(position);
                DownloadFileAsynkTask task = new DownloadFileAsynkTask(mContext, true, model.getId());
                AsyncTaskSinghalton.getInstance().addAsyncTask(task);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, model.getUrl(), model.getName());
                // The button stays hidden after starting; a later bind of a still unfinished row
                // shows it again.
                holder.playImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Holds one row's views, looked up once when the holder is made so each bind only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView fileTypeImg, crossImg, playImg;
        public TextView fileName, downloadingfilesize;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);

            fileName = view.findViewById(R.id.downloadFileName);
            fileTypeImg = view.findViewById(R.id.fileTypeImage);
            downloadingfilesize = view.findViewById(R.id.downloadingfilesize);
            progressBar = view.findViewById(R.id.downloadprogressBar);
            crossImg = view.findViewById(R.id.crossImg);
            playImg = view.findViewById(R.id.playImg);
        }
    }
}
