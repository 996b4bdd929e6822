package com.flyco.tablayout.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gallarex.mitefen.R;

import java.util.ArrayList;

/**
 * Switches between the given fragments inside the fl_change container.
 */
public final class a_2 {
    // fragment manager used for all transactions
    private FragmentManager      a;
    // container view id
    private int                  b;
    // index of the fragment currently shown
    private int                  d;
    // fragments to switch between
    private ArrayList<Fragment>  c;

    /**
     * The list is kept by reference, so a later change to it alters what a(int) iterates over.
     */
    public a_2(FragmentManager fragmentManager,
               ArrayList<Fragment> fragments) {
        this.a = fragmentManager;
        this.b = R.id.fl_change;
        this.c = fragments;
        a();
    }

    // adds every fragment to the container hidden, then shows the first one
    private void a() {
        // With an empty list nothing is added, and a(0) below only records 0.
        for (final Fragment fragment : c) {
            this.a
                    .beginTransaction()
                    .add(this.b, fragment)
                    .hide(fragment)
                    .commit();
        }
        // This must run after the loop, because a(int) expects every fragment to be in the
        // container already.
        a(0);
    }

    // shows the fragment at the given position and hides all others
    public final void a(int position) {
        // Each fragment gets its own transaction, committed before the next one starts.
        for (int i=0;i<c.size();i++){
            FragmentTransaction transaction=this.a.beginTransaction();
            Fragment fragment=c.get(i);
            if (i==position){
                transaction.show(fragment);
            }else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        // Any position outside 0..size-1 matches no index, so every fragment goes through the else
        // branch. The value is still stored.
        this.d = position;
    }
}
