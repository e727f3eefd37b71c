/*
 * Runs one urban mobility request and reports its outcome to a RequestManager listener. SDKType is
 * the listener's result, UMType the parsed payload and UMReqType the request data. execute first
 * runs a StepChain over the request types. startRequest then does one of three things: parses
 * offline content already set on the request, reports a network-required error when online use is
 * off, or runs the request URL on the shared executor. Parsed results and errors both reach the
 * listener through runOnEngineThread. Every error goes through notifyError, which calls the
 * subclass's reportMetrics first, and subclasses supply the parser, the payload conversion and the
 * metrics report.
 */
package com.nokia.maps.urbanmobility;

import umclient.ParseException;
import umclient.Request;
import umclient.RequestHandler;
import umclient.ValidationException;
import umclient.model.ParseResult;
import umclient.model.ServiceError;

import com.nokia.maps.MapsEngine;
import com.here.android.mpa.urbanmobility.AbstractRequest;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.nokia.maps.AsyncRequestTask;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.EngineThread;
import com.nokia.maps.ExecutorProvider;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.LocaleProvider;
import com.nokia.maps.MapSettings;
import com.nokia.maps.ResponseParseException;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseUrbanRequest<SDKType, UMType, UMReqType extends Request> extends
        AsyncRequestTask<Void, ParseResult<UMType>> {

    private static final String TAG = "b";

    static {
        ClassRegistry.register(AbstractRequest.class);
    }

    /**
     * Request data shared with subclasses; setters here and in subclasses write into it, and
     * startRequest reads it.
     */
    protected UMReqType request;

    private final RequestManager.ResponseListener<SDKType> listener;
    /**
     * Request types checked by the StepChain in execute; null skips the check.
     */
    private final int[] requestTypes;
    /**
     * Set once a response or error has been dispatched. It is set right after posting, so in
     * multi-threaded mode it can be true before the listener has run.
     */
    private AtomicBoolean completed;

    protected BaseUrbanRequest(int requestType,
                               UMReqType request,
                               RequestManager.ResponseListener<SDKType> listener) {
        // A single type is wrapped in a one-element array, so the check in execute always runs for
        // requests built this way.
        this(new int[]{requestType}, request, listener);
    }

    protected BaseUrbanRequest(int[] requestTypes,
                               UMReqType request,
                               RequestManager.ResponseListener<SDKType> listener) {
        super(false);
        this.requestTypes = requestTypes;
        this.request = request;
        this.listener = listener;
        completed = new AtomicBoolean(false);
        // The language is taken from the default locale once, here, so a later locale change does
        // not affect this request.
        this.request.language = LocaleProvider.getDefault().getLanguage();
    }

    /**
     * Maps a service-side error status to the SDK code. ROUTING_NOT_POSSIBLE is refined by its
     * details when present, and a missing or unlisted detail falls back to ROUTING_NOT_POSSIBLE
     * itself. Statuses not listed give UNKNOWN.
     */
    private ErrorCode mapErrorCode(ServiceError error) {
        switch (error.status) {
            case UNAUTHORIZED:
                return ErrorCode.INVALID_CREDENTIALS;
            case INVALID_PARAMETERS:
                return ErrorCode.INVALID_PARAMETERS;
            case NOT_FOUND:
                return ErrorCode.NOT_FOUND;
            case ROUTING_NOT_POSSIBLE:
                if (error.details.isPresent()) {
                    switch (error.details.get()) {
                        case DEP_ARR_TOO_CLOSE:
                            return ErrorCode.START_DESTINATION_TOO_CLOSE;
                        case NO_COVERAGE:
                            return ErrorCode.NO_COVERAGE;
                        case NO_STATION_NEARBY:
                            return ErrorCode.NO_STATION_NEARBY;
                    }
                }
                return ErrorCode.ROUTING_NOT_POSSIBLE;
            case UNAVAILABLE_API:
                return ErrorCode.UNAVAILABLE_API;
            case INVALID_PERIOD:
                return ErrorCode.INVALID_PERIOD;
            default:
                return ErrorCode.UNKNOWN;
        }
    }

    /**
     * Metrics are reported before the listener is told, on every error path.
     */
    private void notifyError(final ErrorCode errorCode, final String message) {
        reportMetrics();
        listener.onError(errorCode, message);
    }

    public static void initConverters(final ImplCache<AbstractRequest, BaseUrbanRequest> cache, final ImplConverter<AbstractRequest, BaseUrbanRequest> cacheConverter) {

    }

    /**
     * In multi-threaded mode the callback is queued on the engine thread; otherwise it runs on the
     * caller's thread before this method returns.
     */
    private static void runOnEngineThread(Runnable runnable) {
        if (MapSettings.isMultiThreaded()) {
            EngineThread.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Collapses transport-level codes. The six HTTP and network codes become
     * NETWORK_COMMUNICATION, NO_CONTENT and NOT_ACCEPTABLE become INVALID_RESPONSE, and paired
     * codes such as CANCELLED and CANCEL share one result.
     */
    private ErrorCode mapSearchError(com.here.android.mpa.search.ErrorCode errorCode) {
        switch (errorCode) {
            case NOT_FOUND:
                return ErrorCode.NOT_FOUND;
            case OUT_OF_MEMORY:
                return ErrorCode.OUT_OF_MEMORY;
            case HTTP:
            case NETWORK_COMMUNICATION:
            case NETWORK_SERVER:
            case NETWORK_UNKNOWN:
            case SERVER_CONNECTION:
            case NETWORK_REQUIRED:
                return ErrorCode.NETWORK_COMMUNICATION;
            case NO_CONTENT:
                return ErrorCode.INVALID_RESPONSE;
            case INVALID_PARAMETER:
                return ErrorCode.INVALID_PARAMETERS;
            case OPERATION_NOT_ALLOWED:
            case FORBIDDEN:
                return ErrorCode.OPERATION_NOT_ALLOWED;
            case CANCELLED:
            case CANCEL:
                return ErrorCode.CANCELLED;
            case INVALID_CREDENTIALS:
            case UNAUTHORIZED:
                return ErrorCode.INVALID_CREDENTIALS;
            case NOT_ACCEPTABLE:
                return ErrorCode.INVALID_RESPONSE;
            case SERVICE_UNAVAILABLE:
                return ErrorCode.SERVICE_UNAVAILABLE;
            default:
                return ErrorCode.UNKNOWN;
        }
    }

    private void startRequest() {
        // Offline content wins over the network: when it is set, no request is sent even if online
        // use is enabled.
        boolean hasOfflineContent = null != request.offlineContent;
        if (hasOfflineContent) {
            parseOfflineContent();
        } else if (!MapsEngine.isOnlineEnabled()) {
            handleError(com.here.android.mpa.search.ErrorCode.NETWORK_REQUIRED);
        } else {
            // The URL is built from the request data at this point, so setters must be called
            // before execute.
            executeOnExecutor(ExecutorProvider.getExecutor(), new String[]{request.getUrl()});
        }
    }

    private void parseOfflineContent() {
        ParseResult<UMType> result;

        try {
            // Offline content is decoded as UTF-8 and goes through the same parseResponse as
            // network data. A ResponseParseException becomes NO_CONTENT, which is reported as
            // INVALID_RESPONSE, and any other exception becomes UNKNOWN.
            result = parseResponse(request.offlineContent.getBytes(Charset.forName("UTF-8")));
        } catch (ResponseParseException e) {
            handleError(com.here.android.mpa.search.ErrorCode.NO_CONTENT);
            return;
        } catch (Exception e) {
            handleError(com.here.android.mpa.search.ErrorCode.UNKNOWN);
            return;
        }

        handleResponse(result);
    }

    @Override
    protected ParseResult<UMType> parseResponse(byte[] bytes) throws ResponseParseException {
        final ParseResult<UMType> result;

        try {
            // A fresh parser is created for each parse.
            final RequestHandler<UMType, UMReqType> parser = createParser();
            final String data = new String(bytes, Charset.forName("UTF-8"));
            result = parser.parse(data);
        } catch (ParseException e) {
            throw new ResponseParseException(e.getMessage());
        } catch (ValidationException e) {
            throw new ResponseParseException(e.getMessage());
        }

        return result;
    }

    public void execute() {
        if (null != requestTypes) {
            // The request only starts once the check for these request types has passed.
            new StepChain(requestTypes) {
                // A failed check reports OPERATION_NOT_ALLOWED with no message and never starts
                // the request.
                @Override
                protected void onError() {
                    notifyError(ErrorCode.OPERATION_NOT_ALLOWED, null);
                }

                @Override
                protected void onComplete() {
                    startRequest();
                }
            }.advance();
        } else {
            startRequest();
        }
    }

    protected abstract RequestHandler<UMType, UMReqType> createParser();

    @Override
    protected void handleResponse(final ParseResult<UMType> response) {
        runOnEngineThread(new Runnable() {
            public void run() {
                // A service error takes priority over any result. Its message defaults to "" when
                // absent, while the other error paths pass null.
                if (response.hasError()) {
                    notifyError(mapErrorCode(response.error.get()), response.error.get().message.orDefault(""));
                } else {
                    if (response.result.isPresent()) {
                        // Success goes straight to the listener after convertResult; reportMetrics
                        // is not called on this path.
                        listener.onSuccess(convertResult(response.result.get()));
                    } else {
                        notifyError(ErrorCode.INVALID_RESPONSE, null);
                    }
                }
            }
        });

        completed.set(true);
    }

    @Override
    public void handleError(final com.here.android.mpa.search.ErrorCode errorCode) {
        runOnEngineThread(new Runnable() {
            public void run() {
                notifyError(mapSearchError(errorCode), null);
            }
        });

        completed.set(true);
    }

    protected abstract SDKType convertResult(UMType result);

    public void setExtraHeader(String header) {
        request.extraHeader = header;
    }

    public void setAdditionalParameter(String paramName) {
        request.additionalParameter = paramName;
    }

    protected abstract void reportMetrics();

    /**
     * Must be called before execute to take effect, since startRequest checks the field only once.
     */
    public void setOfflineContent(String content) {
        if (content == null) {
            throw new NullPointerException("Offline content can't be null.");
        }
        request.offlineContent = content;
    }
}
