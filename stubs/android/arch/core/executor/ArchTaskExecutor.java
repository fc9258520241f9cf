package android.arch.core.executor;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for android.arch.core:runtime's ArchTaskExecutor, which the Maven registry here does
 * not serve. Room 1.1.1's runtime calls only getInstance(), executeOnDiskIO(Runnable) and
 * isMainThread().
 */
public class ArchTaskExecutor {
    private static final ArchTaskExecutor INSTANCE = new ArchTaskExecutor();

    private final ExecutorService diskIO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "arch_disk_io");
        t.setDaemon(true);
        return t;
    });

    public static ArchTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
