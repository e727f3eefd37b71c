/*
 * Copies real-time status data into the fields behind the public RealTimeInfo type. Absent values
 * get fallbacks, and the data's Status is mapped onto RealTimeStatus one constant at a time. The
 * getters hand out copies of the dates, and unwrap converts to RealTimeInfo through the static
 * accessor that setAccessor installs.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.RealTimeInfoData;
import mobility.transit.sdk.client.api.model.RealTimeInfoData.Status;

import com.here.android.mpa.urbanmobility.RealTimeInfo;
import com.here.android.mpa.urbanmobility.RealTimeInfo.RealTimeStatus;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.Date;

/**
 * {@hide} Do not show doc
 */
public class RealTimeInfoImpl {

    static {
        ClassRegistry.register(RealTimeInfo.class);
    }

    static RealTimeInfo unwrap(RealTimeInfoImpl info) {
        return info == null ? null : accessor.convert(info);
    }

    protected RealTimeInfoImpl(RealTimeInfoData in) {
        // Absent times stay null here, and the getters, equals and hashCode all handle that null.
        endTime = in.endTime.orElse(null);
        startTime = in.startTime.orElse(null);
        statusMessage = in.statusMessage.orElse("");

        // A missing status counts as OK.
        Status status = in.status.orElse(Status.OK);
        // OK is also the result for any Status constant that the chain below does not name.
        RealTimeInfo.RealTimeStatus realTimeStatus = RealTimeStatus.OK;

        if (Status.OK == status) {
            realTimeStatus = RealTimeStatus.OK;
        } else if (Status.CANCELLED == status) {
            realTimeStatus = RealTimeInfo.RealTimeStatus.CANCELLED;
        } else if (Status.ADDITIONAL == status) {
            realTimeStatus = RealTimeInfo.RealTimeStatus.ADDITIONAL;
        } else if (Status.REDIRECTED == status) {
            realTimeStatus = RealTimeStatus.REDIRECTED;
        } else if (Status.REPLACED == status) {
            realTimeStatus = RealTimeStatus.REPLACED;
        }

        this.status = realTimeStatus;
    }

    /**
     * Gets the start time.
     *
     * @return Start time
     */
    public Date getStartTime() {
        // Returns a new Date so callers cannot change the stored start time; a null time stays
        // null.
        return startTime == null ? null : new Date(startTime.getTime());
    }

    /**
     * Gets the end time.
     *
     * @return End time
     */
    public Date getEndTime() {
        return endTime == null ? null : new Date(endTime.getTime());
    }

    /**
     * Gets the status message.
     *
     * @return Status message
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Gets the status.
     *
     * @return status
     */
    public RealTimeStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && RealTimeInfoImpl.class == o.getClass()) {
            RealTimeInfoImpl that = (RealTimeInfoImpl) o;
            // statusMessage and status can be used directly because the constructor never leaves
            // them null. The two times are compared in a null-safe way.
            return statusMessage.equals(that.statusMessage) &&
                    status == that.status &&
                    (startTime != null ? startTime.equals(that.startTime) : that.startTime == null) &&
                    (endTime != null ? endTime.equals(that.endTime) : that.endTime == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with 0 in place of an absent time.
        int result = statusMessage.hashCode();
        result = 31 * result + status.hashCode();
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        return result;
    }

    /**
     * Sets the ImplConverter instance.
     *
     * @param accessor the ImplConverter instance
     */
    public static void setAccessor(ImplConverter<RealTimeInfo, RealTimeInfoImpl> accessor) {
        RealTimeInfoImpl.accessor = accessor;
    }

    private Date startTime;
    private Date endTime;
    private String statusMessage;
    /**
     * Never null, because the constructor always assigns one of the RealTimeStatus constants.
     */
    private RealTimeStatus status;

    private static ImplConverter<RealTimeInfo, RealTimeInfoImpl> accessor;

}
