/*
 * Counts merges per calendar day against the limit in the current remote config. The count and the
 * date it belongs to are kept in fields and mirrored in PrefsStore. Every read goes through
 * getTodayMergeCount, which resets the count when the day has changed. canMerge answers whether
 * one more merge fits, and incrementMergeCount records one.
 */
package com.gallarex.mitefen.service;

import android.content.Context;

import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.storage.PrefsStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MergeLimiter {
    private Context context;
    private int mergeCount;
    private String todayDate;
    private static MergeLimiter instance;

    private MergeLimiter() {
        context = BaseApplication.getInstance();
        mergeCount = PrefsStore.getInstance(context).getInt("mitefen_merge_count");
        todayDate = PrefsStore.getInstance(context).getString("mitefen_today_date", null);
    }

    public static MergeLimiter getInstance() {
        if (instance == null) {
            synchronized (MergeLimiter.class) {
                if (instance == null) {
                    instance = new MergeLimiter();
                }
            }
        }
        return instance;
    }

    /**
     * Compares today's date in the device's default time zone with the stored one. For example, a
     * count of 3 saved on one day is reset to 0, and the new date is saved, on the first call of
     * any later day.
     */
    private int getTodayMergeCount() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        String td = df.format(new Date());
        if (!td.equals(todayDate)) {
            mergeCount = 0;
            todayDate = td;
            PrefsStore.getInstance(context).putInt("mitefen_merge_count", mergeCount);
            PrefsStore.getInstance(context).putString("mitefen_today_date", todayDate);
        }
        return mergeCount;
    }

    public boolean canMerge() {
        int count = getTodayMergeCount();
        int limit = ConfigManager.getInstance().config.mergeLimitedCount;
        // The limit is a strict upper bound: with a limit of 5, counts 0 through 4 pass, allowing
        // five merges a day, and a limit of 0 blocks every merge.
        return count < limit;
    }

    public void incrementMergeCount() {
        // Reading through getTodayMergeCount first means the first increment on a new day gives 1,
        // not yesterday's count plus one.
        int count = getTodayMergeCount();
        count++;
        mergeCount = count;
        PrefsStore.getInstance(context).putInt("mitefen_merge_count", mergeCount);
    }


}
