/*
 * Builds an immutable description of missing coverage from one CoverageData record. The
 * constructor resolves the coverage type, using UNKNOWN when the record has none, and converts
 * each operator and transport record into a public Operator or Transport through OperatorImpl and
 * TransportImpl. Getters return read-only views of the stored collections. equals and hashCode use
 * the coverage type, the operators and the transports. unwrap turns an impl into a public
 * MissingCoverage through the factory set by setWrapperFactory.
 */
package com.nokia.maps.urbanmobility;

import urban.mobility.sdk.client.api.model.CoverageData;
import mobility.transit.sdk.client.api.model.OperatorData;
import urban.mobility.sdk.client.api.model.TransportData;

import com.here.android.mpa.urbanmobility.CoverageType;
import com.here.android.mpa.urbanmobility.MissingCoverage;
import com.here.android.mpa.urbanmobility.Operator;
import com.here.android.mpa.urbanmobility.Transport;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MissingCoverageImpl {

    static {
        ClassRegistry.register(MissingCoverage.class);
    }

    private CoverageType coverageType;
    private List<Operator> operators;
    private Collection<Transport> transports;
    /**
     * Static and shared. It stays null until setWrapperFactory runs, and unwrap needs it for any
     * non-null impl.
     */
    private static ImplConverter<MissingCoverage, MissingCoverageImpl> wrapperFactory;

    /**
     * A null impl gives null without touching the factory.
     */
    static MissingCoverage unwrap(MissingCoverageImpl impl) {
        MissingCoverage result = null;
        if (impl != null) {
            result = wrapperFactory.create(impl);
        }

        return result;
    }

    public static void setWrapperFactory(ImplConverter<MissingCoverage, MissingCoverageImpl> factory) {
        wrapperFactory = factory;
    }

    public MissingCoverageImpl(CoverageData coverageData) {
        // The field is set even when the record has no type: an absent Optional gives UNKNOWN
        // instead of being passed to the mapper.
        coverageType = coverageData.coverageType.isPresent()
                ? CoverageTypeMapper.toSdkCoverageType(coverageData.coverageType.get()) : CoverageType.UNKNOWN;

        // unmodifiableCollection is only a read-only view over the record's collection, and it
        // throws NullPointerException if that collection is null.
        Collection<OperatorData> operatorData = Collections.unmodifiableCollection(coverageData.operators);
        // Empty input stores the shared empty list. Otherwise each operator record becomes an
        // OperatorImpl and then a public Operator, in iteration order.
        if (!operatorData.isEmpty()) {
            operators = new ArrayList<>(operatorData.size());
            for (OperatorData operator : operatorData) {
                operators.add(OperatorImpl.unwrap(new OperatorImpl(operator)));
            }
        } else {
            operators = Collections.emptyList();
        }

        Collection<TransportData> transportData =
                Collections.unmodifiableCollection(coverageData.transports);

        // Transports follow the same rule as operators: the empty list when there are none, else
        // one public Transport per record, in order.
        if (transportData.isEmpty()) {
            transports = Collections.emptyList();
        } else {
            transports = new ArrayList<>(transportData.size());
            for (TransportData transport : transportData) {
                transports.add(TransportImpl.unwrap(new TransportImpl(transport)));
            }
        }
    }

    public Collection<Operator> getOperators() {
        // Callers get views they cannot modify, so the stored lists keep the contents the
        // constructor gave them.
        return Collections.unmodifiableCollection(operators);
    }

    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(transports);
    }

    public CoverageType getCoverageType() {
        return coverageType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        Class<?> c = o.getClass();

        if (MissingCoverageImpl.class != c) {
            return false;
        }

        MissingCoverageImpl other = (MissingCoverageImpl) o;

        // The coverage type is compared by identity. Both collections hold Lists, so their
        // equality depends on order: the same operators in a different order compare unequal.
        return (coverageType == other.coverageType &&
                operators.equals(other.operators) &&
                transports.equals(other.transports));
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual multiplier of 31.
        int result = coverageType.hashCode();
        result = 31 * result + operators.hashCode();
        result = 31 * result + transports.hashCode();
        return result;
    }
}
