/*
 * Lets a client drive uploads through a PosClientManager. startWithConfig and release set or clear
 * the session listener stored on the manager's client factory. startWithRequest runs Upload.upload
 * on the handler thread and keeps the mapped status, and stop posts a cancel. The first manager is
 * used for all checks and calls; the owner goes only to the BaseSession constructor.
 */
package com.here.positioning.manager;

import com.here.location.session.BaseSession;
import com.here.positioning.util.Task;
import com.here.posclient.Status;
import com.here.posclient.ext.Upload;
import com.here.posclient.session.SessionListener;
import com.here.posclient.session.SessionRequest;

/**
 * Upload entry points for a session. Every call except stop fails with GeneralError when
 * the manager is not running.
 */
public final class UploadCallbackHandler extends BaseSession {


    final PosClientManager manager;

    private Status result;

    public UploadCallbackHandler(final PosClientManager manager, final PosClientManager owner) {
        super(owner);

        this.manager = manager;
    }

    @Override
    public final Status startWithConfig(final SessionListener client) {

        if (!manager.running.get()) {
            return Status.GeneralError;
        }

        // The factory holds one listener, so a later start replaces the earlier one.
        manager.clientFactory.client = client;
        return Status.Ok;
    }

    @Override
    public final Status release() {

        if (!manager.running.get()) {
            return Status.GeneralError;
        }

        manager.clientFactory.client = null;
        return Status.Ok;
    }

    @Override
    public final Status startWithRequest(final SessionRequest request) {

        if (!manager.running.get()) {
            return Status.GeneralError;
        }


        final Task<Status> task = new Task<Status>() {

            @Override
            public final void onFailed() {
                // This sets the task's own result, which getResult then returns as InternalError.
                result = Status.InternalError;
            }

            @Override
            public final Status perform() {
                final int code = Upload.upload(request);
                return Status.fromCode(code);
            }
        };

        // A task that cannot be executed also maps to InternalError; either outcome is kept in the
        // field that getResult reads.
        if (manager.handler.execute(task)) {
            result = task.getResult();
        } else {
            result = Status.InternalError;
        }
        return result;
    }

    /**
     * The status of the last startWithRequest made while running; null before the first.
     */
    @Override
    public final Status getResult() {
        return result;
    }

    @Override
    public final void stop() {

        manager.running.get();


        // The cancel is posted whether or not the manager is running.
        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                Upload.cancelUpload();
            }
        };

        manager.handler.post(task);
    }
}
