/*
 * Holds a context weakly and picks a Startable from Mode.current. In CONTROLLER mode it takes the
 * PosClientController singleton, and in POLICY mode the ReportPolicy singleton. In any other mode
 * provider stays null and the context reference is cleared. The public client and connection
 * fields are not set here.
 */
package com.here.location.session;

import android.content.Context;

import androidx.annotation.NonNull;

import com.here.positioning.manager.PosClientManager;
import com.here.positioning.manager.session.UploadConnection;
import com.here.positioning.mode.Mode;
import com.here.posclient.session.SessionListener;

import java.lang.ref.WeakReference;

public final class PosClientFactory implements SessionListener {

    public  SessionListener     client;
    public  Startable           provider;
    public  UploadConnection    connection;

    private final WeakReference<Context>      contextRef;

    public PosClientFactory (@NonNull Context context, PosClientManager Manager)
    {
        super ();

        contextRef = new WeakReference<> (context);

        switch (Mode.current)
        {
            case Mode.Kind.CONTROLLER:
                 provider = PosClientController.getInstance (Manager);
                 break;
            case Mode.Kind.POLICY:
                 provider = ReportPolicy.getInstance(); break;
            default:
                 contextRef.clear();
        }
    }
}
