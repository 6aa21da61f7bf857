/*
 * Sorts album entries into the activity's albumsByPage lists, one list per file type, creating a
 * list the first time a type appears. Built from existing AlbumBean objects, the task adds each
 * one as it is. Built from raw files, it types each file, skips unknown ones, wraps the rest in
 * new AlbumBean objects and records them by path in RecoveryManager.albumMap. execute takes the
 * album branch whenever albums is non-null.
 */
package app.media.task;

import com.solrenia.seach.activity.AbstractActivity;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.Bean;

import app.recovery.core.RecoveryManager;
import app.util.FileTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.blankj.utilcode.util.FileUtils;

public class AlbumLoadTask extends BaseTask<AbstractActivity> {
    public Collection<AlbumBean> albums;
    public List<File> files;

    public AlbumLoadTask(AbstractActivity activity, Collection<AlbumBean> albums) {
        this.albums =albums;
        this.activity = activity;
    }

    public AlbumLoadTask(AbstractActivity activity,List<File> files) {
        this.files =files;
        this.activity = activity;
    }

    @Override
    public void execute() {
        // This branch adds every bean without checking albumMap, so repeated beans are added
        // again; only the file branch deduplicates.
        if(albums != null){
            for(AlbumBean albumBean : albums){
                int fileType = albumBean.getFileType();
                // The cast assumes albumsByPage keeps a List<Bean> under each type key.
                List<Bean> list = (List<Bean>) activity.albumsByPage.get(fileType);
                if (list == null) {
                    list = new ArrayList<Bean>();
                    activity.albumsByPage.put(fileType, list);
                }
                list.add(albumBean);
            }
        }else{
            for (File file: files) {
                int fileType = FileTypeUtil.getFileType(file);
                // Files of type TYPE_UNKNOWN are skipped before any page list is created for them.
                if(fileType == FileTypeUtil.TYPE_UNKNOWN)continue;
                List<Bean> list = (List<Bean>) activity.albumsByPage.get(fileType);
                if (list == null) {
                    list = new ArrayList<Bean>();
                    activity.albumsByPage.put(fileType, list);
                }
                // A path already in albumMap is not added again, but the empty page list for its
                // type has still been created above.
                if(!RecoveryManager.albumMap.containsKey(file.getPath())){
                    AlbumBean albumBean = new AlbumBean(fileType,file.getPath(),file.lastModified(),FileUtils.getFileExtension(file),FileUtils.getLength(file));
                    list.add(albumBean);
                    RecoveryManager.albumMap.put(albumBean.getPath(),albumBean);
                }
            }
        }
    }
}
