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

@HybridPlus
public class AndroidXCompositeFragment extends Fragment implements CompositeFragmentApi {

    /**
     * One delegate per fragment instance; since the instance is retained, the same delegate and
     * its state outlive activity recreation.
     */
    private final MapFragmentDelegate delegate = new MapFragmentDelegate();

    public AndroidXCompositeFragment() {
        // Retaining the instance keeps this fragment, and so its delegate, alive when the host
        // activity is recreated on a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onInflate(Context context, AttributeSet xml, Bundle savedInstance) {
        super.onInflate(context, xml, savedInstance);
        // Runs after the superclass and passes the same attributes and saved state the fragment
        // was inflated with.
        delegate.onInflate(xml, savedInstance);
    }

    // Invoked during fragment initialization
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The returned view comes entirely from the delegate, built against the current host
        // activity.
        return delegate.onCreateView(getActivity(), inflater, container, savedInstance);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onPause() {
        // The delegate pauses first, while the fragment is still in its resumed state.
        delegate.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The delegate writes into outState before the superclass stores the fragment's own state
        // in the same bundle.
        delegate.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The delegate tears down before the superclass releases the view.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    public void init(final OnEngineInitListener listener) {
        // Builds the context from the host activity, so call this only while the fragment is
        // attached; getActivity() returns null otherwise.
        delegate.init(new ApplicationContext(getActivity()), listener);
    }

    public void init(final ApplicationContext context, final OnEngineInitListener listener) {
        // Use this overload when the fragment is not attached yet or another context should back
        // the engine.
        delegate.init(context, listener);
    }

    public void getScreenCapture(OnScreenCaptureListener listener) {
        delegate.getScreenCapture(listener);
    }

    /**
     * Width and height are read from the delegate, not from this fragment's view.
     */
    public int getWidth() {
        return delegate.getWidth();
    }

    public int getHeight() {
        return delegate.getHeight();
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        delegate.setOnTouchListener(listener);
    }

    public Map getMap() {
        return delegate.getMap();
    }

    public MapGesture getMapGesture() {
        return delegate.getMapGesture();
    }

    public void addOnMapRenderListener(OnMapRenderListener listener) {
        delegate.addOnMapRenderListener(listener);
    }

    public void removeOnMapRenderListener(OnMapRenderListener listener) {
        delegate.removeOnMapRenderListener(listener);
    }

    /**
     * Both clip overloads only forward; the pivot in the second one is passed through unchanged.
     */
    public void setClipRect(ViewRect rect) {
        delegate.setClipRect(rect);
    }

    public void setClipRect(ViewRect rect, PointF pivot) {
        delegate.setClipRect(rect, pivot);
    }

    public ViewRect getClipRect() {
        return delegate.getClipRect();
    }

    public int getCopyrightLogoWidth() {
        return delegate.getCopyrightLogoWidth();
    }

    public int getCopyrightLogoHeight() {
        return delegate.getCopyrightLogoHeight();
    }

    public int getCopyrightMargin() {
        return delegate.getCopyrightMargin();
    }

    public CopyrightLogoPosition getCopyrightLogoPosition() {
        return delegate.getCopyrightLogoPosition();
    }

    public void setCopyrightMargin(int margin) {
        delegate.setCopyrightMargin(margin);
    }

    public void setCopyrightLogoPosition(CopyrightLogoPosition position) {
        delegate.setCopyrightLogoPosition(position);
    }

    public Rect getCopyrightBoundaryRect() {
        return delegate.getCopyrightBoundaryRect();
    }

    public void setCopyrightBoundaryRect(Rect rect) {
        delegate.setCopyrightBoundaryRect(rect);
    }

    public ARController getARController() {
        return delegate.getARController();
    }

    public void setMapMarkerDragListener(MapMarker.OnDragListener listener) {
        delegate.setMapMarkerDragListener(listener);
    }
}
