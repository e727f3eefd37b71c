package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.RequestManager;

import umclient.Request;

/**
 * Urban request tied to one id or several. Subclasses take their maximum result count in
 * setMaxResults.
 */
public abstract class AbstractUrbanRequest<SDKType, UMType, UMReqType extends Request> extends
        BaseUrbanRequest<SDKType, UMType, UMReqType> {

    public AbstractUrbanRequest(int id, UMReqType request, RequestManager.ResponseListener<SDKType> listener) {
        super(id, request, listener);
    }

    public AbstractUrbanRequest(int[] ids, UMReqType request, RequestManager.ResponseListener<SDKType> listener) {
        super(ids, request, listener);
    }

    public abstract void setMaxResults(int maxResults);

}
