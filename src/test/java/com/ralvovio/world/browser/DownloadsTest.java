/*
 * Checks that files fetched from a loopback HTTP server end up on disk, in the download table and
 * in the file manager screens. Each test starts MainActivity, then either lets the page's download
 * listener start a task or inserts download rows directly, and then drives the list rows' play,
 * cross and tap buttons. Background download tasks are found through the shared task singleton and
 * awaited with a timeout before the file bytes and rows are checked. The server handler reads the
 * Range header, so resumed downloads can be traced to the offset they asked for.
 */
package com.ralvovio.world.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.world.browser.Commonfile.AsyncTaskSinghalton;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.Model.DownloadDataModel;
import com.ralvovio.world.browser.activity.FileManagerData;
import com.ralvovio.world.browser.activity.MainActivity;
import com.ralvovio.world.browser.asynktask.DownloadFileAsynkTask;
import com.ralvovio.world.browser.fragment.BrowserFragment;
import com.ralvovio.world.browser.fragment.FileManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Job 10: downloads and the file manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Filled in the setup with a pattern that repeats every 256 bytes; the 5000-byte resume offset
     * is not a multiple of 256 (5000 mod 256 = 136), so a file written at the wrong offset cannot
     * still match.
     */
    private static final byte[] BODY = new byte[20000];
    private HttpServer files;
    private String base;
    /**
     * Set on the server's thread and read by the test thread; volatile makes each side see the
     * other's latest value.
     */
    private volatile String lastRange;
    /**
     * When true, the handler ignores any Range header and always answers 200 with the whole body.
     */
    private volatile boolean ignoreRange;

    @Before
    public void serveFiles() throws Exception {
        // The singleton outlives each test's database, whose row ids start again at 1.
        AsyncTaskSinghalton.getInstance().getAsyncTasks().clear();
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free loopback port; backlog 0 leaves the queue length at
        // its default.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context "/" catches every path, so every file name under the base URL gets the same
        // body.
        files.createContext("/", exchange -> {
            lastRange = exchange.getRequestHeaders().getFirst("Range");
            // The regex keeps the first run of digits before the dash, for example "bytes=5000-"
            // gives 5000; no header or ignoreRange gives 0, the whole file.
            int from = lastRange == null || ignoreRange ? 0 : Integer.parseInt(lastRange.replaceAll("\\D*(\\d+)-.*", "$1"));
            // For from = 5000 this sends the last 15,000 of the 20,000 bytes.
            byte[] part = Arrays.copyOfRange(BODY, from, BODY.length);
            // Answers 206 only for a real partial answer, and sends a fixed Content-Length equal
            // to the bytes that follow.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, part.length);
            exchange.getResponseBody().write(part);
            exchange.close();
        });
        files.start();
        // The real port is read back after start because port 0 was asked for.
        base = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/";
    }

    @After
    public void stopFiles() {
        files.stop(0);
    }

    /**
     * The file a finished download should have written under the app's folder in external storage.
     */
    private static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), "IndianBrowserDownloads/" + name);
    }

    /**
     * Reads every row of the download table into models, in the order the cursor returns them; the
     * cursor is closed before returning.
     */
    private static ArrayList<DownloadDataModel> rows() {
        ArrayList<DownloadDataModel> rows = new ArrayList<>();
        Cursor cursor = BrowserFragment.recordsDatabase.getAllData(RecordsDatabase.TABLE_DOWNLOAD_INFO);
        while (cursor.moveToNext()) {
            rows.add(new DownloadDataModel(cursor));
        }
        cursor.close();
        return rows;
    }

    /**
     * The most recently registered download task; it throws when the list is empty, which the
     * setup's clear keeps from ever finding a task left over from an earlier test.
     */
    private static DownloadFileAsynkTask lastTask() {
        ArrayList<DownloadFileAsynkTask> tasks = AsyncTaskSinghalton.getInstance().getAsyncTasks();
        return tasks.get(tasks.size() - 1);
    }

    /**
     * Opens the file list screen with the given rows as its "fileLists" extra, and idles the
     * looper briefly so the recycler binds its rows before the caller reads them.
     */
    private static RecyclerView openList(ArrayList<DownloadDataModel> list) {
        FileManagerData screen = Robolectric.buildActivity(FileManagerData.class,
                new Intent().putParcelableArrayListExtra("fileLists", list)).setup().get();
        Host.idle(10);
        return screen.findViewById(R.id.managerDataRecyclerView);
    }

    @Test
    public void aPagesDownloadLandsOnDiskInItsRowAndInTheFileManager() throws Exception {
        // The web view's download listener is the entry point a page uses; calling it starts the
        // same task a real download would.
        MainActivity main = Host.startMain(new Intent()).get();
        shadowOf(MainActivity.browserFrag.mWebView).getDownloadListener()
                .onDownloadStart(base + "report.txt", "ua", "attachment; filename=\"report.txt\"", "text/plain", BODY.length);
        assertEquals("Download started: report.txt", ShadowToast.getTextOfLatestToast());
        // The task runs off the main thread, so the test waits up to 10 seconds for it before
        // reading the file.
        lastTask().get(10, TimeUnit.SECONDS);

        assertArrayEquals(BODY, Files.readAllBytes(downloaded("report.txt").toPath()));
        DownloadDataModel row = rows().get(0);
        assertEquals("report.txt", row.getName());
        assertEquals(BODY.length, row.getTotalSize());
        assertEquals(BODY.length, row.getDownloadingSize());

        // Opens the file manager and taps grid position 3; the 1100 ms idle lets the delayed
        // activity start happen before it is read.
        main.findViewById(R.id.downloadBtn).performClick();
        ((GridView) main.findViewById(R.id.file_manager_grid)).performItemClick(null, 3, 0);
        Host.idle(1100);
        Intent documents = shadowOf(main).getNextStartedActivity();
        RecyclerView list = openList(documents.getParcelableArrayListExtra("fileLists"));
        list.getChildAt(0).performClick();
        // The row tap starts a chooser, so the viewing intent is read from the chooser's
        // EXTRA_INTENT; a content scheme shows the file is shared through a provider and not as a
        // raw path.
        Intent open = shadowOf((FileManagerData) list.getContext()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
    }

    @Test
    public void fileManagerSortsNamesByMimeTypeAndAnEmptyCategoryOnlySaysSo() {
        MainActivity main = Host.startMain(new Intent()).get();
        // One name per type, so each of the five lists must receive exactly its own name.
        for (String name : new String[]{"song.mp3", "photo.png", "notes.txt", "pack.zip", "data.xyz"}) {
            // Rows are inserted with both sizes set to 1; only the names matter for sorting.
            BrowserFragment.recordsDatabase.insertDownloadData(name, base + name, 0, 1, 1);
        }
        main.findViewById(R.id.downloadBtn).performClick();
        FileManager manager = (FileManager) main.getSupportFragmentManager().findFragmentById(R.id.downloadContainer);
        assertEquals("song.mp3", manager.musicList.get(0).getName());
        assertEquals("photo.png", manager.imageList.get(0).getName());
        assertEquals("notes.txt", manager.documentList.get(0).getName());
        assertEquals("pack.zip", manager.zipList.get(0).getName());
        assertEquals("data.xyz", manager.othersList.get(0).getName());

        ((GridView) main.findViewById(R.id.file_manager_grid)).performItemClick(null, 2, 0);
        // With these five names the category at grid position 2 has nothing, so the tap only
        // toasts and, after the delay, starts no activity.
        assertEquals("empty folder", ShadowToast.getTextOfLatestToast());
        Host.idle(1100);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void playResumesWithTheMissingRangeAndTheBroadcastMovesProgress() throws Exception {
        Host.startMain(new Intent());
        // Prepares a half-done download: the first 5000 bytes on disk and a row that records 5000
        // of 20,000.
        downloaded("").mkdirs();
        try (FileOutputStream out = new FileOutputStream(downloaded("part.bin"))) {
            out.write(BODY, 0, 5000);
        }
        BrowserFragment.recordsDatabase.insertDownloadData("part.bin", base + "part.bin", 0, BODY.length, 5000);
        RecyclerView list = openList(rows());
        // Play resumes from the stored size, so the server must see "bytes=5000-" and the file
        // must end whole.
        list.getChildAt(0).findViewById(R.id.playImg).performClick();
        lastTask().get(10, TimeUnit.SECONDS);
        // The short idle delivers the progress update on the main looper, which moves the row's
        // bar to 100.
        Host.idle(10);

        assertEquals("bytes=5000-", lastRange);
        assertArrayEquals(BODY, Files.readAllBytes(downloaded("part.bin").toPath()));
        assertEquals(BODY.length, rows().get(0).getDownloadingSize());
        assertEquals(100, ((ProgressBar) list.getChildAt(0).findViewById(R.id.downloadprogressBar)).getProgress());

        // A server that ignores the range sends the whole file again, which replaces the part.
        ignoreRange = true;
        // Cuts the file back to 5000 bytes; with the server now answering 200 and the full body,
        // the file must equal the body and not be 25,000 bytes long.
        Files.write(downloaded("part.bin").toPath(), Arrays.copyOf(BODY, 5000));
        list.getChildAt(0).findViewById(R.id.playImg).performClick();
        lastTask().get(10, TimeUnit.SECONDS);
        assertArrayEquals(BODY, Files.readAllBytes(downloaded("part.bin").toPath()));
        assertEquals(BODY.length, rows().get(0).getDownloadingSize());
    }

    @Test
    public void aRowShowsTheShareOfALargeDownloadAndKeepsItsBarWhenReused() {
        Host.startMain(new Intent());
        BrowserFragment.recordsDatabase.insertDownloadData("done.txt", base + "done.txt", 0, 10, 10);
        // 30,000,000 × 100 = 3,000,000,000, past the int maximum of 2,147,483,647; the row must
        // still show 30,000,000 of 60,000,000 as 50.
        BrowserFragment.recordsDatabase.insertDownloadData("big.iso", base + "big.iso", 0, 60000000, 30000000);
        RecyclerView list = openList(rows());
        assertEquals(50, ((ProgressBar) list.getChildAt(1).findViewById(R.id.downloadprogressBar)).getProgress());
        // Removing done.txt leaves big.iso in the first row, whose progress bar must still be
        // visible when the view is reused.
        list.getChildAt(0).findViewById(R.id.crossImg).performClick();
        Host.idle(10);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.downloadprogressBar).getVisibility());
    }

    @Test
    public void theDownloadsScreenOutlivesItsActivityAndTheAdPause() {
        ActivityController<MainActivity> controller = Host.startMain(new Intent());
        BrowserFragment.recordsDatabase.insertDownloadData("song.mp3", base + "song.mp3", 0, 1, 1);
        controller.get().findViewById(R.id.downloadBtn).performClick();
        ((GridView) controller.get().findViewById(R.id.file_manager_grid)).performItemClick(null, 0, 0);
        // The grid tap at position 0 is followed by a recreate before the delay runs out; after
        // the 1100 ms idle the recreated activity must have started nothing.
        controller.recreate();
        Host.idle(1100);
        MainActivity main = controller.get();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.downloadBtn).performClick();
        FileManager manager = (FileManager) main.getSupportFragmentManager().findFragmentById(R.id.downloadContainer);
        // The recreated activity can still open the file manager, which sorts the row into the
        // music list.
        assertEquals("song.mp3", manager.musicList.get(0).getName());
    }

    @Test
    public void aNameThatLeavesTheFolderIsRefused() throws Exception {
        MainActivity main = Host.startMain(new Intent()).get();
        // The task gets the URL and then a file name that climbs out of the download folder; it
        // must write nothing outside the folder and add no row.
        new DownloadFileAsynkTask(main, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, base + "x", "../escape.txt")
                .get(10, TimeUnit.SECONDS);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escape.txt").exists());
        assertEquals(0, rows().size());
    }

    @Test
    public void deleteCancelsTheTaskAndRemovesTheRow() {
        MainActivity main = Host.startMain(new Intent()).get();
        // 10 of 100 bytes recorded and no file on disk, so tapping the row finds nothing to open.
        BrowserFragment.recordsDatabase.insertDownloadData("gone.txt", base + "gone.txt", 0, 100, 10);
        int id = rows().get(0).getId();
        // Registers a task for that row's id in the shared singleton, as a running download would
        // be, so deleting the row has a task to cancel.
        DownloadFileAsynkTask running = new DownloadFileAsynkTask(main, true, id);
        running.id = id;
        AsyncTaskSinghalton.getInstance().addAsyncTask(running);

        RecyclerView list = openList(rows());
        list.getChildAt(0).performClick();
        assertEquals("this file is not exist in your directory", ShadowToast.getTextOfLatestToast());
        // The cross must cancel the task, drop it from the singleton, delete the row and empty the
        // adapter.
        list.getChildAt(0).findViewById(R.id.crossImg).performClick();
        assertTrue(running.isCancelled());
        assertFalse(AsyncTaskSinghalton.getInstance().getAsyncTasks().contains(running));
        assertEquals(0, rows().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
