/*
 * Lists recoverable photos or videos found under ControllerModel.recoverPath in a five-column grid
 * and opens a tapped file in an external viewer. The static mediaType, set by start, picks the
 * title, the empty-state art and which files the scan keeps. The scan runs on the UiUtils task
 * executor, and each accepted file is posted to the adapter on the UI thread. When the task ends,
 * the loading popup is dismissed and an EmptyStateUpdater is posted.
 */
package com.solrenia.seach.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BasePopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.adaper.ScanAdapter;
import com.solrenia.seach.databinding.ActivityRestoreBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;

import app.restore.EmptyStateUpdater;
import app.util.FileScanner;
import app.util.UiUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DeferredRunnable;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class RestoreActivity extends BaseActivity implements View.OnClickListener {

    public ActivityRestoreBinding binding;

    /**
     * Static and shared by every instance, it keeps whatever value the last start call left.
     */
    public static String mediaType = "";

    public ScanAdapter scanAdapter;
    public List<ScanBean> scanBeans;
    /**
     * Posts an EmptyStateUpdater to the UI thread. Both scan callbacks run it once the scan ends,
     * on success or failure.
     */
    public UiAction uiAction;

    public BasePopupView loadingPopup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_restore);
        binding.setOnClickListener(this);

        // Order matters here. updateEmptyView needs binding, and scanFiles needs uiAction,
        // loadingPopup and scanAdapter, which must exist before it starts. setItemClickListener
        // also needs the adapter from initRecycler.
        initUiAction();
        updateEmptyView();
        createNativeAdPopup();
        initRecycler();

        scanFiles();

        setItemClickListener();

    }

    private void createNativeAdPopup() {
        // Touching outside cannot dismiss the popup, so it stays until setLoading(false) runs
        // after the scan.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asLoading(getString(R.string.native_ad_content));
    }

    private void setItemClickListener() {
        scanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String url = String.valueOf(scanAdapter.getData().get(position).getFilePath());
                File file = new File(url);
                openFile(file);
            }
        });
    }

    private void initRecycler() {
        // GridLayoutManager extends LinearLayoutManager, so this variable holds a five-column grid
        // that scrolls vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.restoreList.setLayoutManager(layoutManager);

        scanBeans = new ArrayList<>();
        // The adapter starts from the empty scanBeans list, and items arrive later through
        // addScanBean.
        scanAdapter = new ScanAdapter(R.layout.item_file_scan, scanBeans, this);
        binding.restoreList.setAdapter(scanAdapter);
    }

    private void updateEmptyView() {
        // With a null mediaType none of these texts are set, and the layout keeps its own
        // defaults.
        if (mediaType != null) {
            switch (mediaType) {
                case "photo":
                    binding.restoreTitle.setText(getString(R.string.restore_photos));
                    binding.emptyImage.setImageResource(R.drawable.ic_empty_photos);
                    binding.emptyTitle.setText(getString(R.string.restore_empty_photos));
                    break;
                case "video":
                    binding.restoreTitle.setText(getString(R.string.restore_videos));
                    binding.emptyImage.setImageResource(R.drawable.ic_empty_videos);
                    binding.emptyTitle.setText(getString(R.string.restore_empty_videos));
                    break;
                // Any other type, including "", gets the generic files title but reuses the photo
                // empty-state art and text.
                default:
                    binding.restoreTitle.setText(getString(R.string.restore_files));
                    binding.emptyImage.setImageResource(R.drawable.ic_empty_photos);
                    binding.emptyTitle.setText(getString(R.string.restore_empty_photos));
                    break;
            }
        }
    }

    private void initUiAction() {
        uiAction = () -> RestoreActivity.this.runOnUiThread(new EmptyStateUpdater(RestoreActivity.this));
    }

    private void setLoading(boolean loading) {
        // Posted to the UI thread because the scan task and its callbacks may call this from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loadingPopup.show();
                } else {
                    loadingPopup.dismiss();
                }
            }
        });
    }

    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, RestoreActivity.class);
        activity.startActivity(intent);
        // mediaType is assigned after startActivity, and the new screen reads it only when its
        // onCreate runs later, so it sees this value.
        mediaType = type;
    }

    public interface UiAction {
        void run();
    }

    private void openFile(File file) {
        Intent intent = new Intent();
        // 设置intent的data和Type属性。
        Uri apkUri = FileProvider.getUriForFile(this, "com.game.humpbackwhale.recover.master.fileProvider", file);
        // Any file that FileScanner does not report as video is offered to viewers as an image.
        intent.setDataAndType(apkUri, FileScanner.isVideo(file) ? "video/*" : "image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // 跳转到新的Activity
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no installed app handles the type, the error is only printed and the user sees
            // nothing.
            e.printStackTrace();
        }
    }

    private void scanFiles() {
        UiUtils
                .getTaskExecutor()
                .when(new DeferredRunnable<File>() {
                    @Override
                    public void run() {
                        try {
                            // The popup goes up from inside the task, so it appears when the scan
                            // actually starts.
                            setLoading(true);
                            // The filter does the real work: each kept file is added to the list
                            // inside accept, so the grid fills while the scan is still running.
                            FileScanner
                                    .scan(ControllerModel.recoverPath, new FileFilter() {
                                        @Override
                                        public boolean accept(File pathname) {
                                            // Null entries and directories are never listed.
                                            if (pathname == null || pathname.isDirectory()) {
                                                return false;
                                            }
                                            // A "photo" scan also keeps videos: the cases fall through
                                            switch (mediaType) {
                                                case "photo":
                                                    if (FileScanner.isImage(pathname)) {
                                                        ScanBean bean = new ScanBean("photo", FileUtils.getFileExtension(pathname), pathname.getPath(), FileUtils.getLength(pathname), pathname.lastModified());
                                                        addScanBean(bean);
                                                        return true;
                                                    }
                                                case "video":
                                                    if (FileScanner.isVideo(pathname)) {
                                                        ScanBean bean = new ScanBean("video", FileUtils.getFileExtension(pathname), pathname.getPath(), FileUtils.getLength(pathname), pathname.lastModified());
                                                        addScanBean(bean);
                                                        return true;
                                                    }
                                                // With a "video" type only videos are kept, and any
                                                // other type keeps nothing.
                                                default:
                                                    return false;
                                            }
                                        }
                                    }, false);
                        } catch (Exception ex) {
                            // Every Exception is caught here, so the task still completes normally
                            // and the done callback, not fail, dismisses the popup.
                            LogUtils.d("RestoreActivity", ex);
                        }
                    }
                })
                .fail(new FailCallback<Throwable>() {
                    @Override
                    public void onFail(Throwable throwable) {
                        // fail and done end the same way: hide the popup, then refresh the empty
                        // state through uiAction.
                        setLoading(false);
                        uiAction.run();
                        LogUtils.d(throwable.getMessage());
                    }
                })
                .done(new DoneCallback<Void>() {
                    @Override
                    public void onDone(Void unused) {
                        setLoading(false);
                        uiAction.run();
                    }
                });
    }


    private void addScanBean(ScanBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // addData runs only on the UI thread, because accept may be called on the task's
                // thread.
                scanAdapter.addData(bean);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back control is handled here; other clicks sent to this listener are ignored.
        if (view.getId() == R.id.restore_back) {
            finish();
        }
    }

    /**
     * These static accessors let code outside the activity reach its binding and adapter.
     */
    public static ActivityRestoreBinding getBinding(RestoreActivity activity) {
        return activity.binding;
    }

    public static ScanAdapter getScanAdapter(RestoreActivity activity) {
        return activity.scanAdapter;
    }
}
