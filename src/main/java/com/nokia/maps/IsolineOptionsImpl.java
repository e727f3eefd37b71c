/*
 * Stores three isoline option values: single-component off, quality BALANCED and a view resolution
 * of zero, unless they are set otherwise. A copy is built by finding the impl behind a public
 * IsolineOptions through the cache that setAccessors stores, so that call must come first. The
 * converter argument is dropped. Equality and hash cover exactly these three fields.
 */
package com.nokia.maps;

import com.here.android.mpa.isoline.IsolineOptions;

/** The values behind IsolineOptions. */
public class IsolineOptionsImpl {
    private static ImplCache<IsolineOptions, IsolineOptionsImpl> cache;

    private boolean computeSingleComponent;
    /**
     * This is the default quality. The no-argument constructor leaves it in place, and the copy
     * constructor overwrites it.
     */
    private IsolineOptions.IsolineQuality isolineQuality = IsolineOptions.IsolineQuality.BALANCED;
    private int viewResolution;

    public static void setAccessors(ImplCache<IsolineOptions, IsolineOptionsImpl> implCache,
                                    ImplConverter<IsolineOptions, IsolineOptionsImpl> converter) {
        cache = implCache;
    }

    public IsolineOptionsImpl() {
    }

    /**
     * The values are read from the impl found for the public object, not from the public object
     * itself.
     */
    public IsolineOptionsImpl(IsolineOptions other) {
        IsolineOptionsImpl source = cache.get(other);
        computeSingleComponent = source.computeSingleComponent;
        isolineQuality = source.isolineQuality;
        viewResolution = source.viewResolution;
    }

    public boolean getComputeSingleComponent() {
        return computeSingleComponent;
    }

    public void setComputeSingleComponent(boolean computeSingleComponent) {
        this.computeSingleComponent = computeSingleComponent;
    }

    public IsolineOptions.IsolineQuality getIsolineQuality() {
        return isolineQuality;
    }

    public void setIsolineQuality(IsolineOptions.IsolineQuality isolineQuality) {
        this.isolineQuality = isolineQuality;
    }

    public int getViewResolution() {
        return viewResolution;
    }

    public void setViewResolution(int viewResolution) {
        this.viewResolution = viewResolution;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IsolineOptionsImpl)) {
            return false;
        }
        IsolineOptionsImpl other = (IsolineOptionsImpl) o;
        return computeSingleComponent == other.computeSingleComponent && isolineQuality == other.isolineQuality
                && viewResolution == other.viewResolution;
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the same three fields that equals compares, so equal options give
        // equal hashes.
        return java.util.Objects.hash(computeSingleComponent, isolineQuality, viewResolution);
    }
}
