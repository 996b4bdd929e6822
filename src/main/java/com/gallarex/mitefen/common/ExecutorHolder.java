/*
 * Shares one cached thread pool across the app, which creates threads on demand and reuses idle
 * ones.
 */
package com.gallarex.mitefen.common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorHolder {

    public static final Executor executor = Executors.newCachedThreadPool();
}
