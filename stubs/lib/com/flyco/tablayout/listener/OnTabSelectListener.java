/*
 * Stand-in for FlycoTabLayout's selection listener, a library the registry does not serve.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /**
     * Lacks the library's onTabReselect.
     */
    void onTabSelect(int position);
}
