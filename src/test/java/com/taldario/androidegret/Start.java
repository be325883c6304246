/*
 * Runs the app end to end with native graphics, driven by a script read line by line. A line is
 * either a user action starting with ">" or a runtime interface call written as a name and an
 * optional argument. After each line the main looper runs and the screen is saved. waitFor is also
 * used by MainActivityTest to let the app start.
 */
package com.taldario.androidegret;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: opens MainActivity as a person opens the app, follows a script (start.game, or the
 * file -Dgame names), prints the app's log lines, among them each message to the game, and saves a
 * PNG of each screen under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Relative to the working directory; every run clears it before saving its screens.
     */
    private static final File SCREENS = new File("target/start");
    /**
     * Counts the screens saved, so the file names sort in the order the screens were taken.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        // Prints each log line to standard output as it is written.
        ShadowLog.stream = System.out;
        File[] old = SCREENS.listFiles();
        // listFiles returns null when the folder does not exist yet, which the null check covers.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(activity, 5000);
        shot(activity.loadingView, "loading");
        shot(activity.getWindow().getDecorView(), "game");
        String game = System.getProperty("game");
        BufferedReader script = new BufferedReader(game != null ? new FileReader(game)
                : new InputStreamReader(getClass().getResourceAsStream("/start.game"), "UTF-8"));
        for (String line; (line = script.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("== " + line);
            // Splits off the first word only. "pay {...}" gives the name "pay" with the JSON as
            // arg, and "> tap login" gives ">" with "tap login" as arg.
            String[] parts = line.split(" ", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            if (line.equals("> tap login")) {
                ((ViewGroup) activity.loginView.linearLayout).getChildAt(0).performClick();
            } else if (line.equals("> back")) {
                key(activity.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
            } else if (line.startsWith("> type ")) {
                // Removes the 7 characters of "> type " and types the rest into whichever view has
                // the focus.
                type(activity.getWindow().getDecorView().findFocus(), line.substring(7));
            } else if (line.startsWith("> key ")) {
                // Removes the 6 characters of "> key " and sends the number as an Android key code
                // to the engine view.
                key(activity.gameEngine.game_engine_get_view(), Integer.parseInt(line.substring(6)));
            } else if (parts[0].equals("openIMEKeyboard2")) {
                activity.gameEngine.game_engine_get_text_input().openIMEKeyboard2(arg);
            } else {
                activity.gameEngine.callRuntimeInterface(parts[0], arg);
            }
            // The engine view exists by now, so this runs a single 20 ms sleep and looper idle.
            waitFor(activity, 400);
            // A user action is named by its words and a call by its name, with each run of
            // non-word characters made a dash. "> tap login" becomes "tap-login".
            shot(activity.getWindow().getDecorView(), (line.startsWith(">") ? arg : parts[0]).replaceAll("\\W+", "-"));
        }
        System.out.println("== app finished: " + activity.isFinishing());
    }

    private static void key(View view, int code) {
        // Sends a down event then an up event, as one key press would.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Types the text on the virtual keyboard, key by key, into the view that has the focus. */
    private static void type(View view, String text) {
        // The virtual keyboard's map turns the text into the key events a user would type.
        for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            view.dispatchKeyEvent(event);
        }
    }

    /** Runs the main looper until the game's view is there (at most millis), then once more. */
    static void waitFor(MainActivity activity, long millis) throws InterruptedException {
        // The first pass always runs, even when the view already exists. After that the loop goes
        // on only while the view is missing and time remains: with 5000 ms and no view it runs 250
        // times, from 0 up to 4980.
        for (long waited = 0; waited == 0 || waited < millis && activity.gameEngine.game_engine_get_view() == null; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Saves a screen (laid out at the display's size if it is not shown), with the dialog on top. */
    private void shot(View screen, String name) throws Exception {
        // A width of 0 means the view was never laid out, as with the loading view once the engine
        // view has replaced it, so it is measured and laid out at the display size.
        if (screen.getWidth() == 0) {
            DisplayMetrics dm = screen.getResources().getDisplayMetrics();
            screen.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills with black first so transparent areas come out black in the PNG.
        canvas.drawColor(Color.BLACK);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Dims the screen with black at alpha 120 of 255 to mark the dialog as modal.
            canvas.drawARGB(120, 0, 0, 0);
            // Centres the dialog: a 1080-wide screen and an 800-wide dialog give an x offset of
            // 140.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            name += "-dialog";
        }
        SCREENS.mkdirs();
        // %02d pads the count, so the first screen is saved as 01-loading.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: " + file);
    }
}
