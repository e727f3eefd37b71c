/*
 * Converts a LinkData record into a link implementation with an id, name, label and type, and
 * turns instances into public Link objects through a static converter installed by setConverter.
 * toLinks applies that conversion to a whole collection, making one LinkImpl per input element in
 * iteration order.
 */
package com.nokia.maps.urbanmobility;

import transit.mobility.client.api.core.model.LinkData;

import com.here.android.mpa.urbanmobility.Link;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * ImplClass for class Link
 */
public class LinkImpl {

    private String id;

    private Link.LinkType type;

    private String name;

    private String label;

    private static ImplConverter<Link, LinkImpl> converter;

    static {
        ClassRegistry.register(Link.class);
    }

    /**
     * @hide
     */
    protected LinkImpl(LinkData linkData) {
        // An absent id or label becomes an empty string, so getters, equals and hashCode never see
        // null for them; name is copied unchanged.
        id = linkData.id.orElse("");
        name = linkData.name;
        label = linkData.label.orElse("");
        // Maps the enum by position: the data enum's ordinal indexes Link.LinkType.values(), so
        // both enums must declare their constants in the same order, and an ordinal with no
        // counterpart throws ArrayIndexOutOfBoundsException.
        type = Link.LinkType.values()[linkData.type.ordinal()];
    }

    static Link toLink(LinkImpl impl) {
        return impl != null ? converter.convert(impl) : null;
    }

    static Collection<Link> toLinks(Collection<LinkData> linkDataCollection) {
        Collection<Link> links;
        // Empty input gives the shared immutable empty list, otherwise an ArrayList presized to
        // the input; a null input collection throws NullPointerException here.
        if (linkDataCollection.isEmpty()) {
            links = Collections.emptyList();
        } else {
            links = new ArrayList<>(linkDataCollection.size());
            for (LinkData linkData: linkDataCollection) {
                links.add(LinkImpl.toLink(new LinkImpl(linkData)));
            }
        }
        return links;
    }

    /**
     * Sets converter to LinkImpl object.
     *
     * @param linkImplConverter The converter.
     */
    public static void setConverter(ImplConverter<Link, LinkImpl> linkImplConverter) {
        converter = linkImplConverter;
    }

    /**
     * The identifier of the link.
     *
     * @return String Identifier of the link, or an empty string.
     */
    public String getId() {
        return id;
    }

    /**
     * Link type.
     *
     * @return LinkType Link type.
     */
    public Link.LinkType getType() {
        return type;
    }

    /**
     * Name of the link.
     *
     * @return String Name.
     */
    public String getName() {
        return name;
    }

    /**
     * Label of the Link.
     *
     * @return String Link label, or an empty string.
     */
    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && LinkImpl.class == obj.getClass()) {
            LinkImpl other = (LinkImpl) obj;
            // id, name and label are compared with equals, so name must be non-null for this and
            // hashCode to work; type is an enum, so identity comparison is enough.
            return id.equals(other.id) &&
                    name.equals(other.name) &&
                    label.equals(other.label) &&
                    type == other.type;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }
}
