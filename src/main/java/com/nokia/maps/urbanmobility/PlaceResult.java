/*
 * Turns a parsed PlaceData into the fields behind the public Place type. The address goes through
 * AddressImpl, the three availabilities through FeatureAvailabilityMapper and each transport
 * through TransportImpl, while a missing name, priority or timestamp gets a fixed fallback. The
 * fields are protected and so visible to subclasses, but equals compares exact classes, so an
 * instance only equals one of its own class. unwrap maps to Place through the static accessor that
 * setAccessor installs.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.PlaceData;
import urban.mobility.sdk.client.api.model.TransportData;

import com.here.android.mpa.urbanmobility.Address;
import com.here.android.mpa.urbanmobility.FeatureAvailability;
import com.here.android.mpa.urbanmobility.Place;
import com.here.android.mpa.urbanmobility.Transport;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * {@hide} Do not show doc
 */
public class PlaceResult {
    protected Address address;
    protected FeatureAvailability primaryAvailability;
    protected int priority;
    protected long timestamp;
    protected FeatureAvailability secondaryAvailability;
    protected FeatureAvailability tertiaryAvailability;
    protected String name;
    /**
     * Holds either a new list of converted transports or the shared immutable empty list, and is
     * never null once construction completes.
     */
    protected Collection<Transport> transports;

    static {
        ClassRegistry.register(Place.class);
    }

    /**
     * Null gives null; any other value needs setAccessor to have run first.
     */
    static Place unwrap(PlaceResult result) {
        return result == null ? null : accessor.convert(result);
    }

    protected PlaceResult(PlaceData inPlaceResultData) {
        this.address = AddressImpl.unwrap(new AddressImpl(inPlaceResultData));
        // An absent name becomes the empty string, so getName never returns null and equals can
        // call name.equals directly.
        this.name = inPlaceResultData.name.orElse("");

        this.primaryAvailability = FeatureAvailabilityMapper.toFeatureAvailability(inPlaceResultData.primaryAvailability);
        this.secondaryAvailability = FeatureAvailabilityMapper.toFeatureAvailability(inPlaceResultData.secondaryAvailability);
        this.tertiaryAvailability = FeatureAvailabilityMapper.toFeatureAvailability(inPlaceResultData.tertiaryAvailability);
        // An absent priority and an absent timestamp both become -1.
        this.priority = inPlaceResultData.priority.orElse(-1);
        this.timestamp = inPlaceResultData.timestamp.orElse((long) -1);

        final Collection<TransportData> inputTransports =
                Collections.unmodifiableList(inPlaceResultData.transports);
        // An empty transport list shares the immutable empty list instead of allocating one.
        // Otherwise each TransportData is converted in its original order.
        if (!inputTransports.isEmpty()) {
            transports = new ArrayList<>(inputTransports.size());
            for (TransportData transportData : inputTransports) {
                transports.add(TransportImpl.unwrap(new TransportImpl(transportData)));
            }
        } else {
            transports = Collections.emptyList();
        }

    }

    public Address getAddress() {
        return address;
    }

    public FeatureAvailability getPrimaryAvailability() {
        return primaryAvailability;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimestamp() {
        return timestamp;

    }

    public FeatureAvailability getSecondaryAvailability() {
        return secondaryAvailability;
    }

    public FeatureAvailability getTertiaryAvailability() {
        return tertiaryAvailability;
    }

    /**
     * Returns the name of the place. If name is not available it returns empty string
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the {@link Transport}s of the place. If transports information is not
     * available it returns an empty collection.
     *
     * @return {@link Collection} of {@link Transport}s
     */

    public Collection<Transport> getTransports() {
        // The view blocks changes to the stored collection through the returned value.
        return Collections.unmodifiableCollection(transports);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // PlaceResult, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        PlaceResult that = (PlaceResult) o;

        if (!address.equals(that.address)) return false;
        if (!name.equals(that.name)) return false;
        if (!primaryAvailability.equals(that.primaryAvailability))
            return false;
        if (!secondaryAvailability.equals(that.secondaryAvailability))
            return false;
        if (!tertiaryAvailability.equals(that.tertiaryAvailability))
            return false;
        if (priority != that.priority) return false;
        if (timestamp != that.timestamp) return false;
        return transports.equals(that.transports);

    }

    @Override
    public int hashCode() {
        // Combines the same eight fields that equals checks, so equal places get equal hashes.
        int result = address.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + primaryAvailability.hashCode();
        result = 31 * result + secondaryAvailability.hashCode();
        result = 31 * result + tertiaryAvailability.hashCode();
        result = 31 * result + priority;
        // Folds the 64-bit timestamp into 32 bits. For the fallback -1, the XOR gives
        // 0xFFFFFFFF00000000, whose low 32 bits make 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + transports.hashCode();
        return result;
    }

    /**
     * Sets the {@link ImplConverter} instance.
     *
     * @param arg
     *            the {@link ImplConverter} instance
     */
    public static void setAccessor(ImplConverter<Place, PlaceResult> arg) {
        accessor = arg;
    }

    private static ImplConverter<Place, PlaceResult> accessor;
}
