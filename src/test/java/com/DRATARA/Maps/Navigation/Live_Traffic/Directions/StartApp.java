/*
 * Finds the launcher activity that the manifest declares, builds it through Robolectric's full
 * lifecycle using the launch intent, and prints its title followed by an indented outline of its
 * visible views. The outline is a depth-first walk over the view tree. Each visible view prints as
 * a checkable line, a labelled text or a control marker, or prints nothing while its children are
 * still visited.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): launches the manifest's launcher
 * activity in Robolectric and prints what its screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the activity only as a string, so the class is loaded by
        // reflection; that cast is unchecked, which is why the warning is suppressed.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("== " + screen.getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Returning here also skips the whole subtree, so the children of a hidden group never
        // print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        // Compound buttons are checked first because they are also TextViews. "[x]" marks a
        // checked button and "[ ]" an unchecked one.
        if (view instanceof CompoundButton) {
            System.out.println(indent + name + " [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name + ": " + ((TextView) view).getText());
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            System.out.println(indent + name + " (control" + (view.getContentDescription() != null ? ": " + view.getContentDescription() : "") + ")");
        } else if (view.isClickable()) {
            System.out.println(indent + name + " (control)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level adds two spaces of indent, so depth in the output follows depth in the
            // tree. A visible group that matches no case above prints nothing, but its children
            // are still walked.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
