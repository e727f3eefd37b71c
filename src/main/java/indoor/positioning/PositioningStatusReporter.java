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

    final IndoorPositioner owner;

    PositioningStatusReporter(IndoorPositioner owner) {
        this.owner = owner;
    }

    @Override
    public void onBasicEvent(BasicEvent event) {
        (new Object[1])[0] = String.valueOf(event);
        UsageLog usageLog = Analytics.getUsageLog();

        // set event id
        String eventId = null;
        // Without an event the id stays null.
        if (null != event) {
            switch (event.a) {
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

            // The numeric identifier is kept for ids that have no name.
            if (null == eventId) {
                (new Object[1])[0] = event.a;
            }
        }

        // set event parameters
        Bundle eventParameters = null;
        // A null event leaves the parameter bundle null.
        if (null != event) {
            eventParameters = new Bundle();
            // Only positive counters are added; a zero or negative counter is left out rather than
            // logged as 0.
            if (event.b > 0) {
                eventParameters.putLong("updates", event.b);
            }
            if (event.c > 0) {
                eventParameters.putLong("errorCount", event.c);
            }
            if (event.d > 0) {
                eventParameters.putLong("fallbacks", event.d);
            }
            if (event.e > 0) {
                eventParameters.putLong("estimates", event.e);
            }
            if (event.f > 0) {
                eventParameters.putLong("externals", event.f);
            }
            if (event.g > 0) {
                eventParameters.putLong("buildingAwareCount", event.g);
            }
            if (event.h > 0) {
                eventParameters.putLong("floorAwareCount", event.h);
            }
            if (event.i > 0) {
                eventParameters.putLong("cellBasedCount", event.i);
            }
            if (event.j > 0) {
                eventParameters.putLong("wlanBasedCount", event.j);
            }
            if (event.k > 0) {
                eventParameters.putLong("bleBasedCount", event.k);
            }
            if (event.l > 0) {
                eventParameters.putLong("onlineCount", event.l);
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
        (new Object[1])[0] = String.valueOf(extended);
        UsageLog usageLog = Analytics.getUsageLog();
        String eventId = null;
        if (null != extended) {
            StringBuilder builder = new StringBuilder();
            switch (extended.a) {
                case 211:
                    eventId = builder.append("odnp_rm_demand-outdoor").toString();
                    break;
                case 212:
                    eventId = builder.append("odnp_rm_demand-common_indoor").toString();
                    break;
                case 213:
                    eventId = builder.append("odnp_rm_demand-private_indoor").toString();
                    break;
                case 221:
                    eventId = builder.append("odnp_rm_manual-outdoor").toString();
                    break;
                case 222:
                    eventId = builder.append("odnp_rm_manual-common_indoor").toString();
                    break;
                case 223:
                    eventId = builder.append("odnp_rm_manual-private_indoor").toString();
                    break;
                // Unknown identifiers leave eventId null, and the event is still logged.
                default:
                    (new Object[1])[0] = extended.a;
                    break;
            }
        }
        Bundle eventParameters = new Bundle();
        // Only positive counts are added to the bundle; a null event adds none.
        if (null != extended && extended.b > 0) {
            eventParameters.putLong("errors", extended.b);
        }
        if (null != extended && extended.c > 0) {
            eventParameters.putLong("downloadCount", extended.c);
        }
        if (null != extended && extended.d > 0) {
            eventParameters.putLong("downloadFileSize", extended.d);
        }
        usageLog.logEvent(eventId, eventParameters);
        UsageTracker.TrackerListener listener = owner.statusListener;
        if (null != listener) {
            listener.onExtendedEvent(extended);
        }
    }
}
