/*
 * Session lifecycle as PosClientController drives it: configure, start with a request, then stop,
 * getResult and release.
 */
package com.here.location.session;

import com.here.positioning.manager.Task;
import com.here.posclient.Status;
import com.here.posclient.session.SessionListener;
import com.here.posclient.session.SessionRequest;

public interface PositionSession extends Task{
    Status startWithConfig(SessionListener config);
    Status startWithRequest(SessionRequest request);
    void stop();
    Status getResult();
    Status release();
}
