/*
 * Lazily created singleton whose start does nothing. getInstance uses double-checked locking on
 * the volatile instance and a private lock object.
 */
package com.here.location.session;

import java.util.concurrent.TimeUnit;

public final class ReportPolicy implements Startable {

    /**
     * In milliseconds these are 30 minutes, 8 hours, 16 hours and 11 days.
     */
    private static final long shortInterval = TimeUnit.MINUTES.toMillis(30), mediumInterval = TimeUnit.MINUTES.toMillis(8 * 60), longInterval = TimeUnit.MINUTES.toMillis(16 * 60), maxInterval = TimeUnit.DAYS.toMillis(11);

    private volatile static ReportPolicy instance;
    private             static final Object lock = new Object ();

    private ReportPolicy()
    {
        super ();
    }

    @Override
    public final void start() {

    }

    public static ReportPolicy getInstance ()
    {
        if (instance == null)
        {
            synchronized (lock)
            {
                // The second check stops two threads that both saw null from building two
                // instances.
                if (instance == null)
                {
                    instance = new ReportPolicy ();
                }
            }
        }

        return (instance);
    }
}
