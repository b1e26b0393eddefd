/*
 * Launches the app against a fresh BrokerStub per test and checks where the start leads. The
 * approval state is set on the broker before launch and consent is then answered. The test waits
 * for the activity that state selects, or checks that refusing consent finishes the start screen
 * without recording consent.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.broker.BrokerStub;

/** The start reaches the destination the CMS approval_state names, and consent is kept or refused. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BrokerStub broker;
    private AppDriver app;

    @Before
    public void setUp() {
        broker = BrokerStub.start(0);
        app = new AppDriver(broker);
    }

    @After
    public void tearDown() {
        broker.stop();
    }

    /**
     * The state must be set before launch, because the start reads the CMS config while it runs;
     * waitFor returns the target activity once it is on top.
     */
    private Activity reach(String approvalState, Class<? extends Activity> target) {
        broker.setApprovalState(approvalState);
        app.launch();
        app.consent(true);
        return app.waitFor(target);
    }

    @Test
    public void tradingStateLogsInAsVisitorAndOpensMainScreen() {
        reach("1", DMMainActivity.class);
        // Accepting consent is remembered in SpUtils.
        assertTrue(SpUtils.getInstance().IsReadProtocl());
        // The app's parsed CMS config holds the state the broker served.
        assertEquals("1", DMConfig.cmsConfigBean.getApproval_state());
    }

    @Test
    public void mjStateOpensMjSkin() {
        reach("0", MJMainActivity.class);
    }

    @Test
    public void otherStateOpensCmsH5Page() {
        DMWebPageActivity page = (DMWebPageActivity) reach("2", DMWebPageActivity.class);
        // The H5 page is opened with the CMS h5_url as its "webUrl" extra.
        assertEquals(DMConfig.cmsConfigBean.getH5_url(), page.getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void refusingConsentClosesTheApp() {
        // launch returns the start activity, kept to check that it finishes.
        DMStartActivity start = app.launch();
        app.consent(false);
        // Refusing consent finishes the start screen and leaves the consent flag unset.
        assertTrue(start.isFinishing());
        assertTrue(!SpUtils.getInstance().IsReadProtocl());
    }
}
