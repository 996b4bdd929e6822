/*
 * Stand-in for FlycoTabLayout's tab entry, a library the registry does not serve.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
