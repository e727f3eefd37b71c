/*
 * Holds one page of search results, keeping the list it is given and handing back that same list.
 */
package com.here.android.mpa.search;

import java.util.List;

/** One page of search results. */
public class DiscoveryResultPage {
    private final List<DiscoveryResult> items;

    public DiscoveryResultPage(List<DiscoveryResult> items) {
        this.items = items;
    }

    public List<DiscoveryResult> getItems() {
        return items;
    }
}
