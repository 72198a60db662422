/* Stand-in shared by the ad SDK stand-ins in stubs/ (ad services are not rebuilt here): the
 * placeholder creative of an ad, and the main-looper timing of the SDKs' answers. */
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.function.Consumer;

/**
 * One solid colour with a small worded button ("Close" or "Skip"): a click on the colour reports a
 * click, the button ends the ad.
 */
public class Creative extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long VIDEO_MS = 15_000;
    private Runnable timer;

    public Creative(Context context, int colour, String word, Runnable onClick, Runnable onButton) {
        super(context);
        setBackgroundColor(colour);
        setOnClickListener(v -> onClick.run());
        Button button = new Button(context);
        button.setText(word);
        button.setOnClickListener(v -> {
            stopTimer();
            onButton.run();
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Answers later on the main looper, as the real SDKs do. */
    public static void answerLater(Runnable answer) {
        MAIN.post(answer);
    }

    /** Runs action after ms unless the button or remove() stops it first; one timer at a time. */
    public void after(long ms, Runnable action) {
        stopTimer();
        timer = action;
        MAIN.postDelayed(action, ms);
    }

    public void stopTimer() {
        if (timer != null) {
            MAIN.removeCallbacks(timer);
            timer = null;
        }
    }

    /** Runs shown once, soon after the creative is first attached to a window, i.e. shown. */
    public Creative onShown(Runnable shown) {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                answerLater(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return this;
    }

    /**
     * Plays a video ad over the activity for 15 s, then takes it away and calls ended(true); its
     * "Skip" button takes it away at once and calls ended(false).
     */
    public static void playOver(Activity activity, int colour, Runnable onClick, Consumer<Boolean> ended) {
        Creative[] video = new Creative[1];
        video[0] = new Creative(activity, colour, "Skip", onClick, () -> {
            video[0].remove();
            ended.accept(false);
        });
        video[0].showOver(activity);
        video[0].after(VIDEO_MS, () -> {
            video[0].remove();
            ended.accept(true);
        });
    }

    /** Shows the creative over the activity's content, as full-screen ads are shown. */
    public void showOver(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        stopTimer();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
