/*
 * Runs the app once from launch through consent to the destination the approval_state property
 * selects. It prints and saves the first screen and the landing screen. The broker is stopped in
 * finally even when a wait fails.
 */
package com.fentaza.dmdemo;

import android.app.Activity;

import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stub.broker.BrokerStub;

/**
 * The start, not a test (the test command leaves it out): starts the broker stand-in and runs the
 * app from its launcher in Robolectric, going where the app goes by itself. For each screen it
 * lands on it prints the activity and the texts shown, and writes a PNG under target/screens/.
 * -Dbroker.approval_state chooses the CMS approval_state: 1 trading (default), 0 MJ skin, other H5.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BrokerStub broker = BrokerStub.start();
        try {
            AppDriver app = new AppDriver(broker);
            app.launch();
            // Printed before consent is given, so the screen shown right at launch is captured.
            print(app);
            app.consent(true);
            // Unset means "1", the trading destination.
            String state = System.getProperty("broker.approval_state", "1");
            // "1" waits for DMMainActivity, "0" for MJMainActivity, and any other value, say "2",
            // for DMWebPageActivity.
            Class<? extends Activity> target = "1".equals(state) ? DMMainActivity.class
                    : "0".equals(state) ? MJMainActivity.class : DMWebPageActivity.class;
            app.waitFor(target);
            // Gives the landing screen 2000 ms of driver time to fill in before it is printed.
            app.settle(2000);
            print(app);
        } finally {
            broker.stop();
        }
    }

    private static void print(AppDriver app) throws Exception {
        String name = app.current.getClass().getSimpleName();
        System.out.println("== " + name);
        System.out.println(app.screenTexts());
        // The file is named after the activity's simple name, so prints of the same activity write
        // to one file; the path is relative to the working directory.
        app.screenshot(new File("target/screens/" + name + ".png"));
    }
}
