/*
 * Groups the activity's album entries by calendar day and reports the groups through the
 * activity's onResult with MSG_GROUPS. Each entry's date is truncated to local midnight by
 * startOfDay, and that timestamp is the group key. Nothing runs if the task is cancelled or the
 * activity is stopped when execute starts.
 */
package app.media.task;

import com.solrenia.seach.activity.AbstractActivity;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.Bean;

import app.recovery.core.RecoveryHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DateGroupTask extends BaseTask<AbstractActivity> {
    public DateGroupTask(AbstractActivity activity) {
        this.activity = activity;
    }
    /**
     * Truncates a millisecond timestamp to 00:00:00.000 in the default time zone; for example
     * 09:05 and 14:30 on the same day give the same value, so both entries land in one group.
     */
    public static long startOfDay(long ts) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
    @Override
    public void execute() {
        if(cancelled || activity.stopped)return;
        List<Bean> list = activity.getAlbums();
        if(list == null || list.isEmpty()){
            return;
        }
        Map<Long, List<Bean>> map = new HashMap<>();
        Iterator<Bean> listIterator = list.iterator();
        while (listIterator.hasNext()) {
            // Every element is cast to AlbumBean; within a group, entries keep the list's
            // iteration order.
            AlbumBean item = (AlbumBean) listIterator.next();
            long dayKey = startOfDay(item.getDate());
            List<Bean> group = map.get(dayKey);
            if (group == null) {
                group = new ArrayList<>();
                map.put(dayKey, group);
            }
            group.add(item);
        }
        // MSG_GROUPS carries a copy of the groups keyed by day start. An empty album list
        // returns earlier and sends nothing.
        if(!map.isEmpty())activity.onResult(RecoveryHandler.MSG_GROUPS,new HashMap<>(map));
    }
}
