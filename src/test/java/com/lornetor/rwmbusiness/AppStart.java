package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): hosts the app in Robolectric with the server stand-in up, launches the
 * manifest's launcher activity, lets the splash route, prints the screen it reached and saves it
 * as target/start.png. Run by name only: its name is outside surefire's test patterns.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The first screen is taken from the manifest, so the run follows whatever it declares as
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // Gives the splash a second of looper time to open its next screen.
        idleFor(1000);
        // follow throws if the splash opened nothing.
        Activity reached = follow(splash);
        // A further second lets the reached screen load and lay out before it is drawn.
        idleFor(1000);
        savePng(reached, "target/start.png");
        System.out.println("Reached: " + reached.getClass().getName() + " (screen saved as target/start.png)");
    }
}
