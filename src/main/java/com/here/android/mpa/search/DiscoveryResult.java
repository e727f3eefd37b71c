package com.here.android.mpa.search;

/** A search result: a title and the kind of result it is. */
public class DiscoveryResult {

    public enum ResultType {
        PLACE
    }

    private final String title;
    private final ResultType resultType;

    protected DiscoveryResult(String title, ResultType resultType) {
        this.title = title;
        this.resultType = resultType;
    }

    public String getTitle() {
        return title;
    }

    public ResultType getResultType() {
        return resultType;
    }
}
