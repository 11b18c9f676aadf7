/*
 * Tests NetHandler's retrying on network errors with Request, a subclass that answers from a
 * scripted list of error codes. For each try, netRequest passes its params to buildRequest, which
 * records a copy and returns an ICIvyError with the next code. The resulting response type reaches
 * handleNetResponse, and await polls for it. Three UPNP_CP_ERROR codes end in NETWORK_ERROR and a
 * toast; an error followed by success is parsed and reported as SUCCESS; a reused request gets its
 * retries again.
 */
package com.samsung.ivyrequests.netactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.samsung.connectivity.Phone;
import com.samsung.dialogs.SVDialog;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;

@RunWith(RobolectricTestRunner.class)
public class NetHandlerTest {

    /** A request whose TV answers with the given error codes in turn. */
    static class Request extends NetHandler implements NetResponseHandler {
        final List<IvyErrorCodes> answers;
        /**
         * Each entry copies the params of one try, so the params of a retry can be compared with
         * those of the first call.
         */
        final List<List<Object>> built = new CopyOnWriteArrayList<List<Object>>();
        volatile Object response;
        boolean parsed;

        Request(IvyErrorCodes... answers) {
            // NetHandler gets null for both constructor arguments; these tests drive it only
            // through netRequest and the overridden hooks.
            super(null, null);
            this.answers = new ArrayList<IvyErrorCodes>(Arrays.asList(answers));
            setNetResponseHandler(this);
        }

        @Override
        protected ArrayList<Object> buildRequest(ArrayList<Object> params) {
            built.add(new ArrayList<Object>(params));
            ICIvyError error = new ICIvyError();
            error.SetErrorCode(answers.remove(0));
            return new ArrayList<Object>(Arrays.asList((Object) error));
        }

        @Override
        protected void parseRequest(ArrayList<Object> params) {
            parsed = true;
        }

        @Override
        public void handleNetResponse(NetHandler netHandler, Map<String, Object> responseParams) {
            response = responseParams.get(RESPONSE_TYPE);
        }

        Object await() {
            Phone.waitFor("the response", () -> response != null);
            return response;
        }
    }

    @Before
    public void setUp() {
        SVDialog.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void networkErrorIsRetriedTwiceWithTheSameParamsThenReported() {
        Request request = new Request(IvyErrorCodes.UPNP_CP_ERROR, IvyErrorCodes.UPNP_CP_ERROR, IvyErrorCodes.UPNP_CP_ERROR);
        request.netRequest("channel 7");
        assertEquals(NetResponseHandler.ResponseType.NETWORK_ERROR, request.await());
        // Three builds mean the first try plus two retries, and the third build still carries the
        // first call's params.
        assertEquals(3, request.built.size());
        assertEquals(Arrays.asList((Object) "channel 7"), request.built.get(2));
        assertFalse(request.parsed);
        assertEquals("Network error occurred", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retryThatSucceedsIsParsedAndReportedAsSuccess() {
        Request request = new Request(IvyErrorCodes.UPNP_CP_ERROR, IvyErrorCodes.SUCCESS_NOERROR);
        request.netRequest("channel 7");
        assertEquals(NetResponseHandler.ResponseType.SUCCESS, request.await());
        assertEquals(2, request.built.size());
        assertEquals(Arrays.asList((Object) "channel 7"), request.built.get(1));
        assertTrue(request.parsed);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReusedRequestGetsItsRetriesAgain() {
        Request request = new Request(IvyErrorCodes.UPNP_CP_ERROR, IvyErrorCodes.UPNP_CP_ERROR, IvyErrorCodes.SUCCESS_NOERROR,
                IvyErrorCodes.UPNP_CP_ERROR, IvyErrorCodes.SUCCESS_NOERROR);
        request.netRequest("channel 7");
        assertEquals(NetResponseHandler.ResponseType.SUCCESS, request.await());
        // Clearing response makes the second await wait for the new answer instead of returning
        // the first one at once.
        request.response = null;
        request.netRequest("channel 9");
        assertEquals(NetResponseHandler.ResponseType.SUCCESS, request.await());
        // The first call uses three codes (error, error, success) and the second uses two (error,
        // success), giving five builds; index 4 is the second call's last try, with "channel 9".
        assertEquals(5, request.built.size());
        assertEquals(Arrays.asList((Object) "channel 9"), request.built.get(4));
    }
}
