/*
 * Base class for the scan result grids. setupList builds a five-column grid over a ScanAdapter
 * that starts empty, and addItem adds results to it on the UI thread. setupAds puts a native ad in
 * the adapter header and preloads an interstitial and rewarded ads. A throttled click opens the
 * item after an interstitial when one is ready, otherwise at once. Photos open in a popup viewer
 * and videos in ViewerActivity, and both report back to onResult, which recovers the file in a
 * background task and marks the item. onAttach must set activity, and setupList must run before
 * setupAds or addItem, because both use adapter.
 */
package com.solrenia.seach.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.InterstitialAd;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.ViewerActivity;
import com.solrenia.seach.adaper.ScanAdapter;
import com.solrenia.seach.dialog.ViewerDialog;
import com.solrenia.seach.model.ScanBean;
import com.solrenia.seach.util.ads.AdMobManager;

import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;
import app.viewer.image.ViewerImageLoader;
import app.util.UiUtils;
import app.util.FileScanner;
import app.common.lib.util.StorageDirs;
import app.callback.ResultListener;
import app.util.ads.AdUnit;

import jonathanfinerty.once.Once;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jdeferred.DeferredRunnable;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class ScanBaseFragment extends BaseFragment implements ResultListener {

    public Activity activity;

    public ScanAdapter adapter;
    public OnSelectListener selectListener;
    public String groupName;

    /**
     * Only stored and returned through setPosition and getPosition. The click and result handlers
     * use their own position parameters.
     */
    public int position;
    public String currentPath;
    /**
     * Root for photo and video recovery in onResult, and the base from which subclasses derive a
     * scan path.
     */
    public String rootPath = StorageDirs.getMediaRootPath();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setupList(RecyclerView recyclerView, String type) {
        // 这里是RecyclerView显示图片的地方
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity,5);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<ScanBean> newList = new ArrayList<>();
        adapter = new ScanAdapter(R.layout.item_file_scan, newList, activity);
        recyclerView.setAdapter(adapter);
        setupItemClick(type);
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setupAds(AdUnit adUnit) {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.my_template_view, null, false);
        // The header takes adapter position 0, so data index i shows at adapter position i + 1,
        // which onResult relies on.
        adapter.setHeaderView(headerView);
        TemplateView adTemplate = headerView.findViewById(R.id.admob_native);
        AdMobManager.getInstance(activity).loadNativeAd(activity, adTemplate, adUnit);
        AdMobManager.getInstance(activity).preloadInterstitials(activity, new AdUnit[]{AdUnit.INTERSTITIAL_VIEW});
        AdMobManager.getInstance(activity).preloadRewardedAds(activity, AdUnit.REWARDED_RESTORE);
    }

    public void setupItemClick(String type) {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // beenDone is true if clickMark was marked in the last 500 ms, so repeat taps within
            // that window are ignored.
            if (!Once.beenDone(TimeUnit.MILLISECONDS, 500, "clickMark")) {
                Once.markDone("clickMark");
                // 在这里按照位置来预览图片
                InterstitialAd interstitialAd = AdMobManager.getInstance(activity).getInterstitialAd(activity, AdUnit.INTERSTITIAL_VIEW, result -> {
                    openItem(view, type, position);
                });
                if (AdMobManager.getInstance(activity).isInterstitialReady(interstitialAd)) {
                    AdMobManager.getInstance(activity).showInterstitial(interstitialAd);
                } else {
                    openItem(view, type, position);
                }
            }
        });
    }

    private void openItem(View view, String type, int position) {
        // position indexes adapter.getData(). Types other than "photo" and "video" look up the
        // path but open nothing.
        String path = adapter.getData().get(position).getFilePath();
        if (type.equals("photo")) {
            showImageViewer(view, path, position, this);
        }
        if (type.equals("video")) {
            // 视频用ViewerActivity预览
            ViewerActivity.start(activity, path, type, position, this);
        }
    }

    // 显示图片预览页面
    private void showImageViewer(View view, String imageUrl, int position, ResultListener listener) {
        // ViewerDialog receives the listener, so its result comes back to onResult.
        ImageViewerPopupView imageViewerPopupView = new ViewerDialog(activity, position, "photo", imageUrl, listener);
        imageViewerPopupView
                .setSingleSrcView(view.findViewById(R.id.item_scan_image), imageUrl)//被点击imageView对象作为动画开始和结束的目标
                .setXPopupImageLoader(new ViewerImageLoader())//图片加载器
                .isShowPlaceholder(false);
        new XPopup.Builder(getContext()).asCustom(imageViewerPopupView).show();
    }


    /**
     * Posting to the UI thread lets scanner callbacks call this from other threads. An exception
     * while adding is logged and that item is dropped.
     */
    public void addItem(ScanBean scanBean) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.addData(scanBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity)context;
    }

    public void setGroupName(String name) {
        groupName = name;
    }

    @Override
    public void onResult(int position, String result, String filePath) {
        // The recovery runs as a background task. With a null result nothing is recovered, and
        // nothing is marked or shown.
        UiUtils.getTaskExecutor().when(new DeferredRunnable<String>() {
            @Override
            public void run() {
                if (result != null) {
                    // "photo" and "video" are recovered relative to rootPath. Any other non-null
                    // result goes to recoverFile with only the file path. currentPath is written
                    // here on the background thread and read later in onDone.
                    switch (result) {
                        case "photo":
                            currentPath = FileScanner.recoverPhoto(rootPath, filePath);
                            break;
                        case "video":
                            currentPath = FileScanner.recoverVideo(rootPath, filePath);
                            break;
                        default:
                            currentPath = FileScanner.recoverFile(filePath);
                    }
                }
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable throwable) {
                // Failures are logged and shown as a toast with the exception message added to the
                // failure text.
                LogUtils.d(throwable.getMessage());
                ToastUtils.showShort(activity.getString(R.string.recover_failed) + throwable.getMessage());
            }
        }).done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void aVoid) {
                if (result == null) return;
                // On the UI thread the item is flagged as recovered and redrawn one position later
                // to skip the ad header, for example data index 3 is refreshed at adapter position
                // 4.
                activity.runOnUiThread(() -> {
                    String toast = activity.getString(R.string.recover_file);
                    ToastUtils.showShort(toast + currentPath);
                    adapter.getData().get(position).setRecovery(true);
                    adapter.notifyItemChanged(position + 1);
                });
            }
        });
    }

    /**
     * Callbacks for the hosting screen, set through setSelectListener. The scan subclasses report
     * progress and completion here with size 0.
     */
    public interface OnSelectListener {
        void onEditModeChanged(boolean isEditMode);

        void onItemSelected(int count, int size);

        void onScanFinished(int count, int size);

        void onScanProgress(int count, int size);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
