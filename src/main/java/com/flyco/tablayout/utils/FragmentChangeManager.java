package com.flyco.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gallarex.mitefen.R;

import java.util.ArrayList;

/**
 * Switches between the given fragments inside the fl_change container.
 */
public final class FragmentChangeManager {
    // fragment manager used for all transactions
    private FragmentManager      mFragmentManager;
    // container view id
    private int                  mContainerViewId;
    // index of the fragment currently shown
    private int                  mCurrentTab;
    // fragments to switch between
    private ArrayList<Fragment>  mFragments;

    /**
     * The list is kept by reference, so a later change to it alters what setFragments iterates
     * over.
     */
    public FragmentChangeManager(FragmentManager fragmentManager,
               ArrayList<Fragment> fragments) {
        this.mFragmentManager = fragmentManager;
        // The container is always fl_change from the app's own R, whatever layout the manager is
        // used in.
        this.mContainerViewId = R.id.fl_change;
        this.mFragments = fragments;
        initFragments();
    }

    // adds every fragment to the container hidden, then shows the first one
    private void initFragments() {
        // With an empty list nothing is added, and setFragments(0) below only records 0.
        for (final Fragment fragment : mFragments) {
            // The add and the hide share one transaction, so a fragment is never visible in the
            // container before setFragments picks one.
            this.mFragmentManager
                    .beginTransaction()
                    .add(this.mContainerViewId, fragment)
                    .hide(fragment)
                    .commit();
        }
        // This must run after the loop, because setFragments expects every fragment to be in the
        // container already.
        setFragments(0);
    }

    // shows the fragment at the given position and hides all others
    public final void setFragments(int position) {
        // Each fragment gets its own transaction, committed before the next one starts.
        for (int i=0;i<mFragments.size();i++){
            FragmentTransaction transaction=this.mFragmentManager.beginTransaction();
            Fragment fragment=mFragments.get(i);
            if (i==position){
                transaction.show(fragment);
            }else {
                transaction.hide(fragment);
            }
            // commit only schedules the change, so the switch appears once the fragment manager
            // runs its pending transactions.
            transaction.commit();
        }
        // Any position outside 0..size-1 matches no index, so every fragment goes through the else
        // branch. The value is still stored.
        this.mCurrentTab = position;
    }
}
