/*
 * Runs the activity on a real stream file in a 960 by 540 dp landscape television configuration
 * with native graphics, so views are really measured and drawn. launch turns touch mode off,
 * starts the activity and idles the looper, then prints playback state, each button's focus and
 * the subtitle entries the player reports. If the subtitles button is focusable it opens that menu
 * and prints its rows, and the screenshot then captures it. screenshot lays out and draws the
 * window, then draws any showing popup on top.
 */
package tv.galvemex.exoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import h0.b0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the player screen the way Android launches it, on the stream named by -Dmedia, prints
 * what the screen shows and saves a screenshot to target/screenshot.png. Not run by `mvn test`:
 * mvn -B -ntp test -Dtest=Launch -Dmedia=path/to/stream.m3u8
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class Launch {

    @Test
    public void launch() throws Exception {
        // Falls back to stream.m3u8 in the working directory when -Dmedia is absent; the absolute
        // path makes the printed path and the file URI unambiguous.
        File media = new File(System.getProperty("media", "stream.m3u8")).getAbsoluteFile();
        // A TV has no touch screen: the window starts out of touch mode, as on the device.
        ((Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
                .getMethod("getInstrumentation").invoke(null)).setInTouchMode(false);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(media));
        ExoPlayerActivity activity = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup().get();
        // Idle so work queued during launch has run before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Stream: " + media);
        System.out.println("Playing: " + activity.player.isPlaying());
        // Focusability matters on a TV, where a button that is not focusable cannot be reached.
        for (BaseButton button : new BaseButton[] {activity.playPauseButton, activity.subtitlesButton}) {
            System.out.println("Button " + button.name + ": focusable=" + button.view.isFocusable()
                    + " focused=" + button.view.isFocused());
        }
        for (b0_2 group : activity.player.B().a) {
            // The b.c == 3 check sits in the loop condition, so a group that fails it prints
            // nothing; each printed line gives one entry's label and language, marked selected
            // where the group's flag array says so.
            for (int i = 0; group.b.c == 3 && i < group.a; i++) {
                System.out.println("Subtitle reported: label=" + group.a(i).b + " language=" + group.a(i).d
                        + (group.e[i] ? " (selected)" : ""));
            }
        }

        // Without subtitles the button is not focusable, and the menu is neither opened nor
        // printed.
        if (activity.subtitlesButton.view.isFocusable()) {
            // performClick stands in for a touch, since the window is out of touch mode.
            activity.subtitlesButton.view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            ViewGroup menu = (ViewGroup) popup.getContentView();
            for (int i = 0; i < menu.getChildCount(); i++) {
                TextView row = (TextView) menu.getChildAt(i);
                // Same bold test as the unit tests: only style exactly BOLD marks the current row.
                boolean bold = row.getTypeface() != null && row.getTypeface().getStyle() == Typeface.BOLD;
                System.out.println("Menu row: " + row.getText() + (bold ? "  [bold: current]" : "")
                        + (row.isFocused() ? "  [focused]" : ""));
            }
        }
        screenshot(activity, new File("target/screenshot.png"));
    }

    private static void screenshot(ExoPlayerActivity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at the display's full pixel size, since a view
        // that was never laid out has zero size and draws nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A popup lives in its own window, so it is drawn separately onto the same canvas, shifted
        // by its window's x and y.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            View popupRoot = popup.getContentView().getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) popupRoot.getLayoutParams();
            canvas.translate(params.x, params.y);
            popupRoot.draw(canvas);
        }
        // mkdirs creates target/ if needed; its false result when the folder exists is ignored.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
