/*
 * Wraps a tariff's fare list. The constructor converts each FareData into a public Fare, getFares
 * exposes the result read-only, and a static converter installed by setConverter turns instances
 * into public Tariff objects.
 */
package com.nokia.maps.urbanmobility;

import transit.api.client.sdk.common.model.FareData;
import transit.mobility.client.api.core.model.TariffData;

import com.here.android.mpa.urbanmobility.Fare;
import com.here.android.mpa.urbanmobility.Tariff;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * ImplClass for class Tariff
 */
public class TariffImpl {
    private List<Fare> fares;

    private static ImplConverter<Tariff, TariffImpl> converter;

    static {
        ClassRegistry.register(Tariff.class);
    }

    /**
     * @hide
     */
    protected TariffImpl(TariffData tariffData) {
        // Fares are copied in iteration order into a presized list, or the shared immutable empty
        // list is used when there are none.
        Collection<FareData> fareDataCollection = Collections.unmodifiableCollection(tariffData.fares);
        if (fareDataCollection.isEmpty()) {
            this.fares = Collections.emptyList();
        } else {
            this.fares = new ArrayList<>(fareDataCollection.size());
            for (FareData fareData: fareDataCollection) {
                this.fares.add(FareImpl.toFare(new FareImpl(fareData)));
            }
        }
    }

    static Tariff toTariff(TariffImpl impl) {
        // A null impl maps to null; a non-null one needs setConverter to have run, or the call
        // throws NullPointerException.
        return impl != null ? converter.convert(impl) : null;
    }

    /**
     * Sets converter to TariffImpl object.
     *
     * @param tariffImplConverter The converter.
     */
    public static void setConverter(ImplConverter<Tariff, TariffImpl> tariffImplConverter) {
        converter = tariffImplConverter;
    }

    /**
     * @returns Collection of fares.
     */
    public Collection<Fare> getFares() {
        // Read-only view over the internal list, made on each call; it cannot be used to add or
        // remove fares.
        return Collections.unmodifiableCollection(fares);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if (obj != null && TariffImpl.class == obj.getClass()) {
            // Same-class check, then list equality, so two tariffs are equal only when they hold
            // the same fares in the same order.
            return this.fares.equals(((TariffImpl)obj).fares);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The list hash, consistent with the list equality used in equals.
        return fares.hashCode();
    }
}
