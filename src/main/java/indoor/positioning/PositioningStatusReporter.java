/*
 * Created by IndoorPositioner.onConnected and registered with the usage tracker. Each basic or
 * extended event's numeric id picks a usage-log event name, and its positive counters fill a
 * Bundle. The log entry is written first, then the event is forwarded as received.
 */
package indoor.positioning;

import android.os.Bundle;

import com.here.posclient.analytics.BasicEvent;
import com.here.posclient.analytics.ExtendedEvent;
import com.here.usage.client.UsageTracker;
import com.nokia.maps.Analytics;
import com.nokia.maps.UsageLog;

/**
 * Logs the usage events it receives and then passes them on to the
 * owner's status listener, if one is set.
 */
final class PositioningStatusReporter implements UsageTracker.TrackerListener {

    /**
     * statusListener is read from here at every event, so changing it on the owner takes effect
     * with the next event.
     */
    final IndoorPositioner owner;

    PositioningStatusReporter(IndoorPositioner owner) {
        this.owner = owner;
    }

    @Override
    public void onBasicEvent(BasicEvent event) {
        UsageLog usageLog = Analytics.getUsageLog();

        // set event id
        String eventId = null;
        // A null event is still logged, with a null name and a null bundle, and is forwarded as
        // null.
        if (null != event) {
            switch (event.id) {
                case 111:
                    eventId = "positioning-online-outdoor";
                    break;
                case 121:
                    eventId = "positioning-hybrid-outdoor";
                    break;
                case 131:
                    eventId = "positioning-offline-outdoor";
                    break;
                case 132:
                    eventId = "positioning-offline-common_indoor";
                    break;
                case 133:
                    eventId = "positioning-offline-private_indoor";
                    break;
                case 134:
                    eventId = "positioning-offline-hybrid_indoor";
                    break;
                // unknown identifiers are logged with a null event id
            }
        }

        // set event parameters
        Bundle eventParameters = null;
        if (null != event) {
            // Only counters above zero are stored: an event with updates 5 and errorCount 0 yields
            // a bundle holding just updates = 5, and an event with every counter at zero gives an
            // empty, non-null bundle.
            eventParameters = new Bundle();
            if (event.updates > 0) {
                eventParameters.putLong("updates", event.updates);
            }
            if (event.errorCount > 0) {
                eventParameters.putLong("errorCount", event.errorCount);
            }
            if (event.fallbacks > 0) {
                eventParameters.putLong("fallbacks", event.fallbacks);
            }
            if (event.estimates > 0) {
                eventParameters.putLong("estimates", event.estimates);
            }
            if (event.externals > 0) {
                eventParameters.putLong("externals", event.externals);
            }
            if (event.buildingAwareCount > 0) {
                eventParameters.putLong("buildingAwareCount", event.buildingAwareCount);
            }
            if (event.floorAwareCount > 0) {
                eventParameters.putLong("floorAwareCount", event.floorAwareCount);
            }
            if (event.cellBasedCount > 0) {
                eventParameters.putLong("cellBasedCount", event.cellBasedCount);
            }
            if (event.wlanBasedCount > 0) {
                eventParameters.putLong("wlanBasedCount", event.wlanBasedCount);
            }
            if (event.bleBasedCount > 0) {
                eventParameters.putLong("bleBasedCount", event.bleBasedCount);
            }
            if (event.onlineCount > 0) {
                eventParameters.putLong("onlineCount", event.onlineCount);
            }
        }

        // log the event
        usageLog.logEvent(eventId, eventParameters);

        // forwarding
        UsageTracker.TrackerListener listener = owner.statusListener;
        if (null != listener) {
            listener.onBasicEvent(event);
        }
    }

    @Override
    public void onExtendedEvent(ExtendedEvent extended) {
        UsageLog usageLog = Analytics.getUsageLog();
        String eventId = null;
        if (null != extended) {
            // Unmatched ids leave the name null, as in onBasicEvent.
            switch (extended.id) {
                case 211:
                    eventId = "odnp_rm_demand-outdoor";
                    break;
                case 212:
                    eventId = "odnp_rm_demand-common_indoor";
                    break;
                case 213:
                    eventId = "odnp_rm_demand-private_indoor";
                    break;
                case 221:
                    eventId = "odnp_rm_manual-outdoor";
                    break;
                case 222:
                    eventId = "odnp_rm_manual-common_indoor";
                    break;
                case 223:
                    eventId = "odnp_rm_manual-private_indoor";
                    break;
            }
        }
        // Unlike onBasicEvent, the bundle exists even for a null event, which is therefore logged
        // with an empty bundle rather than null.
        Bundle eventParameters = new Bundle();
        // Only positive counts are added to the bundle; a null event adds none.
        if (null != extended && extended.errors > 0) {
            eventParameters.putLong("errors", extended.errors);
        }
        if (null != extended && extended.downloadCount > 0) {
            eventParameters.putLong("downloadCount", extended.downloadCount);
        }
        if (null != extended && extended.downloadFileSize > 0) {
            eventParameters.putLong("downloadFileSize", extended.downloadFileSize);
        }
        usageLog.logEvent(eventId, eventParameters);
        // Forwarded after logging, exactly as received, including null.
        UsageTracker.TrackerListener listener = owner.statusListener;
        if (null != listener) {
            listener.onExtendedEvent(extended);
        }
    }
}
