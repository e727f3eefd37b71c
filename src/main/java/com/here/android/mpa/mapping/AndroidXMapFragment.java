package com.here.android.mpa.mapping;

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
import com.nokia.maps.MapFragmentImpl;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.MapFragmentView;

/**
 * The map fragment class. Clients should instantiate an instance of this class inside an Activity
 * for displaying the map. This class linked to underline MapView class{@link com.here.android.mpa.mapping.MapView}
 * for a detail level map view functionality definition.
 */
@HybridPlus
public class AndroidXMapFragment extends Fragment implements MapFragmentView {

    /** map implementation */
    private final MapFragmentImpl mapImpl;

    /**
     * Must stay public and take no arguments, because the framework recreates fragments through
     * this constructor.
     */
    public AndroidXMapFragment() {
        // There is one implementation per fragment instance, and every public method below
        // forwards to it.
        mapImpl = new MapFragmentImpl();
        // Retaining the instance keeps this fragment, and with it mapImpl, alive across activity
        // recreation such as rotation, so no new map is built.
        setRetainInstance(true);
    }

    /**
     * Add an IconGestureListener to detect a press on a map icon.
     * @param listener  an IconGestureListener object
     */
    public void addIconGestureListener(final MapView.IconGestureListener listener) {
        mapImpl.addIconGestureListener(listener);
    }

    public void addOnMapRenderListener(OnMapRenderListener listener) {
        mapImpl.addOnMapRenderListener(listener);
    }

    public ViewRect getClipRect() {
        return mapImpl.getClipRect();
    }

    /**
     * Query the rectangle that will be used for displaying the copyright notice.
     *
     * @return The Rectangle indicating the boundaries of where the copyright notice will be
     * displayed.
     */
    public Rect getCopyrightBoundaryRect() {
        return mapImpl.getCopyrightBoundaryRect();
    }

    /**
     * Get height of the copyright logo.
     * @return height of the copyright logo.
     */
    public int getCopyrightLogoHeight() {
        return mapImpl.getCopyrightLogoHeight();
    }

    /**
     * Get position of the copyright logo
     * @return position of the copyright logo
     */
    public CopyrightLogoPosition getCopyrightLogoPosition() {
        return mapImpl.getCopyrightLogoPosition();
    }

    /**
     * Get width of the copyright logo.
     * @return width of the copyright logo.
     */
    public int getCopyrightLogoWidth() {
        return mapImpl.getCopyrightLogoWidth();
    }

    /**
     * Query the margin of the copyright notice currently associated with the rectangle used for
     * displaying the copyright notice.
     *
     * @return the margin.
     */
    public int getCopyrightMargin() {
        return mapImpl.getCopyrightMargin();
    }

    public Map getMap() {
        return mapImpl.getMap();
    }

    /**
     * Returns the MapGesture instance associated with this map view.
     *
     * @return this map view's MapGesture instance
     */
    public MapGesture getMapGesture() {
        return mapImpl.getMapGesture();
    }

    /**
     * Get the view of Position Indicator for map view.
     *
     * @return view of Position Indicator.
     */
    public PositionIndicator getPositionIndicator() {
        return mapImpl.getPositionIndicator();
    }

    /**
     * Get the screen capture of the MapView and feeds the result through the listener
     * asynchronously.
     *
     * @param l listener that consumes the Bitmap data
     */
    public void getScreenCapture(OnScreenCaptureListener l) {
        mapImpl.getScreenCapture(l);
    }

    /**
     * Initialize fragment when gets attached
     *
     * @param applicationContext ApplicationContext for application environment
     * @param listener           OnEngineInitListener for getting init status
     */
    public void init(ApplicationContext applicationContext, OnEngineInitListener listener) {
        mapImpl.init(applicationContext, listener);
    }

    /**
     * Initialize fragment when gets attached
     *
     * @param listener OnEngineInitListener for getting init status
     */
    public void init(OnEngineInitListener listener) {
        // getActivity() is null until the fragment is attached, so call this overload only after
        // attachment; the other overload takes the context explicitly.
        mapImpl.init(new ApplicationContext(getActivity()), listener);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context outlives the activity. That matters here because this retained
        // fragment and its mapImpl survive activity recreation.
        return mapImpl.onCreateView(getActivity().getApplicationContext(), inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The map's view is torn down first, while the fragment still holds its view; then the
        // framework completes the destruction.
        mapImpl.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        // The framework handles the fragment first; then mapImpl reads the attributes given on the
        // fragment's layout tag.
        super.onInflate(context, attrs, savedInstanceState);
        mapImpl.onInflate(attrs, savedInstanceState);
    }

    @Override
    public void onPause() {
        // The map pauses before the fragment, the reverse of onResume, where the fragment resumes
        // first.
        mapImpl.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapImpl.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        // Map state is written into the same bundle that later comes back as savedInstanceState to
        // onInflate and onCreateView.
        mapImpl.onSaveInstanceState(outstate);
        super.onSaveInstanceState(outstate);
    }

    /**
     * Remove an existing IconGestureListener.
     * @param listener  an IconGestureListener object
     */
    public void removeIconGestureListener(final MapView.IconGestureListener listener) {
        mapImpl.removeIconGestureListener(listener);
    }

    /**
     * Removes a OnMapRenderListener that previously has been added with addOnMapRenderListener.
     */
    public void removeOnMapRenderListener(OnMapRenderListener listener) {
        mapImpl.removeOnMapRenderListener(listener);
    }

    /**
     * Specifies the rectangle to be used to render the map.
     *
     * @param rect The rectangle defining the clip rectangle of the map within the map view
     */
    public void setClipRect(ViewRect rect) {
        mapImpl.setClipRect(rect);
    }

    /**
     * Specifies the rectangle to be used to render the map.
     *
     * @param rect The rectangle defining the clip rectangle of the map within the map view
     * @param center The logical center of the map within the clip rectangle.
     */
    public void setClipRect(ViewRect rect, PointF center) {
        mapImpl.setClipRect(rect, center);
    }

    /**
     * Sets the rectangle that can be used for displaying the copyright notice.
     */
    public void setCopyrightBoundaryRect(Rect boundaryRect) {
        mapImpl.setCopyrightBoundaryRect(boundaryRect);
    }

    /**
     * Set position of the copyright logo
     * @param position position of the copyright logo
     */
    public void setCopyrightLogoPosition(CopyrightLogoPosition position) {
        mapImpl.setCopyrightLogoPosition(position);
    }

    /**
     * Sets the margin of the copyright notice currently associated with the rectangle used for
     * displaying the copyright notice.
     *
     * @param margin the new margin
     */
    public void setCopyrightMargin(int margin) {
        mapImpl.setCopyrightMargin(margin);
    }

    public void setMap(Map map) {
        mapImpl.setMap(map);
    }

    /**
     * Sets the marker drag listener.
     *
     * @param markerDragListener The listener instance for starting drag on marker.
     */
    public void setMapMarkerDragListener(MapMarker.OnDragListener markerDragListener) {
        mapImpl.setMapMarkerDragListener(markerDragListener);
    }

    /**
     * Sets a touch listener to be invoked when a touch event is received.
     *
     * @param listener OnTouchListener the touchlistener that intercepts the touch events.
     */
    public void setOnTouchListener(View.OnTouchListener listener) {
        mapImpl.setOnTouchListener(listener);
    }

}
