/*
 * Scans one directory with the activity's file filter and passes any files found to
 * RecoveryManager's sweep task as an AlbumLoadTask. It then bumps the activity's foundCount unless
 * the task was cancelled meanwhile. Each instance takes a fresh taskId from the shared counter.
 */
package app.media.task;

import com.solrenia.seach.activity.AbstractActivity;

import app.recovery.core.RecoveryManager;
import app.util.FileScanner;

import java.io.File;
import java.util.List;

public abstract class DirectoryScanTask extends BaseTask<AbstractActivity> {
    public File directory;

    public DirectoryScanTask(AbstractActivity activity,File directory) {
        this.activity = activity;
        this.directory = directory;
        this.taskId = idCounter.incrementAndGet();
    }

    @Override
    public void execute() {
        if(cancelled)return;
        List<File> files = FileScanner.listFiles(directory,activity.getFileFilter(),true);
        if(files!= null){
            RecoveryManager.getInstance().getSweepTask().submit(new AlbumLoadTask(activity,files));
        }
        if(!cancelled)activity.foundCount.incrementAndGet();
    }
}
