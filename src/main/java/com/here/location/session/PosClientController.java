/*
 * Keeps at most one upload session alive while the controller is enabled and the network reports a
 * connection that is not blocked. Connection events from NetworkMonitor drive everything: a usable
 * connection schedules retryRunnable on the handler, while a blocked or dropped connection tears
 * the session down. retryRunnable calls ensureSession, which builds the session, fills a
 * SessionRequest with the last cell id and network type, and releases the session again on a
 * non-Ok status so the next retry can back off. Apart from getInstance, the state fields have no
 * locking.
 */
package com.here.location.session;

import android.os.Handler;
import android.os.SystemClock;

import com.here.positioning.cellid.CellMonitor;
import com.here.positioning.network.NetworkListener;
import com.here.positioning.network.NetworkMonitor;
import com.here.positioning.manager.PosClientManager;
import com.here.positioning.manager.UploadCallbackHandler;
import com.here.posclient.ConnectionEvent;
import com.here.posclient.Network;
import com.here.posclient.Status;
import com.here.posclient.session.SessionListener;
import com.here.posclient.session.SessionRequest;

import java.util.concurrent.TimeUnit;

public final class PosClientController implements Startable, SessionListener {

    /**
     * Volatile so a reader sees a fully built controller; creation itself happens inside the
     * synchronized getInstance.
     */
    private static volatile PosClientController instance;

    private        PositionSession       session;

    /**
     * The back-off is failureCount squared times retryUnit, capped here: 3 failures give 9 × 30 s
     * = 4.5 min, and 6 failures give 18 min, which is capped to 16 min.
     */
    private static final long maxRetryDelay =  TimeUnit.MINUTES.toMillis (16);
    private static final long retryUnit     = TimeUnit.SECONDS.toMillis (30);

    private       boolean               connected;
    private       boolean               enabled;
    private       boolean               retryScheduled;

    private       long                  lastActivityTime;
    /**
     * Increased by retryRunnable after each failed ensureSession; it drops back to 0 only in
     * resetSession, and only when a session existed.
     */
    private	      int                   failureCount;

    private final Runnable              retryRunnable = new Runnable ()
    {
            @Override
            public final void run()
            {
                // The flag is cleared first so that scheduleRetry below is allowed to post again.
                retryScheduled = false;

                if (!ensureSession())
                {
                    // A failed ensureSession has already released the session, so scheduleRetry's
                    // session == null condition holds.
                    ++failureCount; scheduleRetry();
                }
            }
    };

    /**
     * -1 means no cell id has been reported yet; the request's cellId is then left at its default.
     */
    private       int                   lastCellId = -1;

    /**
     * Android's no-argument Handler binds to the calling thread's Looper, so getInstance must
     * first run on a thread that has one.
     */
    private final Handler               handler               = new Handler ();
    private final CellMonitor cellMonitor;
    private final NetworkMonitor        networkMonitor;

    private final PosClientManager      locationService;

    private PosClientController (PosClientManager Manager)
    {
        locationService = Manager;
        cellMonitor     = new CellMonitor (locationService.context, new CellMonitor.CellIdListener ()
        {
            @Override
            public final void onCellIdChanged (int cellId)
            {
                lastCellId = cellId;
            }
        });

        networkMonitor = new NetworkMonitor(
                locationService.context);
        networkMonitor.setListener (new NetworkListener.Callback()
        {
            @Override
            public final void onConnectionEvent(ConnectionEvent action, Network.Connection connectionData)
            {
                // CHANGED and CONNECTED share one branch. A connection that is not blocked
                // schedules a retry, and a blocked one resets the session; any other event kind is
                // ignored.
                switch (action)
                {
                    case CONNECTION_CHANGED:
                    case CONNECTION_CONNECTED:
                        connected = !connectionData.blocked;

                        if (connected)
                        {
                            // The session is not started directly: it starts through
                            // retryRunnable, after the delay that scheduleRetry computes.
                            scheduleRetry();

                            return;
                        }

                        resetSession(); break;
                    case CONNECTION_DISCONNECTED:
                        connected = false; resetSession ();
                }
            }
        });
    }

    /**
     * Synchronized so only one controller is built; later calls ignore their argument and return
     * the first instance.
     */
    public final static synchronized Startable getInstance (PosClientManager serviceToInject)
    {
        if (instance == null)
        {
            instance = new PosClientController (serviceToInject);
        }

        return (instance);
    }

    /**
     * getResult is called before release, and the field is cleared so the next ensureSession
     * builds a fresh session.
     */
    private final void releaseSession()
    {
        if (session != null)
        {
            session.getResult();
            session.release();
            session = null;
        }
    }

    /**
     * Returns true immediately when a session already exists; otherwise returns whether the new
     * session started with Status.Ok.
     */
    private boolean ensureSession ()
    {
        if (session == null)
        {
            session = new UploadCallbackHandler (locationService, locationService);

            session.startWithConfig (this);

            SessionRequest request = new SessionRequest ();

            // Only the id that onCellIdChanged stored earlier is read between these calls;
            // listening is not kept on.
            cellMonitor.startListening();
            {
                if (lastCellId != -1)
                {
                    request.cellId = lastCellId;
                }
            }
            cellMonitor.stopListening();

            {
                Network.Connection networkInfo = networkMonitor.describe (networkMonitor.connectivityManager.getActiveNetworkInfo());

                // The cost is marked METERED only when there is network info and the active
                // network is metered.
                if (networkInfo != null) { if (networkMonitor.connectivityManager.isActiveNetworkMetered()) { networkInfo.cost = Network.Connection.Cost.METERED; } }

                networkMonitor.networkInfo = networkInfo;
               {
                   SessionRequest.NetworkType source;

                 // MOBILE and WIFI map across directly; any other connection type is sent as
                 // UNSPECIFIED.
                 switch (networkInfo.type)
                 {
                     case MOBILE:
                         source = SessionRequest.NetworkType.MOBILE;
                         break;
                     case WIFI:
                         source = SessionRequest.NetworkType.WIFI;
                         break;
                     default:
                         source = SessionRequest.NetworkType.UNSPECIFIED;
                         break;
                 }
                 
                 request.networkType = source;
               }
            }
            
            Status status = session.startWithRequest (request);

            if (Status.Ok != status)
            {
                releaseSession();

                return (false);
            }
        }

        return (true);
    }

    private void scheduleRetry()
    {
        // All four conditions must hold, so a retry is never queued while disabled, offline or
        // with a live session.
        if ((retryScheduled == false) && enabled && connected && (session == null))
        {
            handler.removeCallbacks (retryRunnable);

            // This adds any time left before lastActivityTime to the back-off; a time already past
            // contributes 0.
            long delay = Math.max (0, lastActivityTime - SystemClock.elapsedRealtime());

            // back off quadratically with the number of failures, capped at maxRetryDelay
            delay += Math.min (maxRetryDelay, failureCount * failureCount * retryUnit);

            // postDelayed returns false when the message cannot be queued, which leaves
            // retryScheduled false so a later call can try again.
            retryScheduled = handler.postDelayed (retryRunnable, delay);
        }
    }

    /**
     * Pending retries are always dropped; the failure count is reset, and the session stopped and
     * released, only when a session exists.
     */
    private void resetSession()
    {
        handler.removeCallbacks (retryRunnable);
        retryScheduled = false;

        if (session != null)
        {
            failureCount = 0;
            session.stop();
            releaseSession();
        }
    }

    @Override
    public final void start ()
    {
        // Enables sessions and starts network monitoring; sessions start from connection events.
        enabled = true;
        networkMonitor.start ();
    }
}
