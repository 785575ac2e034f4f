/*
 * Drives ExoPlayerActivity under Robolectric on small HLS master playlists written to temporary
 * files, then checks the control bar, the play/pause icons, the subtitle menu and the
 * SubtitleController held by the subtitles button. Each test starts through open, which writes the
 * playlist, launches the activity with a VIEW intent on the file URI and idles the main looper so
 * queued launch work has run. Menu tests go through openMenu and rows, which read the latest popup
 * and mark bold rows with an asterisk. After a choice made by click or by
 * selectSubtitleTrackToPlay, the looper is idled again before the player's flags are read.
 */
package tv.galvemex.exoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import h0.TrackGroup;
import h0.b0_2;
import h0.c0_2;
import h0.q_2;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import o0.E_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerActivityTest {

    /**
     * Three subtitle entries exercise name formatting: a named default (ENGLISH), an empty name
     * with language es, and one with neither name nor language; the tests expect them listed as
     * English, Es and Unknown, with English selected at start because of DEFAULT=YES.
     */
    private static final String PLAYLIST = "#EXTM3U\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"ENGLISH\",LANGUAGE=\"en\",DEFAULT=YES,URI=\"en.m3u8\"\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"\",LANGUAGE=\"es\",URI=\"es.m3u8\"\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",URI=\"xx.m3u8\"\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,SUBTITLES=\"subs\"\n"
            + "low.m3u8\n";

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so each playlist file
     * written by open lasts only for its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setup takes the activity through create, start, resume and visible; idling the main looper
     * afterwards lets work posted during launch run before the caller asserts anything.
     */
    private ExoPlayerActivity open(String playlist) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), playlist);
        ExoPlayerActivity activity = Robolectric.buildActivity(ExoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sends a down and an up at the same instant and position (1,1), so the view receives a
     * complete tap through its touch handling, which performClick would not exercise.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Returns the resource id Robolectric recorded for the drawable now on the ImageButton, so
     * tests can compare it with R.drawable ids; any other kind of view throws ClassCastException.
     */
    private static int icon(View button) {
        return shadowOf(((android.widget.ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads SubtitlesButton's private subtitleController field by reflection; renaming that field
     * breaks every test that calls this.
     */
    private static SubtitleController controller(ExoPlayerActivity activity) throws Exception {
        Field field = SubtitlesButton.class.getDeclaredField("subtitleController");
        field.setAccessible(true);
        return (SubtitleController) field.get(activity.subtitlesButton);
    }

    /**
     * Each call taps the button again and returns the content of the newest popup, after asserting
     * that it is showing.
     */
    private static ViewGroup openMenu(ExoPlayerActivity activity) {
        tap(activity.subtitlesButton.view);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ViewGroup) popup.getContentView();
    }

    /**
     * A row gets an asterisk only when its typeface style is exactly BOLD, so a bold English row
     * becomes English*, while a null typeface or bold italic counts as not bold.
     */
    private static List<String> rows(ViewGroup menu) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView row = (TextView) menu.getChildAt(i);
            boolean bold = row.getTypeface() != null && row.getTypeface().getStyle() == Typeface.BOLD;
            rows.add(row.getText() + (bold ? "*" : ""));
        }
        return rows;
    }

    /**
     * The tests expect three flags here, one per subtitle entry of PLAYLIST in order: choosing Es
     * expects {false, true, false}.
     */
    private static boolean[] textSelection(E_2 player) {
        return player.B().a.get(1).e;
    }

    @Test
    public void opensOnTheStreamWithBothButtonsPlayingAndSystemUiHidden() throws Exception {
        ExoPlayerActivity activity = open(PLAYLIST);
        assertEquals(View.VISIBLE, activity.controls.getVisibility());
        // Exactly two children, the play/pause and subtitles buttons.
        assertEquals(2, activity.controls.getChildCount());
        assertTrue(activity.player.isPlaying());
        // Both flags must already be set at launch, without any touch, so the navigation and
        // status bars start hidden.
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void touchOnTheVideoShowsTheControlBar() throws Exception {
        ExoPlayerActivity activity = open(PLAYLIST);
        // The bar and the system UI flags are cleared first, so the assertions below pass only if
        // the tap restores both.
        activity.controls.setVisibility(View.GONE);
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        tap(activity.findViewById(R.id.videoView));
        assertEquals(View.VISIBLE, activity.controls.getVisibility());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void playPauseTogglesPlaybackAndItsIconPair() throws Exception {
        ExoPlayerActivity activity = open(PLAYLIST);
        View button = activity.playPauseButton.view;
        assertTrue(button.hasFocus());
        tap(button);
        assertFalse(activity.player.isPlaying());
        // Paused and still focused, the button shows the focused play icon.
        assertEquals(R.drawable.ic_play_focused, icon(button));
        // Moving focus away must swap to the unfocused icon with no click, so the icon follows
        // focus as well as playback state.
        activity.subtitlesButton.view.requestFocus();
        assertEquals(R.drawable.ic_play, icon(button));
        // performClick checks the click path on its own, apart from the touch path used above.
        button.performClick();
        assertTrue(activity.player.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(button));
        button.requestFocus();
        assertEquals(R.drawable.ic_pause_focused, icon(button));
    }

    @Test
    public void listsFormattedNamesAndMakesTheSubtitlesButtonFocusable() throws Exception {
        ExoPlayerActivity activity = open(PLAYLIST);
        assertTrue(activity.subtitlesButton.view.isFocusable());
        // Sorted because listing order is not checked; the expected names show first-letter
        // capitalisation (ENGLISH to English), the language code used for an empty name (es to Es)
        // and Unknown for an entry with neither.
        List<String> names = new ArrayList<>(controller(activity).getAvailableSubtitles());
        Collections.sort(names);
        assertEquals(Arrays.asList("English", "Es", "Unknown"), names);

        // With no subtitle entries the button is not focusable, so focus navigation passes it by.
        ExoPlayerActivity without = open("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow.m3u8\n");
        assertFalse(without.subtitlesButton.view.isFocusable());
    }

    @Test
    public void menuListsOffAndEachNameWithTheCurrentOneBoldAndFocusOnOff() throws Exception {
        ExoPlayerActivity activity = open(PLAYLIST);
        ViewGroup menu = openMenu(activity);
        List<String> rows = rows(menu);
        assertEquals("Off", rows.get(0));
        // Four rows for three subtitles: Off first, then one per name.
        assertEquals(4, rows.size());
        // Only English carries the asterisk, as the default chosen at launch; the order of the
        // other rows is not checked.
        assertTrue(rows.containsAll(Arrays.asList("English*", "Es", "Unknown")));
        // Focus lands on the Off row when the menu opens.
        assertTrue(menu.getChildAt(0).isFocused());
    }

    @Test
    public void choosingARowAppliesItAndClosingRunsTheLeaveListener() throws Exception {
        ExoPlayerActivity activity = open(PLAYLIST);
        ViewGroup menu = openMenu(activity);
        // indexOf matches the exact text Es, so a bold or missing Es row gives -1, and
        // getChildAt(-1) returns null.
        menu.getChildAt(rows(menu).indexOf("Es")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new boolean[] {false, true, false}, textSelection(activity.player));
        // The controller reports the language code es, not the displayed name Es.
        assertEquals("es", controller(activity).getSelectedSubs());
        // Choosing a row closes the menu and must hand focus back to the subtitles button.
        assertTrue(activity.subtitlesButton.view.hasFocus());
        assertTrue(rows(openMenu(activity)).contains("Es*"));

        // This assertion runs without an idle, so turning subtitles off must reach the player at
        // once.
        openMenu(activity).getChildAt(0).performClick();
        assertArrayEquals(new boolean[] {false, false, false}, textSelection(activity.player));
    }

    @Test
    public void aSubtitleCanBeTurnedOnWhenNoneWasSelectedAtStart() throws Exception {
        // Dropping DEFAULT=YES leaves no subtitle selected at launch, so Off is the bold row.
        ExoPlayerActivity activity = open(PLAYLIST.replace(",DEFAULT=YES", ""));
        ViewGroup menu = openMenu(activity);
        assertEquals("Off*", rows(menu).get(0));
        menu.getChildAt(rows(menu).indexOf("English")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // English is the first entry in PLAYLIST, so its flag comes first.
        assertArrayEquals(new boolean[] {true, false, false}, textSelection(activity.player));
        assertTrue(rows(openMenu(activity)).contains("English*"));
    }

    @Test
    public void anotherMediaItemIsListedAfresh() throws Exception {
        ExoPlayerActivity activity = open(PLAYLIST);
        File next = folder.newFile();
        Files.writeString(next.toPath(), "#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"French\",URI=\"fr.m3u8\"\n");
        // The controller must list the new item's single name and none of the earlier three.
        activity.player.setMediaItem(Uri.fromFile(next));
        activity.player.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("French"), controller(activity).getAvailableSubtitles());
        controller(activity).selectSubtitleTrack("French");
        // Read at index 0 here rather than textSelection's index 1, with one flag for the only
        // entry.
        assertArrayEquals(new boolean[] {true}, activity.player.B().a.get(0).e);
    }

    @Test
    public void publicCallsActOnThePlayerAndTheChangeListeners() throws Exception {
        ExoPlayerActivity activity = open(PLAYLIST);
        SubtitleController controller = controller(activity);
        // A one-element array lets the lambda count calls, since a lambda cannot assign a local
        // variable.
        int[] runs = new int[1];
        Runnable listener = () -> runs[0]++;
        controller.addOnSubtitlesChangeListener(listener);

        // Index 2 is the third entry, the one with neither name nor language; the listener runs
        // once for this change.
        controller.selectSubtitleTrackToPlay(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new boolean[] {false, false, true}, textSelection(activity.player));
        assertEquals(1, runs[0]);

        controller.removeOnSubtitlesChangeListener(listener);
        // The removed listener must not run again, so runs stays 1; passing true clears every
        // flag.
        controller.toggleOnOffSubtitles(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new boolean[] {false, false, false}, textSelection(activity.player));
        assertEquals(1, runs[0]);

        // Passing false brings back the third entry chosen earlier without selecting it again.
        controller.toggleOnOffSubtitles(false);
        assertArrayEquals(new boolean[] {false, false, true}, textSelection(activity.player));
    }

    @Test
    public void runnableConsumerRunsEachRunnable() {
        int[] runs = new int[1];
        RunnableConsumer consumer = new RunnableConsumer();
        // The cast gives each lambda its Runnable type; each accept must run its runnable once,
        // for a total of two.
        consumer.accept((Runnable) () -> runs[0]++);
        consumer.accept((Runnable) () -> runs[0]++);
        assertEquals(2, runs[0]);
    }

    @Test
    public void nameFormatCapitalisesTheFirstLetterOnly() {
        // The first letter is upper-cased even behind a leading bracket, and every other letter is
        // lower-cased.
        assertEquals("En-us", SubtitleController.subtitleNameFormat("en-US"));
        assertEquals("(Sdh) english", SubtitleController.subtitleNameFormat("(sdh) ENGLISH"));
        // Empty and null come back unchanged rather than throwing.
        assertEquals("", SubtitleController.subtitleNameFormat(""));
        assertEquals(null, SubtitleController.subtitleNameFormat(null));
    }

    @Test
    public void unsupportedTracksAreLeftOutAndUnknownNamesIgnored() throws Exception {
        ExoPlayerActivity activity = open(PLAYLIST);
        // Two entries, French and German, with only French flagged true in both arrays; only
        // French may be listed.
        TrackGroup text = new TrackGroup(3, new q_2("French", "fr"), new q_2("German", "de"));
        c0_2 tracks = new c0_2(List.of(new b0_2(text, new boolean[] {true, false}, new boolean[] {true, false})));
        // A player returning these fixed tracks lets the controller be built directly, apart from
        // the activity's own player.
        E_2 player = new E_2() {
            @Override
            public c0_2 B() {
                return tracks;
            }
        };
        SubtitleController controller = new SubtitleController(activity, player);
        assertEquals(List.of("French"), controller.getAvailableSubtitles());

        // Selecting the unlisted German must leave the H() result as the very same object, while
        // selecting French must yield one that is not equal.
        D0.n_2 before = player.H();
        controller.selectSubtitleTrack("German");
        assertSame(before, player.H());
        controller.selectSubtitleTrack("French");
        assertNotEquals(before, player.H());
    }
}
