package com.here.android.mpa.isoline;

import com.nokia.maps.IsolineRouterImpl;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.annotation.HybridPlus;

import java.util.List;

@HybridPlus
public class IsolineRouter {
    private final IsolineRouterImpl impl;

    // Registers the mapping between public objects and their implementations.
    static {
        // Runs once at class load. It lets the implementation layer read impl and wrap an
        // IsolineRouterImpl in this class.
        IsolineRouterImpl.setAccessors(new ImplCache() {
            public final IsolineRouterImpl getImpl(IsolineRouter isolineRouter) {
                return isolineRouter.impl;
            }

            @Override
            public final Object get(Object obj) {
                return getImpl((IsolineRouter) obj);
            }
        }, new ImplConverter<IsolineRouter, IsolineRouterImpl>() {
            @Override
            public final IsolineRouter convert(IsolineRouterImpl impl) {
                // Null in gives null out; there is never a router around a null implementation.
                return impl != null ? new IsolineRouter(impl) : null;
            }
        });
    }

    @HybridPlus
    public IsolineRouter() {
        // Each router creates its own implementation, so settings held there, such as
        // connectivity, are kept per router.
        impl = new IsolineRouterImpl();
    }

    private IsolineRouter(IsolineRouterImpl impl) {
        this.impl = impl;
    }

    /**
     * Initiate an asynchronous calculation of isolines using the given
     * routing plan. Results will be returned by the provided
     * {@link Listener#onCalculateIsolineFinished}
     *
     * @param isolinePlan The routing plan that holds start, destination,
     *                    routing options and isoline options.
     * @param listener    The listener for the finished isoline calculation
     *                    operation.
     * @see #cancel
     */
    @HybridPlus
    public void calculateIsoline(IsolinePlan isolinePlan,
                                 Listener listener) {
        // Returns without waiting for the result. After cancel(), the listener receives
        // ROUTING_CANCELLED, as described on IsolineError.
        impl.calculateIsoline(isolinePlan, listener);
    }

    /**
     * Cancels the current isoline calculation, if any.
     */
    @HybridPlus
    public void cancel() {
        impl.cancel();
    }

    @HybridPlus
    public Connectivity getConnectivity() {
        return impl.getConnectivity();
    }

    @HybridPlus
    public boolean isBusy() {
        return impl.isBusy();
    }

    /**
     * Overrides the default connectivity mode.
     *
     * @param connectivity The new connectivity mode.
     * @return This IsolineRouter object that can be used for chaining.
     */
    @HybridPlus
    public IsolineRouter setConnectivity(Connectivity connectivity) {
        impl.setConnectivity(connectivity);
        return this;
    }


    /**
     * Callback interface for isoline calculation operations.
     */
    @HybridPlus
    public interface Listener {

        /**
         * error is IsolineError.NONE on success; check it before using isolines.
         */
        void onCalculateIsolineFinished(List<Isoline> isolines, IsolineError error);

    }

    /**
     * Defines the connectivity to be used by this instance of IsolineRouter.
     */
    @HybridPlus
    public enum Connectivity {
        /**
         *  Obtain connectivity mode from the framework.
         */
        DEFAULT(0),
        /**
         *  Supports offline isoline calculation only.
         */
        OFFLINE(1),
        /**
         *  Supports online isoline calculation only.
         */
        ONLINE(2),

        ;
        /**
         * The value of each enumerated type.
         */
        private final int m_val;

        Connectivity(int val) {
            this.m_val = val;
        }

        /**
         * Returns the numeric value.
         *
         * @return The numeric value.
         */
        public final int getValue() {
            // This is named getValue, unlike value() on the other isoline enums.
            return m_val;
        }
    }

}
