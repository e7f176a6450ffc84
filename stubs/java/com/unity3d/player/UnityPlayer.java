// Stand-in for the Unity player (com.unity3d.player): a plain view that runs no Unity content and records the messages sent to it.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An empty FrameLayout where the Unity scene would be; UnitySendMessage calls are kept in MESSAGES. */
public class UnityPlayer extends FrameLayout {
    /** Every UnitySendMessage call, as {gameObject, method, message}. */
    public static final List<String[]> MESSAGES = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        MESSAGES.add(new String[]{gameObject, method, message});
    }

    public void pause() {}

    public void resume() {}

    public void quit() {}

    public void lowMemory() {}

    public void configurationChanged(Configuration config) {}

    public void windowFocusChanged(boolean hasFocus) {}

    /** No Unity scene consumes input. */
    public boolean injectEvent(KeyEvent event) { return false; }

    public boolean injectEvent(MotionEvent event) { return false; }
}
