/*
 * Photo variant of the scan grid. Once the activity exists, it registers with the ScanManager
 * singleton, builds the list and ad header, and starts a "photo" scan. Each item found is passed
 * to addItem, and progress and completion go to selectListener with size 0. The registration is
 * removed in onDestroy.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrenia.seach.R;
import com.solrenia.seach.databinding.FragmentAlbumBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;

import app.main.core.util.ScanManager;
import app.main.core.util.PathHelper;
import app.util.ads.AdUnit;

/**
 * 扫描并显示图片的页面
 */
public class ScanPhotoFragment extends ScanBaseFragment implements ScanManager.ScanListener {

    public FragmentAlbumBinding binding;

    // 为true时由rootPath得出扫描路径，否则使用ControllerModel.startScanFile
    public static boolean useCurrentPath = false;

    public ScanPhotoFragment() {
        // Required empty public constructor
    }

    /**
     * Writes a static flag, so the choice holds for every ScanPhotoFragment created later, not
     * just this one.
     */
    public static ScanPhotoFragment newInstance(boolean state) {
        useCurrentPath = state;
        return new ScanPhotoFragment();
    }

    @Override
    public void onScanItemAdded(ScanBean scanBean) {
        super.addItem(scanBean);
    }

    @Override
    public void onScanFinished(int count) {
        // selectListener must be set through setSelectListener before the scan reports progress or
        // completion.
        selectListener.onScanFinished(count, 0);
    }

    @Override
    public void onScanProgress(int count) {
        selectListener.onScanProgress(count, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered before startScan is called. setupList must come before setupAds, which adds
        // the ad header to the adapter it creates.
        ScanManager.getInstance().addListener(this); // 设置监听

        // 这里是RecyclerView显示图片的地方
        setupList(binding.photoList, "photo");

        setupAds(AdUnit.NATIVE_SCAN_PHOTO);

        String currentPath = ControllerModel.startScanFile;
        if (useCurrentPath) {
            currentPath = PathHelper.getScanPath(rootPath);
        }

        // 开始扫描这个文件夹的图片
        ScanManager.getInstance().startScan(currentPath, "photo");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        ScanManager.getInstance().removeListener(this);
        super.onDestroy();
    }

}
