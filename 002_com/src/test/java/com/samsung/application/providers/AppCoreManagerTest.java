package com.samsung.application.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.connectivity.Phone;
import com.samsung.facade.DeviceFacade;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class AppCoreManagerTest {

    /** The app's remote, its sending thread started as the connect screen starts it. */
    private DeviceFacade remote() {
        DeviceFacade.getDeviceFacadeInstance().initializeAppCore();
        mBefore = Phone.keys().size();
        return DeviceFacade.getDeviceFacadeInstance();
    }

    /** Keys the TV had before the test (the app's state lives on from test to test). */
    private int mBefore;

    /** The keys the TV got, once it has had time for one more than expected. */
    private List<String> keysReceived(int expected) throws InterruptedException {
        Phone.waitFor(expected + " keys", () -> Phone.keys().size() >= mBefore + expected);
        Thread.sleep(400);
        return Phone.keys().subList(mBefore, Phone.keys().size());
    }

    @Test
    public void onlyTheReleaseOfTheHeldKeyIsSent() throws Exception {
        DeviceFacade remote = remote();
        remote.sendRemocon(REMOCONCODE.REMOCON_MUTE, 3);
        remote.sendRemocon(REMOCONCODE.REMOCON_VOLUP, 2);
        remote.sendRemocon(REMOCONCODE.REMOCON_VOLDOWN, 3);
        remote.sendRemocon(REMOCONCODE.REMOCON_VOLUP, 3);
        assertEquals(Arrays.asList("key:REMOCON_VOLUP:2", "key:REMOCON_VOLUP:3"), keysReceived(2));
    }

    @Test
    public void atMostFiveKeysWaitAndOneWithin30msOfTheLastIsDropped() throws Exception {
        DeviceFacade remote = remote();
        StandInTv tv = StandInTv.get();
        // While the test holds the TV, the key being sent waits for it and the next ones queue up.
        synchronized (tv) {
            remote.sendRemocon(REMOCONCODE.REMOCON_1, 0);
            long end = System.currentTimeMillis() + 5000;
            // The sender waits on the TV itself (a print or log lock would let the test go on too soon).
            while (!Arrays.stream(ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))
                    .anyMatch(t -> t.getThreadName().equals("background") && t.getLockInfo() != null
                            && t.getLockInfo().getIdentityHashCode() == System.identityHashCode(tv))) {
                assertTrue("the first key is not sent", System.currentTimeMillis() < end);
                Thread.sleep(5);
            }
            remote.sendRemocon(REMOCONCODE.REMOCON_2, 0);
            remote.sendRemocon(REMOCONCODE.REMOCON_3, 0);
            for (REMOCONCODE code : Arrays.asList(REMOCONCODE.REMOCON_4, REMOCONCODE.REMOCON_5, REMOCONCODE.REMOCON_6,
                    REMOCONCODE.REMOCON_7, REMOCONCODE.REMOCON_8)) {
                Thread.sleep(40);
                remote.sendRemocon(code, 0);
            }
        }
        assertEquals(Arrays.asList("key:REMOCON_1:0", "key:REMOCON_2:0", "key:REMOCON_4:0", "key:REMOCON_5:0",
                "key:REMOCON_6:0", "key:REMOCON_7:0"), keysReceived(6));
    }
}
