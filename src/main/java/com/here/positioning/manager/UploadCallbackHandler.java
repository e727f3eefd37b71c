package com.here.positioning.manager;

import com.here.location.session.BaseSession;
import com.here.positioning.util.Task;
import com.here.posclient.ResultCode;
import com.here.posclient.ext.Upload;
import com.here.posclient.upload.UploadClient;
import com.here.posclient.upload.UploadRequest;

/**
 * Upload entry points for a session. Every call except cancelUpload fails with GeneralError when
 * the manager is not running.
 */
public final class UploadCallbackHandler extends BaseSession {


    final PosClientManager manager;

    public UploadCallbackHandler(final PosClientManager manager, final PosClientManager owner) {
        super(owner);

        this.manager = manager;
    }

    @Override
    public final ResultCode subscribe(final UploadClient client) {

        if (!manager.running.get()) {
            return ResultCode.GeneralError;
        }

        // Stored on the calling thread, not on the handler thread.
        manager.clientFactory.client = client;
        return ResultCode.Ok;
    }

    @Override
    public final ResultCode unsubscribe() {

        if (!manager.running.get()) {
            return ResultCode.GeneralError;
        }

        manager.clientFactory.client = null;
        return ResultCode.Ok;
    }

    @Override
    public final ResultCode upload(final UploadRequest request) {

        // Blocks until the native upload call returns. InternalError is returned when the task
        // fails or cannot be scheduled.
        if (!manager.running.get()) {
            return ResultCode.GeneralError;
        }


        final Task<ResultCode> task = new Task<ResultCode>() {

            @Override
            public final void onFailed() {
                result = ResultCode.InternalError;
            }

            @Override
            public final ResultCode perform() {
                final int code = Upload.upload(request);
                return ResultCode.fromCode(code);
            }
        };

        if (manager.handler.execute(task)) {
            return task.getResult();
        } else {
            return ResultCode.InternalError;
        }
    }

    /**
     * Posted whether or not the manager is running.
     */
    @Override
    public final void cancelUpload() {

        manager.running.get();


        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                Upload.cancelUpload();
            }
        };

        manager.handler.post(task);
    }
}
