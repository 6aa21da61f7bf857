/*
 * Pager-based activity using VideoPhotoSettingBean that shows albums grouped by date in fragments
 * of a ViewPager. initPager must run before the fragment lookups, since they use viewPager and
 * pagerAdapter. processMessage takes a map of date keys to album lists and merges it into the
 * current fragment's sectioned adapter: unknown dates get new sections, known dates are appended
 * to, and sections that gain data are inserted at their place in newest-first order.
 * isAlbumAccepted filters albums by recovery directory, size, file suffix and date range.
 * refreshList posts progress, updates the cancel state and tries to finish the scan on each call.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solrenia.seach.R;
import com.solrenia.seach.adaper.MyFragmentPagerAdapter;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.VideoPhotoSettingBean;

import app.recovery.core.RecoveryHandler;
import app.recovery.core.RecoveryManager;
import app.recovery.core.RecoveryView;
import app.recovery.core.sched.Scheduler;
import app.recovery.core.sched.Task;
import app.media.task.AlbumLoadTask;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPagerActivity<T extends AbstractSection> extends AbstractActivity<VideoPhotoSettingBean> {

    public ViewPager viewPager;
    public MyFragmentPagerAdapter pagerAdapter;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base setup; subclasses call initPager themselves.
        super.onCreate(savedInstanceState);
    }

    public void onPagerInit() { }

    /**
     * Adds a task only when the poll task exists; its execute does nothing and its postDelayed
     * reschedules it through Scheduler. Each call adds another task.
     */
    public void registerScanListener() {
        if (scanManager.getPollTask() != null) {
            scanManager.getPollTask().add(new Task() {
                @Override
                public void execute() {
                }

                @Override
                public void postDelayed(long delay) {
                    Scheduler.schedule(this, delay);
                }
            });
        }
    }

    @Override
    public void clearData() {
        // Runs from the base onDestroy; here it only adds a poll task through
        // registerScanListener.
        registerScanListener();
    }

    @Override
    public List<AlbumBean> getAlbums() {
        // null when the pager is not built yet or nothing is buffered for any page.
        if (viewPager == null) {
            return null;
        }
        if (albumsByPage.isEmpty()) {
            return null;
        }
        // A page with no entry gives a null list, and the method then returns an empty result.
        List<AlbumBean> pageAlbums = albumsByPage.get(viewPager.getCurrentItem());
        List<AlbumBean> result = new ArrayList<>();
        if (pageAlbums != null && !pageAlbums.isEmpty()) {
            // Each taken album is removed from the shared buffer so no later call returns it
            // again. Example: three buffered albums give one per call while scanning, or all three
            // at once otherwise.
            Iterator<AlbumBean> iterator = pageAlbums.iterator();
            while (iterator.hasNext()) {
                result.add(iterator.next());
                iterator.remove();
                // 扫描进行中时每次只取一条
                if (scanning) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public abstract String getRootPath();

    public AbstractFragment getCurrentFragment() {
        //获取fragment管理器
        fragmentManager = getSupportFragmentManager();
        // Needs initPager to have run; returns null when the adapter has no fragment for the
        // current page yet.
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            return (AbstractFragment) fragment;
        }
        return null;
    }

    public FragmentManager getPagerFragmentManager() {
        return fragmentManager;
    }

    public AbstractFragment getOtherFragment() {
        //获取fragment管理器
        fragmentManager = getSupportFragmentManager();
        // Page 0 looks up page 1, and every other page looks up page 0.
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem() == 0 ? 1 : 0);
        if (fragment != null) {
            return (AbstractFragment) fragment;
        }
        return null;
    }

    public void startScan() {
        // Albums already held in RecoveryManager.albumMap are queued for loading on the sweep task
        // before the scanning flag is raised.
        if (!RecoveryManager.albumMap.isEmpty()) {
            RecoveryManager.getInstance().getSweepTask().add(new AlbumLoadTask(this, RecoveryManager.albumMap.values()));
        }
        scanning = true;

        getRootPath();
    }

    public void initPager() {
        // viewpager must exist in the layout set by then; the adapter is built on the support
        // fragment manager and the pager opens at page 0.
        registerScanListener();
        viewPager = findViewById(R.id.viewpager);
        //获取fragment管理器
        fragmentManager = getSupportFragmentManager();
        // 初始化适配器
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, this);
        // 加载适配器
        viewPager.setAdapter(pagerAdapter);
        // 设置当前位置
        viewPager.setCurrentItem(0);
    }

    public abstract T createSection(RecoveryView callout, long key, ArrayList<AlbumBean> list);

    @Override
    public boolean isAlbumAccepted(AlbumBean bean) {
        // With appSwitch on, any album whose path contains the recovery directory is rejected.
        if (setting.appSwitch && bean.getPath().contains(RecoveryManager.recoverDirectory)) {
            // 过滤恢复目录中的文件
            return false;
        }
        // Size is checked only when the unit string is "KB". Example: size 50 against a limit of
        // 100 with "KB" is rejected, while any size with "MB" passes.
        if (bean.getSize() < setting.getSizeKb() && bean.getCompany().equals("KB")) {
            return false;
        }

        // 获取文件类型过滤
        if (bean.getFileType() == 0) {
            Set<String> checkedSuffixes = setting.getPhotoType();
            if (checkedSuffixes != null && !checkedSuffixes.isEmpty()) {
                boolean flag = false;
                for (String suffix : checkedSuffixes) {
                    if (suffix.toLowerCase().contains(bean.getExtension())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    return false;
                }
            }
        }

        // 获取文件类型过滤
        if (bean.getFileType() == 1) {
            Set<String> checkedSuffixes = setting.getVideoType();
            if (checkedSuffixes != null && !checkedSuffixes.isEmpty()) {
                boolean flag = false;
                for (String suffix : checkedSuffixes) {
                    if (suffix.toLowerCase().contains(bean.getExtension())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    return false;
                }
            }
        }

        // 获取时间过滤
        if (setting.isOnlyDisplay()) {
            // The range is inclusive: a date equal to timeStart or timeEnd is kept.
            if (bean.getDate() < setting.getTimeStart() || bean.getDate() > setting.getTimeEnd()) {
                return false;
            }
        }

        return true;
    }

    private void insertSection(AbstractFragment fragment, SectionedRecyclerViewAdapter adapter, T section, int index) {
        adapter.addSection(index, section);
        // After the section is placed at index, its first adapter row is looked up and exactly
        // getSectionItemsTotal rows from there are announced as inserted.
        int position = adapter.getAdapterForSection(section).getSectionPosition();
        adapter.notifyItemRangeInserted(position, section.getSectionItemsTotal());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processMessage(Message msg) {

        AbstractFragment fragment = getCurrentFragment();
        // Without a current fragment the message is dropped and nothing is merged.
        if (fragment == null) {
            return;
        }

        // msg.obj must be a map from date key to album list; any other payload fails at this cast.
        Map<Long, ArrayList<AlbumBean>> newGroups = (Map<Long, ArrayList<AlbumBean>>) msg.obj;
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) fragment.adapter;
        List<AbstractSection> allSections = fragment.getSections();

        Map<Long, ArrayList<AlbumBean>> newSection = new HashMap<>();  // 新section
        Map<Long, ArrayList<AlbumBean>> oldSection = new HashMap<>();  // 旧section
        List<AbstractSection> addedSections = new ArrayList<>();
        List<AbstractSection> nonEmptySections = new ArrayList<>();
        // nonEmptySections holds only sections with data. deleteEnabled is true when none have data,
        // and that triggers a full rebuild below.
        for (AbstractSection section : allSections) {
            if (section.list.isEmpty()) {
                // 过略无数据的section
                continue;
            }
            nonEmptySections.add(section);
        }
        boolean deleteEnabled = nonEmptySections.isEmpty();

        // 寻找新发现的媒体文件组
        for (Long key : newGroups.keySet()) {  // 遍历发现的媒体集
            // A key counts as existing when any section in the fragment, empty or not, has that
            // date.
            boolean flag = false;
            for (AbstractSection section : allSections) {  // 遍历现有section
                if (section.getDate() == key) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                oldSection.put(key, newGroups.get(key));  // 存在于目前扫描组
            } else {
                newSection.put(key, newGroups.get(key));  // 新加入组
            }
        }

        // 将全新的section添加到数据中
        if (!newSection.isEmpty()) {
            for (Map.Entry<Long, ArrayList<AlbumBean>> entry : newSection.entrySet()) {
                ArrayList<AlbumBean> albums = entry.getValue();
                // Created empty, attached to the fragment, then filled; it joins the added and
                // non-empty lists only if it holds albums after addList.
                T createdSection = createSection(fragment, entry.getKey(), new ArrayList<>());
                fragment.addSection(createdSection);
                createdSection.addList(albums);
                if (!createdSection.list.isEmpty()) {
                    addedSections.add(createdSection);
                    nonEmptySections.add(createdSection);
                }
            }
        }

        if (!oldSection.isEmpty()) {
            Iterator<Map.Entry<Long, ArrayList<AlbumBean>>> iterator = oldSection.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, ArrayList<AlbumBean>> entry = iterator.next();
                boolean foundSection = false;
                // A date whose section already shows data gets its albums one by one through
                // section.add with the adapter, and is not treated as newly added.
                for (AbstractSection section : nonEmptySections) {
                    if (section.getDate() == entry.getKey()) {
                        ArrayList<AlbumBean> list = entry.getValue();
                        for (AlbumBean bean : list) {
                            section.add(bean, adapter);
                        }
                        foundSection = true;
                        break;
                    }
                }
                if (!foundSection) {
                    // A date whose section exists but is empty is filled with addList and treated
                    // like a new section if that leaves it with data.
                    for (AbstractSection section : allSections) {
                        if (section.getDate() == entry.getKey()) {
                            section.addList(entry.getValue());
                            if (!section.list.isEmpty()) {
                                addedSections.add(section);
                                nonEmptySections.add(section);
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Sections are reordered and inserted only when some section went from no data to data.
        if (!addedSections.isEmpty()) {
            // Newest first. Example: dates 20, 35 and 10 sort to 35, 20, 10.
            Collections.sort(nonEmptySections, new Comparator<AbstractSection>() {
                @Override
                public int compare(AbstractSection o1, AbstractSection o2) {
                    // 反序, 年月日最新排在前面
                    return Long.compare(o2.date, o1.date);
                }
            });
            // When no section had data before this message, every sorted section is added at
            // indices 0 upward followed by one full refresh.
            if (deleteEnabled) {
                // 之前没有含数据的section
                for (int i = 0; i < nonEmptySections.size(); i++) {
                    adapter.addSection(i, nonEmptySections.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                // 完整拷贝一份Section
                List<AbstractSection> adapterSections = new ArrayList<>(adapter.getSectionCount());

                for (int j = 0; j < adapter.getSectionCount(); j++) {
                    adapterSections.add((AbstractSection) adapter.getSection(j));
                }
                for (int i = 0; i < nonEmptySections.size(); i++) {
                    // Where the ids at index i differ, the sorted section is inserted at i.
                    // Example: adapter [35, 10] and sorted [35, 20, 10]: index 1 differs, 20 goes
                    // in at 1, and index 2 then matches 10.
                    if (i < adapterSections.size() && nonEmptySections.get(i).getId() != adapterSections.get(i).getId()) {
                        adapterSections.add(i, nonEmptySections.get(i));
                        insertSection(fragment, adapter, (T) nonEmptySections.get(i), i);
                    }
                }
                // 添加
                if (nonEmptySections.size() != adapterSections.size()) {
                    // Sorted sections past the end of the snapshot are appended in order. Example:
                    // adapter [35] and sorted [35, 20] inserts 20 at index 1.
                    for (int i = adapterSections.size(); i < nonEmptySections.size(); i++) {
                        insertSection(fragment, adapter, (T) nonEmptySections.get(i), i);
                    }
                }
            }
        }
    }

    @Override
    public void updateProgress() {
        // Queues the shared scanner task on the sweep task.
        RecoveryManager.getInstance().getSweepTask().add(scanner);
    }

    @Override
    public void refreshList() {
        // The progress message is skipped once stopped is set; the state update and finish attempt
        // run either way, and the finish result is ignored.
        if (!stopped) {
            onResult(RecoveryHandler.MSG_PROGRESS, null);
        }
        updateScanningState();
        tryFinishScan();
    }

    @Override
    public FileFilter getFileFilter() {
        // Returns the filter built in onCreate, which goes through canRecoverFile.
        return fileFilter;
    }

    @Override
    public void onStarted() {
        // A start callback prepares a scan only while the scanning flag is set.
        if (scanning) {
            prepareScan();
        }
    }

    @Override
    public VideoPhotoSettingBean createSetting() {
        // Called once from the base onCreate to fill the setting field.
        return new VideoPhotoSettingBean();
    }

    @Override
    public void onScanStopped() {
    }
}
