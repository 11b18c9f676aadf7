/*
 * Stand-in for the middleware's event subscription (ICEventManager natives): the stand-in TV
 * keeps the app's handlers and hands each event it sends to them, as the middleware would.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.sec.android.jni.met.ivy.ICEventManager;
import com.sec.android.jni.met.ivy.PCHandler;
import com.sec.android.jni.met.ivy.PTEvent;

@Implements(ICEventManager.class)
public class ShadowICEventManager {

    private static final List<PCHandler> sHandlers = new ArrayList<PCHandler>();

    @Resetter
    public static void reset() {
        sHandlers.clear();
    }

    @Implementation
    protected void SubscribeEvents(PCHandler handler) {
        sHandlers.add(handler);
    }

    @Implementation
    protected void UnSubscribeEvents(PCHandler handler) {
        sHandlers.remove(handler);
    }

    /** The TV sends an event to every subscribed handler. */
    public static void send(int type, int param1, int param2, String text) {
        PTEvent event = new PTEvent();
        event.type = type;
        event.param1 = param1;
        event.param2 = param2;
        event.SetString(text);
        for (PCHandler handler : new ArrayList<PCHandler>(sHandlers)) {
            handler.OnEvent(event);
        }
    }

    /** The same, a moment later from the middleware's own thread. */
    public static void sendLater(final int type, final int param1, final int param2) {
        Thread sender = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            send(type, param1, param2, "");
        }, "stand-in middleware event");
        sender.setDaemon(true);
        sender.start();
    }
}
