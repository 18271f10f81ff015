/*
 * Downloads one URL into a folder on external storage on a background thread, resuming from the
 * bytes of any file already there with that name. doInBackground passes the URL and file name to
 * downloadFile, which takes a database row id, appends each chunk to the file and, after every
 * chunk, broadcasts the running byte count with that id and writes the count to BrowserFragment's
 * database. Any exception ends the download and is only logged.
 */
package com.ralvovio.world.browser.asynktask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.ralvovio.world.browser.fragment.BrowserFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileAsynkTask  extends AsyncTask<String, String, Void> {

    private int lengthOfFile;
    private int downloadedSize=0;
    private File file;
    private HttpURLConnection connection;
    private BufferedOutputStream output;
    private Context mContext;
    /**
     * Database row of this download: a newly inserted row, or listId when resuming.
     */
    public  int id;
    private static int bufferLength;
    private boolean isPausePlay;
    private int listId;

    public DownloadFileAsynkTask(Context mContext,boolean isPausePlay) {
        this.mContext = mContext;
        this.isPausePlay = isPausePlay;
    }

    public DownloadFileAsynkTask(Context mContext, boolean isPausePlay, int listId) {
        this.mContext = mContext;
        this.isPausePlay = isPausePlay;
        this.listId = listId;
    }

    private void downloadFile(String fileURL, String fileName) {

        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/IndianBrowserDownloads/";
        try {
            URL url = new URL(fileURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("HEAD");
            connection.disconnect();
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(savePath + fileName);
            // Canonical paths resolve '..' segments, so a name such as '../x.apk' that lands
            // outside the download folder is rejected; the IOException falls to the catch below
            // and nothing is written.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (file.exists()) {
                downloadedSize = (int) file.length(); //resume from the bytes already on disk
                // Example: a 1000-byte partial file sends 'bytes=1000-', asking only for the rest.
                connection.setRequestProperty("Range", "bytes=" + (downloadedSize) + "-");
            } else {
                file.createNewFile();
                connection.setRequestProperty("Range", "bytes=" + (downloadedSize) + "-");
            }
            // For a ranged reply this is the length of the remaining part, not of the whole file;
            // it is -1 when the server sends no length.
            lengthOfFile = connection.getContentLength();
            // A server that ignores the range answers 200 with the whole file, which then
            // replaces the partial one.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) downloadedSize = 0;
            // A fresh download inserts a database row and takes its id; a resumed one reuses the
            // row id given to the constructor.
            if(!isPausePlay){
                id = (int) BrowserFragment.recordsDatabase.insertDownloadData(fileName, fileURL,0,lengthOfFile, downloadedSize);
            }else{
                id = listId;
            }
            // writing stream, appended after any bytes already downloaded
            output = new BufferedOutputStream(new FileOutputStream(file, downloadedSize > 0), 8192);
            InputStream inputStream = connection.getInputStream();
            byte[] data = new byte[8192]; //download buffer
            // read returns -1 at end of stream, which ends the loop; cancel() also stops it after
            // the current chunk, and the bytes written so far are flushed and closed below.
            while ((bufferLength = inputStream.read(data)) > 0 && !isCancelled()) {
                downloadedSize += bufferLength;
                output.write(data, 0, bufferLength);
                Intent i = new Intent("ReceiveDownloadedSize");
                i.putExtra("downloadedSize", downloadedSize);
                i.putExtra("position",id);
                mContext.sendBroadcast(i);
                BrowserFragment.recordsDatabase.updateDownloadingSize(downloadedSize,id);
            }
                output.flush();
                output.close();
                inputStream.close();
        } catch (Exception e) {
            Log.e("exception=========>",e.toString());
        }
    }

    @Override
    public Void doInBackground(String... strings) {
        downloadFile(strings[0], strings[1]);
        return null;
    }
}
