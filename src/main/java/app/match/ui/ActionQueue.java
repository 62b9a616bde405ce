package app.match.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

import e.c.c.game.OnlineGameView;

// Keeps the game channel's frames in order: a frame that comes in while another one is still being handled
// (handling can start a game and send frames, and a transport may answer at once) waits and is handed over after it
public class ActionQueue {
    public final ArrayDeque<byte[]> frames = new ArrayDeque<byte[]>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OnlineGameView view;
    public boolean busy;
    // the waiting frame being handed over now
    public byte[] next;

    public final Runnable done = new Runnable() {
        @Override
        public void run() {
            byte[] frame;
            synchronized (ActionQueue.this) {
                busy = false;
                frame = next = frames.poll();
            }
            if (frame != null && view != null) {
                view.onIncomingMessage(null, frame);
            }
        }
    };

    // true: the frame was queued and the caller leaves it
    public synchronized boolean enqueueIfBusy(byte[] data) {
        if (data == next) {
            next = null;
        } else if (busy || !frames.isEmpty()) {
            frames.add(data);
            return true;
        }
        busy = true;
        // the handling of this frame ends with the looper message that delivered it
        handler.postAtFrontOfQueue(done);
        return false;
    }

    public synchronized void clear() {
        frames.clear();
        next = null;
    }
}
