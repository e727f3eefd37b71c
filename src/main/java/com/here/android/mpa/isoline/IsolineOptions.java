package com.here.android.mpa.isoline;

import com.nokia.maps.IsolineOptionsImpl;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.annotation.HybridPlus;

/**
 * This is a public handle; every getter and setter forwards to the wrapped IsolineOptionsImpl.
 */
public class IsolineOptions {
    private final IsolineOptionsImpl impl;

    // Registers the mapping between public objects and their implementations.
    static {
        // Runs once at class load. It lets the implementation layer read impl and wrap an
        // IsolineOptionsImpl in this class.
        IsolineOptionsImpl.setAccessors(new ImplCache() {
            public final IsolineOptionsImpl getImpl(IsolineOptions isolineOptions) {
                return isolineOptions.impl;
            }

            @Override
            public final Object get(Object obj) {
                return getImpl((IsolineOptions) obj);
            }
        }, new ImplConverter<IsolineOptions, IsolineOptionsImpl>() {
            @Override
            public final IsolineOptions convert(IsolineOptionsImpl impl) {
                // Null in gives null out; there is never a wrapper around a null implementation.
                return impl != null ? new IsolineOptions(impl) : null;
            }
        });
    }

    /**
     * Stores the given implementation as is, so this object and any other holder of that impl see
     * the same state.
     */
    protected IsolineOptions(IsolineOptionsImpl impl) {
        this.impl = impl;
    }

    @HybridPlus
    public IsolineOptions() {
        impl = new IsolineOptionsImpl();
    }

    @HybridPlus
    public IsolineOptions(IsolineOptions other) {
        // Unlike the protected constructor, this one gives the new object its own
        // IsolineOptionsImpl, built from other.
        impl = new IsolineOptionsImpl(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class must match exactly, so a subclass instance never compares equal.
        if (IsolineOptions.class != obj.getClass()) {
            return false;
        }
        IsolineOptions other = (IsolineOptions) obj;
        // Two objects that both lack an implementation compare equal.
        if (impl == null) {
            if (other.impl != null) {
                return false;
            }
        } else if (!impl.equals(other.impl)) {
            return false;
        }
        return true;
    }

    @HybridPlus
    public boolean getComputeSingleComponent() {
        return impl.getComputeSingleComponent();
    }

    @HybridPlus
    public IsolineQuality getIsolineQuality() {
        return impl.getIsolineQuality();
    }

    @HybridPlus
    public int getViewResolution() {
        return impl.getViewResolution();
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * Defines if for this isoline calculation only the component
     * containing the start position should be returned.
     *
     * @param computeSingleComponent Boolean value
     * @return This IsolineOptions object that can be used for chaining.
     */
    @HybridPlus
    public IsolineOptions setComputeSingleComponent(boolean computeSingleComponent) {
        impl.setComputeSingleComponent(computeSingleComponent);
        // Returns this so that setters can be chained.
        return this;
    }

    /**
     * Defines the quality target of the isoline calculation.
     *
     * @param isolineQuality Quality target value.
     * @return This IsolineOptions object that can be used for chaining.
     */
    @HybridPlus
    public IsolineOptions setIsolineQuality(IsolineQuality isolineQuality) {
        impl.setIsolineQuality(isolineQuality);
        return this;
    }

    /**
     * Defines the view resolution which is required for the client to
     * visualize the isoline.
     *
     * @param viewResolution view resolution in pixel required for
     *                       the client to visualize the isoline.
     * @return This IsolineOptions object that can be used for chaining.
     */
    @HybridPlus
    public IsolineOptions setViewResolution(int viewResolution) {
        impl.setViewResolution(viewResolution);
        return this;
    }

    /**
     * Describes the different quality targets available for the isoline
     * calculation.
     */
    @HybridPlus
    public enum IsolineQuality {
        /**
         * Best quality
         */
        BEST_QUALITY(0),

        /**
         * Best performance
         */
        BEST_PERFORMANCE(1),

        /**
         * Balanced between speed and precision
         */
        BALANCED(3);

        private int m_val;

        /**
         * value() is the ID to rely on. It differs from ordinal() for BALANCED, which is 3, not 2.
         */
        IsolineQuality(int val) {
            m_val = val;
        }

        /**
         * @return {@code value} for this enum value
         */
        public final int value() {
            return m_val;
        }
    }

}
