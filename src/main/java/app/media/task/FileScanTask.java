/*
 * Concrete directory scan that adds nothing to DirectoryScanTask's behaviour.
 */
package app.media.task;

import com.solrenia.seach.activity.AbstractActivity;

import java.io.File;

public class FileScanTask extends DirectoryScanTask {

    public FileScanTask(AbstractActivity activity, File directory) {
        super(activity, directory);
    }

}
