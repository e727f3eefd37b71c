/*
 * Stand-in for the SDK's analytics service (usage reporting, not served here): records each
 * station search it is told of, by kind.
 */
package com.nokia.maps;

import java.util.ArrayList;
import java.util.List;

public class SearchController {
    private static final SearchController INSTANCE = new SearchController();

    public final List<String> events = new ArrayList<>();

    public static SearchController getInstance() {
        return INSTANCE;
    }

    public synchronized void setNameMatchingEnabled(boolean failed) {
        events.add("stations byName failed=" + failed);
    }

    public synchronized void setCoordinateEnabled(boolean failed) {
        events.add("stations byCoordinate failed=" + failed);
    }

    public synchronized void setEnabled(boolean failed) {
        events.add("stations byArea failed=" + failed);
    }
}
