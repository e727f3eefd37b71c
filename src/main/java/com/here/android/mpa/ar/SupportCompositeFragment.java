package com.here.android.mpa.ar;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.OnScreenCaptureListener;
import com.here.android.mpa.common.ViewRect;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.OnMapRenderListener;
import com.nokia.maps.CompositeFragmentApi;
import com.nokia.maps.MapFragmentDelegate;
import com.nokia.maps.annotation.HybridPlus;

/**
 * A Fragment class which handles map initialization and lifecycle.
 * <p>
 * Applications can add this fragment to their views layout or
 * add it to an Activity's view programmatically.</p>
 * <p>
 * You should call {@link #getMap()} to retrieve the Map instance.</p>
 * <p>The fragment instance is retained across configuration changes.</p>
 */
@Deprecated
@HybridPlus
public class SupportCompositeFragment extends Fragment implements CompositeFragmentApi {

    /**
     * Created once per instance; since the fragment is retained, the same delegate serves every
     * recreated view.
     */
    private final MapFragmentDelegate delegate = new MapFragmentDelegate();


    public SupportCompositeFragment() {
        // Retain this fragment instance across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onInflate(Context context, AttributeSet xml, Bundle savedInstance) {
        // Super runs first, then the delegate reads the layout attributes and any saved state,
        // before onCreateView.
        super.onInflate(context, xml, savedInstance);
        delegate.onInflate(xml, savedInstance);
    }

    // Invoked during fragment initialization
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The host activity is passed through, so the view can only be built while the fragment is
        // attached.
        return delegate.onCreateView(getActivity(), inflater, container, savedInstance);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called after super so the delegate resumes rendering only once the fragment itself is
        // resumed.
        delegate.onResume();
    }

    @Override
    public void onPause() {
        // Called before super so the delegate stops while the fragment is still in the resumed
        // state, mirroring onResume.
        delegate.onPause();

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The delegate adds its state to outState before super saves the fragment's own state.
        delegate.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The delegate releases its view resources first; with a retained instance the delegate is
        // reused by the next onCreateView.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Initializes the map fragment using the host activity as application context.
     *
     * @param listener The listener notified about engine initialization.
     */
    public void init(final OnEngineInitListener listener) {
        // getActivity() returns null when the fragment is not attached, so call this only after
        // attach.
        delegate.init(new ApplicationContext(getActivity()), listener);
    }

    /**
     * Initializes the map fragment to the given application context.
     *
     * @param listener The listener notified about engine initialization.
     * @param context  The application context to which the map fragment will be initialized.
     */
    public void init(final ApplicationContext context, final OnEngineInitListener listener) {
        delegate.init(context, listener);
    }

    /**
     * Requests the screen-capture of the current map view.
     * The resulting image will be returned via the listener.
     *
     * @param listener An OnScreenCaptureListener to catch the result of screen capture.
     */
    public void getScreenCapture(OnScreenCaptureListener listener) {
        delegate.getScreenCapture(listener);
    }

    /**
     * Returns the width of this fragment component.
     */
    public int getWidth() {
        return delegate.getWidth();
    }

    /**
     * Returns the height of this fragment component.
     */
    public int getHeight() {
        return delegate.getHeight();
    }

    /**
     * Register the View onTouchListener listener.
     * @param listener The input View.OnTouchListener listener to listen on touch events from view.
     */
    public void setOnTouchListener(View.OnTouchListener listener) {
        delegate.setOnTouchListener(listener);
    }

    /**
     * Returns the map display for this fragment.
     *
     * @return The {@link Map} display.
     */
    public Map getMap() {
        return delegate.getMap();
    }

    /**
     * Returns the map gesture for this fragment.
     *
     * @return The {@link MapGesture} of this fragment.
     */
    public MapGesture getMapGesture() {
        return delegate.getMapGesture();
    }

    /**
     * Adds the given OnMapRenderListener to the set of listeners.
     *
     * @param listener The OnMapRenderListener to be added
     */
    public void addOnMapRenderListener(OnMapRenderListener listener) {
        delegate.addOnMapRenderListener(listener);
    }

    /**
     * Removes the given OnMapRenderListener from the set of listeners.
     *
     * @param listener The OnMapRenderListener to be removed
     */
    public void removeOnMapRenderListener(OnMapRenderListener listener) {
        delegate.removeOnMapRenderListener(listener);
    }

    /**
     * @param rect the {@code ViewRect} defining the visible area inside the map view
     */
    public void setClipRect(ViewRect rect) {
        delegate.setClipRect(rect);
    }

    /**
     * @param rect  the {@code ViewRect} defining the visible area inside the map view
     * @param pivot the screen coordinates of geo center for map animations
     */
    public void setClipRect(ViewRect rect, PointF pivot) {
        delegate.setClipRect(rect, pivot);
    }

    /**
     * Returns the clip rect.
     *
     * @return the {@code ViewRect} which defines the view clip rect.
     */
    public ViewRect getClipRect() {
        return delegate.getClipRect();
    }

    /**
     * Returns copyright logo width
     *
     * @return copyright logo width
     */
    public int getCopyrightLogoWidth() {
        return delegate.getCopyrightLogoWidth();
    }

    /**
     * Returns copyright logo height
     *
     * @return copyright logo height
     */
    public int getCopyrightLogoHeight() {
        return delegate.getCopyrightLogoHeight();
    }

    /**
     * Returns copyright margin.
     *
     * @return copyright logo margin to logo viewport boundary.
     */
    public int getCopyrightMargin() {
        return delegate.getCopyrightMargin();
    }

    /**
     * Returns copyright position.
     *
     * @return copyright logo position in viewport.
     */
    public CopyrightLogoPosition getCopyrightLogoPosition() {
        return delegate.getCopyrightLogoPosition();
    }

    /**
     * Sets margin.
     *
     * @param margin {@code int} Margin.
     */
    public void setCopyrightMargin(int margin) {
        delegate.setCopyrightMargin(margin);
    }

    /**
     * Sets copyright logo position.
     *
     * @param position {@code CopyrightLogoPosition} Logo position.
     */
    public void setCopyrightLogoPosition(CopyrightLogoPosition position) {
        delegate.setCopyrightLogoPosition(position);
    }

    /**
     * Returns copyright logo boundary to flat rectangle.
     *
     * @return A rectangle, which defines area to be considered as screen edge for
     * copyright logo placement.
     */
    public Rect getCopyrightBoundaryRect() {
        return delegate.getCopyrightBoundaryRect();
    }

    /**
     * Sets copyright logo boundary to flat rectangle.
     *
     * @param rect Rectangle to be set
     */
    public void setCopyrightBoundaryRect(Rect rect) {
        delegate.setCopyrightBoundaryRect(rect);
    }

    /**
     * Returns the AR controller held by the delegate; every other accessor here forwards the same
     * way.
     */
    public ARController getARController() {
        return delegate.getARController();
    }

    /**
     * Register the MapMarker.OnDragListener listener.
     *
     * @param listener The input MapMarker.OnDragListener listener to listen on map marker drag
     *                 events from view.
     */
    public void setMapMarkerDragListener(MapMarker.OnDragListener listener) {
        delegate.setMapMarkerDragListener(listener);
    }
}
