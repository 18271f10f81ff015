/*
 * Static helpers for a browser: a network check, clearing cache and WebView cookies, readable byte
 * sizes, file and image storage, density-based sizing, and saving lists to app-private files with
 * Java serialization. The write methods and saveDataInCache share one pattern: open a named
 * private file, which replaces its old content, write the whole list as one serialized object,
 * then close the object stream before the file stream. Each list kind has its own fixed file name,
 * so any reader must use that same name. No state is kept between calls.
 */
package com.ralvovio.world.browser.Commonfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ralvovio.world.browser.Model.AVSResults;
import com.ralvovio.world.browser.Model.DynamicResults;
import com.ralvovio.world.browser.Model.HomeMainGridResults;
import com.ralvovio.world.browser.Model.PrivateNewsResult;
import com.ralvovio.world.browser.Model.ToolsResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Utility {

    public static final String MOBILE_USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.4; en-us;" +
            " Nexus 4 Build/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";

    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML,"
            + " like Gecko) Chrome/37.0.2049.0 Safari/537.36";

    /**
     * True only when there is an active network that reports itself both available and connected;
     * with no active network, as in airplane mode, getActiveNetworkInfo gives null and the result
     * is false.
     */
    public static boolean checkInternetConnection(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes the app's cache directory and all its contents, the directory itself included,
     * through deleteDir; the success flag is dropped, so callers never see a partial delete.
     */
    public static void clearCache(Context activity) {
        deleteDir(activity.getCacheDir());
    }

    public static void clearCookies(Context context)
    {
        // From API 22 the asynchronous removeAllCookies runs with no callback, and flush writes
        // the emptied store to disk; older devices take the CookieSyncManager path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d("TAG", "Using clearCookies code for API >=" + Build.VERSION_CODES.LOLLIPOP_MR1);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d("TAG", "Using clearCookies code for API <" + Build.VERSION_CODES.LOLLIPOP_MR1);
            // Sync is started before the removals and forced with sync after stopSync, so the
            // deletions reach storage on these older WebView versions.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Gives two decimals: anything below 1 MiB is shown in kb, so 512 bytes gives 0.50 kb and 1536
     * gives 1.50 kb; 5242880 gives 5.00 mb; 1 TiB or more falls through to the raw byte count with
     * a bt suffix.
     */
    public static String convertSize(long bytes) {
        DecimalFormat value=new DecimalFormat("0.00");
        // Compared as float, like the divisions below
        float size = bytes;
        if (size < 1024f * 1024f) {
            return value.format(size / 1024f) + " kb";
        } else if (size < 1024f * 1024f * 1024f) {
            return value.format(size / (1024f * 1024f)) + " mb";
        } else if (size < 1024f * 1024f * 1024f * 1024f) {
            return value.format(size / (1024f * 1024f * 1024f)) + " gb";
        } else {
            return bytes + " bt";
        }
    }

    public static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile puts random digits between the timestamp prefix and .jpg, so two calls in
        // the same second get different names, and it creates the empty file at once; it throws
        // IOException if the file can't be created there.
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */);
        return image;
    }

    /**
     * Deletes depth-first, because File.delete refuses a non-empty directory; it stops at the
     * first child that fails, returning false and leaving the rest in place, and returns false for
     * null or a path that is neither file nor directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * The return value depends only on density, whether or not isChangeLayout is set; when it is
     * set, scaleView must be non-null with layout params, which are resized in place. Example:
     * DENSITY_XHIGH (320) returns 72 and sets height 100, width 150.
     */
    public static int getDeviceMaxSideSizeByDensity(int scrDensity, boolean isChangeLayout, View scaleView) {
        switch (scrDensity) {
            case DisplayMetrics.DENSITY_HIGH:
                // 240
                if(!isChangeLayout){
                    return 48;
                }
                scaleView.getLayoutParams().height = 75;
                scaleView.getLayoutParams().width = 100;
                return 48;
            case DisplayMetrics.DENSITY_MEDIUM:
                // 160
                if(!isChangeLayout){
                    return 36;
                }
                scaleView.getLayoutParams().height = 50;
                scaleView.getLayoutParams().width = 75;
                return 36;
            case DisplayMetrics.DENSITY_LOW:
                // 120
                if(!isChangeLayout){
                    return 32;
                }
                scaleView.getLayoutParams().height = 30;
                scaleView.getLayoutParams().width = 50;
                return 32;
            case DisplayMetrics.DENSITY_XHIGH:
                // 320
                if(!isChangeLayout){
                    return 72;
                }
                scaleView.getLayoutParams().height = 100;
                scaleView.getLayoutParams().width = 150;
                return 72;
            case DisplayMetrics.DENSITY_XXHIGH:
                // 480
                if(!isChangeLayout){
                    return 96;
                }
                scaleView.getLayoutParams().height = 150;
                scaleView.getLayoutParams().width = 200;
                return 96;
        }
        // Any density not listed above, such as 640, takes this default: 108, and 175 by 250 when
        // resizing.
        if(isChangeLayout){
            scaleView.getLayoutParams().height = 175;
            scaleView.getLayoutParams().width = 250;
        }
        return 108;
    }

    /**
     * mkdir creates only this last level, relying on getExternalFilesDir having made its parent;
     * the File is returned even if creation fails, so it may not exist.
     */
    public static File getMainDirectoryName(Context mContext) {
        //Here we will use getExternalFilesDir and inside that we will make our Demo folder

        File mainDir = new File(
                mContext.getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES), "Demo");

        //If File is not present create directory

        if (!mainDir.exists()) {
            if (mainDir.mkdir())
                Log.e("Create Directory", "Main Directory Created : " + mainDir);
        }
        return mainDir;
    }

    /**
     * createBitmap takes width first, the reverse of this method's parameters; drawing outside
     * that area is clipped. ARGB_8888 costs 4 bytes per pixel, so 1080 by 1920 needs 8294400
     * bytes.
     */
    public static Bitmap getScreenShot(Picture picture, int height, int width) {
        // Create a bitmap with the target size
        Bitmap res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(res);
        picture.draw(c);
        return res;
    }


    public static void saveDataInCache(Context context,
                                       ArrayList<String> appInfos) throws Exception {
        // Overwrites the private file popularUrlList with the whole list; exceptions go to the
        // caller.
        FileOutputStream fos = context.openFileOutput(
                "popularUrlList",
                Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(appInfos);
        oos.close();
        fos.close();
    }


    /**
     * Creates mainDir and any missing parents, then writes bm as JPEG at quality 85, replacing any
     * file of that name. The File is returned whether or not the write succeeded; failures are
     * only printed.
     */
    public static File store(Bitmap bm, String fileName, File mainDir) {
        //Create Path to save Image
        File dir = new File(mainDir.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //Create File
        File file = new File(mainDir.getAbsolutePath(), fileName);

        try {
            //Open new FileOutputSteam
            FileOutputStream fos = new FileOutputStream(file);
            //Compress BITMAP into provided FILESTREAM
            bm.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            //Flush file and close
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    public static void writeDynamicSuggetionList(Context context,
                                                 ArrayList<DynamicResults> appInfos) {
        try {
            // Unlike the other writers, exceptions are caught and printed here, so a failed save
            // is silent to callers.
            FileOutputStream fos = context.openFileOutput(
                    "dynamicSuggetion",
                    Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(appInfos);
            oos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void writeFile(Context context,
                                 ArrayList<AVSResults> appInfos, int arrayType) throws Exception {
        // A null list writes nothing and leaves any earlier file untouched.
        if (appInfos != null) {
            FileOutputStream fos;
            ObjectOutputStream oos = null;
            // arrayType picks the file: 0 appDataLists, 1 videosDataList, 2 shoppingDataLists; the
            // same list is written in each case.
            if (arrayType == 0) {
                fos = context.openFileOutput("appDataLists",
                        Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(appInfos);

            } else if (arrayType == 1) {
                //Videos Data list----Array
                fos = context.openFileOutput("videosDataList",
                        Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(appInfos);

            } else if (arrayType == 2) {
                //Shopping Data List Write in File

                fos = context.openFileOutput("shoppingDataLists",
                        Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(appInfos);

            }else{
                fos = null;
            }
                oos.close();
                fos.close();
            }
        }


    public static void writePrivateNews(Context context,
                                        ArrayList<PrivateNewsResult> privateNewsResults) throws Exception {
        // As with every writer here, the element class must implement Serializable or writeObject
        // throws NotSerializableException.
        FileOutputStream fos = context.openFileOutput("privateNewsResults",
                Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(privateNewsResults);
        oos.close();
        fos.close();
    }

    /**
     * Writes the same element type as writeHomeMainAdsData, so the two file names must stay
     * distinct or one list overwrites the other.
     */
    public static void writeMainGridData(Context context,
                                         ArrayList<HomeMainGridResults> homeMainGridResults) throws Exception {
        FileOutputStream fos = context.openFileOutput("mainGridImageList",
                Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(homeMainGridResults);
        oos.close();
        fos.close();
    }

    public static void writeHomeMainAdsData(Context context,
                                            ArrayList<HomeMainGridResults> homeMainGridResults) throws Exception {
        // Overwrites homeMainAdsLists; write errors, such as a full disk, go to the caller.
        FileOutputStream fos = context.openFileOutput("homeMainAdsLists",
                Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(homeMainGridResults);
        oos.close();
        fos.close();
    }


    //Tools Details
    public static void writeToolsData(Context context,
                                      ArrayList<ToolsResults> appInfos) throws Exception {

        // An empty list is still written, so deserializing toolsDataLists afterwards yields an
        // empty list rather than a missing file.
        FileOutputStream fos = context.openFileOutput("toolsDataLists",
                Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(appInfos);
        oos.close();
        fos.close();
    }

}
