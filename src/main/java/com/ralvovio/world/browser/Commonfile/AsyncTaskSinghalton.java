/*
 * Keeps one process-wide list of DownloadFileAsynkTask objects, reached through getInstance, which
 * callers add to, read back or replace as a whole.
 */
package com.ralvovio.world.browser.Commonfile;

import com.ralvovio.world.browser.asynktask.DownloadFileAsynkTask;

import java.util.ArrayList;

public class AsyncTaskSinghalton {
    private ArrayList<DownloadFileAsynkTask> asyncTasks = new ArrayList<DownloadFileAsynkTask>();

    private static AsyncTaskSinghalton asyncTaskList;

    private AsyncTaskSinghalton() {

    }

    /**
     * Creates the instance on the first call; every later call returns that same object and its
     * list.
     */
    public static AsyncTaskSinghalton getInstance() {
        if (asyncTaskList == null) {
            asyncTaskList = new AsyncTaskSinghalton();
        }
        return asyncTaskList;
    }

    public void addAsyncTask(DownloadFileAsynkTask asyncTech) {
        asyncTasks.add(asyncTech);
    }

    public ArrayList<DownloadFileAsynkTask> getAsyncTasks() {
        return asyncTasks;
    }

    /**
     * Swaps the list reference itself, so tasks added earlier are not returned by getAsyncTasks
     * unless they are in the new list.
     */
    public void setAsyncTasks(ArrayList<DownloadFileAsynkTask> asyncTasks) {
        this.asyncTasks = asyncTasks;
    }
}
