package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.RequestManager;

import urban.mobility.sdk.client.api.Request;

/**
 * Urban request tied to one id or several. Subclasses decide how to react to each result code in
 * handle.
 */
public abstract class AbstractUrbanRequest<SDKType, UMType, UMReqType extends Request> extends
        BaseUrbanRequest<SDKType, UMType, UMReqType> {

    public AbstractUrbanRequest(int id, UMReqType request, RequestManager.ResponseListener<SDKType> listener) {
        super(id, request, listener);
    }

    public AbstractUrbanRequest(int[] ids, UMReqType request, RequestManager.ResponseListener<SDKType> listener) {
        super(ids, request, listener);
    }

    public abstract void handle(int code);

}
