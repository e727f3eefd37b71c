package com.here.posclient;

/**
 * Result code of a positioning client call, as the native library and the services report it.
 */
public enum Status {
    Ok(0), GeneralError(1), InternalError(2), UsageError(3);

    public final int code;

    Status(final int code) {
        this.code = code;
    }

    /**
     * Unknown codes give GeneralError.
     */
    public static Status fromCode(final int code) {
        for (final Status status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return GeneralError;
    }
}
