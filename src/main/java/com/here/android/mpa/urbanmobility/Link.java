/*
 * Wraps a LinkImpl and keeps it only for equality and hashing. The static block gives LinkImpl a
 * converter that makes a new Link on each call. LinkType lists the kinds of target: website,
 * tariff, alert or agency.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.LinkImpl;

/** A link to more information. */
public final class Link {
    final LinkImpl impl;

    static {
        LinkImpl.setConverter(new ImplConverter<Link, LinkImpl>() {
            @Override
            public Link convert(LinkImpl impl) {
                return new Link(impl);
            }
        });
    }

    Link(LinkImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((Link) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /** What a link points to. */
    public enum LinkType {
        WEBSITE, TARIFF, ALERT, AGENCY
    }
}
