/*
 * Lists the text tracks the player reports, lets the user pick one from a popup of TextViews, and
 * applies the choice by rebuilding the player's track selection parameters. The constructor
 * registers a player listener whose onTracksChanged rebuilds subtitlesMap, a map from formatted
 * display name to group and track indices, and then runs every change listener. showSubtitlesMenu
 * reads the same map keys, tags each row with its position, and on click turns the tag back into a
 * name for selectSubtitleTrack, which looks up the indices. The map, the selected group and the
 * current display name are shared state: the listing writes them, and selection and the menu read
 * them.
 */
package tv.galvemex.exoplayer;

import D0.m_2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.ExoPlayer;

import h0.B_2;
import h0.G_2;
import h0.J_2;
import h0.K_2;
import h0.L_2;
import h0.N_2;
import h0.O_2;
import h0.P_2;
import h0.V_2;
import h0.X_2;
import h0.a0_2;
import h0.b0_2;
import h0.c0_2;
import h0.g0_2;
import h0.j_2;

import j0.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import m.H0_2;

import o0.E_2;

public class SubtitleController {

    private final ExoPlayerActivity context;
    private final ExoPlayer player;

    /**
     * Group flagged selected during listing or set by the last successful selection;
     * selectSubtitleTrackToPlay indexes into it.
     */
    private b0_2 currentSelectedSubtitlesGroup;

    /**
     * Last list computed in onTracksChanged; the public getter recomputes rather than reading this
     * field.
     */
    private List<String> availableSubtitles;

    /**
     * Refreshed from the player at each selection attempt, just before its group list is indexed.
     */
    private c0_2 tracks;

    private ArrayList<b0_2> availableTextGroups = new ArrayList<>();

    /**
     * Set once a listing finds at least one subtitle while I() is false, so later listings return
     * the cached keys unchanged; each track change clears it.
     */
    private boolean subtitlesAreLoaded  = false ;

    // the java map with all subtitles string to SubtitleInfo
    private final Map<String,SubtitleInfo> subtitlesMap = new HashMap<>();

    /**
     * Run in registration order after each track change that passes the I() check; nulls are
     * rejected on add.
     */
    private ArrayList<Runnable> onSubtitlesChangeListeners = new ArrayList<>();

    /**
     * Run when the popup is dismissed, but only if the menu's anchor belongs to an
     * ExoPlayerActivity.
     */
    private final List<Runnable> onSubtitlesMenuLeaveListeners = new ArrayList<>();


    /**
     * Formatted display name of the current choice, or "Off"; the menu compares rows against it to
     * pick the bold one, so it must use the same formatting as the map keys.
     */
    private String currentSubtitleTrack = "Off";

    /* a simple class with the display name, the
        * group Index and the subtitleTrack index inside Group.*/
    public static class SubtitleInfo {
        /**
         * Raw name before subtitleNameFormat, so it can differ from the map key, e.g. raw
         * "ENGLISH" is stored under key "English".
         */
        String name;
        /**
         * Index into the full group list tracks.a, counting non-text groups too, which is how
         * selectSubtitleTrack finds the group again.
         */
        int groupIndex;
        int trackIndex;

        public SubtitleInfo (int groupIndex, int subtitlesTrackIndex)
        {
            this.groupIndex = groupIndex;
            this.trackIndex = subtitlesTrackIndex;
        }

        @Override
        public String toString () {
            return "{" +
                    "groupIndex=" + groupIndex +
                    ", indexInsideGroup=" + trackIndex +
                    '}';
        }

    }

    /**
     * Info of the track flagged selected in the last listing or of the last successful selection;
     * getSelectedSubs reads its raw name.
     */
    private SubtitleInfo currentSelectedSubtitles;


    /* returns availableSubtitles list as string or an empty list if no Subtitles are found*/
    public List<String> getAvailableSubtitles() {
        // With no player the list is empty, which SubtitlesButton reads as a reason to make its
        // button unfocusable.
        if (player == null) return new ArrayList<>();

        // Passes the player's current tracks from B() to the overload, which may rebuild the map
        // or return the cached keys.
        return getAvailableSubtitles(((E_2) player).B());
    }


    public void selectSubtitleTrack(String trackString)
    {
        // The literal "Off" is reserved for the off entry, so a track whose name formats to "Off",
        // such as "off", can't be chosen by name.
        if ("Off".equals(trackString)) {
            toggleOnOffSubtitles(true); // the "Off" menu entry
            currentSelectedSubtitles = null;
        } else {
            // Names missing from the map, e.g. from a menu built before a relisting, are ignored
            // without any feedback.
            if (subtitlesMap.containsKey(trackString)) {
                SubtitleInfo subtitleInfo = subtitlesMap.get(trackString);
                if (subtitleInfo != null) {
                    selectSubtitleTrack(subtitleInfo);
                }
            }
        }
    }


    /* the constructor */
    public SubtitleController(ExoPlayerActivity context, ExoPlayer player) {

        this.context = context;
        this.player = player;
        this.currentSelectedSubtitles = null;
        // Registration happens once per controller; the listener is the only path that fires the
        // change listeners.
        addEventListenerForSubtitles();
    }

    // activate callback listeners on SubtitleChangeListeners
    private void activeOnSubtitlesChangeListener()
    {
        // ArrayList.forEach throws ConcurrentModificationException if a listener adds or removes
        // listeners while this runs.
        this.onSubtitlesChangeListeners.forEach(obj -> obj.run());
    }



    //adds listener to after every track tracksChanged
    private void addEventListenerForSubtitles() {
        // Without a player no listener is attached, so change listeners never fire.
        if (player == null) return;

        // Only onTracksChanged does work; every other callback is an empty override.
        N_2 listener = new N_2() {


            @Override
            public void onTracksChanged(@NonNull c0_2 tracks) {

                // refresh the subtitles list and notify the listeners
                if (!((E_2)player).I()) {
                    // Skipped while I() is true, so no relisting or notification happens then and
                    // the map keeps its previous contents.
                    subtitlesAreLoaded = false;
                    availableSubtitles = SubtitleController.this.getAvailableSubtitles(tracks);
                    // Listeners run after the list is rebuilt, so they can query the new state.
                    activeOnSubtitlesChangeListener();
                }

            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {


            }



            @Override
            public void onCues(@NonNull c_2 cueGroup) {

            }

            @Override
            public void onPositionDiscontinuity(@NonNull O_2 oldPosition, @NonNull O_2 newPosition, int reason) {

            }

            public void onVolumeChanged(float volume) {

            }

            @Override
            public void onVideoSizeChanged(@NonNull g0_2 videoSize) {

            }

            public void onDeviceVolumeChanged(int volume, boolean muted) {

            }

            public void onDeviceInfoChanged(@NonNull j_2 deviceInfo) {

            }

            public void onAudioAttributesChanged(@NonNull h0.e_2 audioAttributes) {

            }

            @Override
            public void onAudioSessionIdChanged(int audioSessionId) {

            }

            @Override
            public void onAvailableCommandsChanged(@NonNull L_2 availableCommands) {

            }

            @Override
            public void onEvents(@NonNull P_2 player, @NonNull h0.M_2 events) {

            }

            @Override
            public void onPlaybackParametersChanged(@NonNull K_2 playbackParameters) {

            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            @Override
            public void onMediaItemTransition(@Nullable B_2 mediaItem, int reason) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }

            @Override
            public void onRenderedFirstFrame() {

            }

            public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

            }

            @Override
            public void onTrackSelectionParametersChanged(@NonNull a0_2 trackParametersChanged) {

            }

            @Override
            public void onMediaMetadataChanged(@NonNull h0.E_2 mediaMetadata) {

            }

            public void onPlaylistMetadataChanged(@NonNull h0.E_2 playlistMetadata) {

            }


            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

            }

            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

            }

            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

            }


            @Override
            public void onPlayerErrorChanged(@Nullable J_2 error) {

            }


            @Override
            public void onTimelineChanged(@NonNull V_2 timeline, int reason) {

            }

            @Override
            public void onPlayerError(@NonNull J_2 error) {

            }

            @Override
            @Deprecated
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }

            @Override
            public void onMetadata(@NonNull G_2 metadata) {

            }

            @Override
            @Deprecated
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            @Deprecated
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            @Deprecated
            public void onCues(@NonNull List cues) {

            }

        };

        ((E_2) player).r.a(listener);

    }

    /* the java map with Key: the subtitle string and the SubtitleInfo wiht the indices */
    private List<String> getAvailableSubtitles(c0_2 tracks) {
        // A null player or null tracks skips the rebuild and returns whatever keys the map already
        // holds, possibly none.
        if (player != null && tracks != null)
        {
            // Once loaded, this block is skipped and the same keys come back until the next track
            // change clears the flag.
            if (!subtitlesAreLoaded ) // we call this again if subtitles isn't loaded
            {
                // Cleared first so names from an earlier listing never survive into this one.
                subtitlesMap.clear();
                availableTextGroups.clear();
                availableSubtitles = new ArrayList<String>();
                // Counts every group, text or not, so it stays aligned with tracks.a; e.g. groups
                // [video, audio, text] give the text tracks groupIndex 2.
                int groupIndex = 0;
                // find mediaGroup that contains subtitles
                for (b0_2 group : tracks.a)
                {
                    if (group.b.c == 3) { // text track type
                        availableTextGroups.add(group);
                        // now in each group. contains some subtitles.
                        for (int i =0; i < group.a; i++) {

                            // Tracks for which group.b(i) is false are left out of the map
                            // entirely, so they never appear in the menu.
                            if (group.b(i) ) {
                                h0.q_2 format = group.a(i);
                                // The name falls back from format.b to format.d to "Unknown",
                                // treating empty strings like null.
                                String subTitle = format.b;
                                if (subTitle == null || subTitle.isEmpty())
                                    subTitle = format.d;
                                if (subTitle == null || subTitle.isEmpty())
                                    subTitle = "Unknown";


                                // trackIndex is the position inside this group, e.g. the third
                                // track of group 2 gives {groupIndex=2, indexInsideGroup=2}.
                                SubtitleInfo subsInfo = new SubtitleInfo(groupIndex, i);
                                subsInfo.name = subTitle;
                                // If several tracks are flagged selected, the last one seen wins.
                                if (group.e[i]) { // == is selected
                                    this.currentSelectedSubtitlesGroup = group;
                                    this.currentSelectedSubtitles = subsInfo;
                                }
                                // this the UI representation.
                                subTitle = subtitleNameFormat(subTitle);
                                // Keys are formatted names, so tracks whose names format alike
                                // collide and the later one replaces the earlier; e.g. "english"
                                // and "English" both become "English".
                                subtitlesMap.put(subTitle, subsInfo);
                                if (group.e[i]) {
                                    // Stores the formatted key, which is what the menu compares
                                    // against.
                                    this.currentSubtitleTrack = subTitle;
                                    Logger.getLogger("tv.galvemex.subtitlesController").info("selected " + subTitle +
                                            "to be selected track");
                                }

                            }
                        }
                    }

                    groupIndex++;
                }

                // An empty result, or a listing taken while I() is true, leaves the flag false so
                // the next call tries again.
                if (!subtitlesMap.isEmpty() && !((E_2)player).I())
                    subtitlesAreLoaded = true;
            }

        }

        // the display names of the subtitles, the keys of subtitlesMap
        return Collections.unmodifiableList( new ArrayList<String>(subtitlesMap.keySet()) );
    }

    /**
     * Applies a track by its indices: turns text back on in a builder seeded from the current
     * parameters, adds an override for the chosen track, then hands the rebuilt parameters to U().
     */
    private  void selectSubtitleTrack(SubtitleInfo subtitleInfo)
    {
        if (player == null ) return; // or we should never have a null player and return silently


        D0.n_2 currentParameters = ((E_2)player).H();
        // Seeded from the current parameters, so settings for other track types carry over
        // unchanged.
        m_2 builder = new m_2(currentParameters);

        int trackType = 3; // subtitles/text.

        // re-enable the subtitles
        builder.e(trackType, false);

        // Any failure, such as an index past the end of a shorter group list, is logged and leaves
        // the player parameters and the selection fields as they were.
        try {
            // Fetched fresh, so the group index is read against the player's current group list,
            // not the one the map was built from.
            this.tracks = ((E_2)player).B();

            // get the group
            b0_2 mediaGroup = tracks.a.get(subtitleInfo.groupIndex);

            builder.d(new X_2(mediaGroup.b,
                    subtitleInfo.trackIndex));

            ((E_2)player).U(new D0.n_2(builder));
            // Updated only after U() returns, so a failed attempt keeps the previous selection.
            currentSelectedSubtitlesGroup = mediaGroup;
            currentSelectedSubtitles = subtitleInfo;

        } catch (Exception e) {

            Logger.getLogger("tv.galvemex.exoplayer").warning("failed with fetching mediaGroup with error: \n"
            + e.getMessage());
            return;
        }




    }

    private void addImmersiveViewListener(View view) {
        // Apply the immersive flags initially
        view.setSystemUiVisibility(getFullScreenUiOptions());

        // If the immersive flags are no longer applied, reapply them
        view.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                view.setSystemUiVisibility(getFullScreenUiOptions());
            }
        });
    }

    private void addImmersiveViewListenerAlternate(View view) {
        // Apply the immersive flags initially
        view.setSystemUiVisibility(getFullScreenUiOptions());

        // If the immersive flags are no longer applied, reapply them
        view.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                view.setSystemUiVisibility(getFullScreenUiOptions());
            }
        });
    }
    private void addImmersiveListListener(ListView listView) {
        // Apply the immersive flags initially
        listView.setSystemUiVisibility(getFullScreenUiOptions());

        // If the immersive flags are no longer applied, reapply them
        listView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                listView.setSystemUiVisibility(getFullScreenUiOptions());
            }
        });
    }

    // Always fails with a NullPointerException, which is only logged
    private void tryReflectionOnPopupMenu(H0_2 popupMenu) {
        try {
            throw null;
        } catch (Exception e) {
            Logger.getLogger(context.getPackageName())
                    .info("Failed to add immersive flags to popupMenu: " + e.getMessage());
            return;
        }
    }


    /* format of the subtitles menu options appearance */
    public static String subtitleNameFormat(String subtitleString) {
        // Null and empty inputs come back as given.
        if (subtitleString == null || subtitleString.isEmpty()) return subtitleString;

        StringBuilder result = new StringBuilder(subtitleString.length());
        // Becomes true at the first letter; that letter is uppercased, every later letter is
        // lowercased and other characters are copied, e.g. "en-US" becomes "En-us" and "(sdh)
        // english" becomes "(Sdh) english".
        boolean capitalizeNext = false;

        for (int i = 0; i < subtitleString.length(); i++) {

            char ch = subtitleString.charAt(i);

            if (!capitalizeNext && Character.isLetter(ch)) {
                result.append(Character.toUpperCase(ch));
                capitalizeNext = true;
            } else {
                if (Character.isLetter(ch)) {
                    result.append(Character.toLowerCase(ch));
                } else {
                    result.append(ch);
                }
            }
        }

        return result.toString();
    }


    /*** THE POPUP MENU *****/
    private TextView createSubtitleOption(String text, boolean isSelected) {
        TextView textView = new TextView(context);

        textView.setText(text);
        textView.setTextSize(18);
        textView.setPadding(8, 8, 8, 8);
        textView.setFocusable(true);
        textView.setClickable(true);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundResource(R.drawable.focus_selector);

        return textView;
    }



    // Apply immersive fullscreen flags to the layout
    private void applyImmersiveFlagsToLayout(LinearLayout layout) {
        // Called from a delayed post in showSubtitlesMenu, after the popup is on screen.
        layout.setSystemUiVisibility(getFullScreenUiOptions());
    }

    /**
     * The visibility callbacks reapply this whole set whenever they find the hide-navigation bit
     * cleared.
     */
    static int getFullScreenUiOptions() {

        return  View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    }

    // Utility method to convert dp to px
    private int dpToPx(Context context, int dp) {

        // Rounds to the nearest pixel: 8 dp at density 1.33 is 10.64 + 0.5 = 11.14, cast down to
        // 11.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // use this method to show the UI
    public void showSubtitlesMenu(View anchor) {
        // Ensure the anchor view is brought to the front
        anchor.bringToFront();
        anchor.invalidate();
        anchor.requestLayout();

        // Create the context with the custom style
        k.d_2 context = new k.d_2(anchor.getContext(), R.style.popupMenu);

        // Create the custom layout
        LinearLayout optionsList = new LinearLayout(context);

        // From here on, context is the styled local one, not the activity field, so every view
        // below is built with it.
        optionsList.setOrientation(LinearLayout.VERTICAL);
        optionsList.setBackgroundResource(R.drawable.rounded_bar_with_background_color);
        int paddingHorizontal  = dpToPx(context, 8);
        // Vertical padding is half the horizontal, e.g. 16 and 8 px at density 2.
        int paddingVertical  = dpToPx(context, 8) / 2;
        optionsList.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        // Set the minimum width
        int minWidthDp = 24;
        int minWidthPx = dpToPx(context, minWidthDp);
        optionsList.setMinimumWidth(minWidthPx);

        // Define the LayoutParams for the child views
        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        int marginDp = dpToPx(context, 2);
        childLayoutParams.setMargins(marginDp, marginDp, marginDp, marginDp);

        // Add "Off" option
        TextView offOption = createMenuItem(context, "Off", 0, childLayoutParams);
        // Off is bold only when currentSubtitleTrack is exactly "Off".
        if ("Off".equals(this.currentSubtitleTrack)) {
            offOption.setTypeface(null, Typeface.BOLD);
        } else {
            offOption.setTypeface(null, Typeface.NORMAL);
        }

        optionsList.addView(offOption, childLayoutParams);


        // Recomputed here; the order is that of the map's key set, not track order, and the row
        // tags depend on this exact list.
        List<String> subtitlesList = getAvailableSubtitles();

        int id = 0;
        // Add each subtitle as an individual TextView, tagged from 1 on
        for (String subtitle : subtitlesList) {
            // Pre-increment makes the tags 1..n, so tag k points at subtitlesList index k-1 and
            // tag 0 stays reserved for Off.
            TextView subtitleView = createMenuItem(context, subtitle, ++id, childLayoutParams);

            // Bold marks the current choice by comparing formatted names.
            if (subtitle.equals(this.currentSubtitleTrack)) {
                subtitleView.setTypeface(null, Typeface.BOLD);
            } else {
                subtitleView.setTypeface(null, Typeface.NORMAL);
            }

            optionsList.addView(subtitleView, childLayoutParams);
        }

        // Create and configure the PopupWindow
        PopupWindow popupWindow = new PopupWindow(optionsList,  LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With the popup focusable and outside-touchable, a tap outside dismisses it, which also
        // runs the dismiss listener set below.
        popupWindow.setOutsideTouchable(true);

        // Apply the immersive flags to the optionsList
        optionsList.setSystemUiVisibility(getFullScreenUiOptions());

        // Add a listener to restore the immersive flags if they are cleared
        optionsList.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                optionsList.setSystemUiVisibility(getFullScreenUiOptions());
            }
        });

        // Set the handler for each TextView
        for (int i = 0; i < optionsList.getChildCount(); i++) {
            View child = optionsList.getChildAt(i);

            child.setOnClickListener(view -> {
                // Every child was tagged by createMenuItem, so the cast always finds an Integer.
                int itemId = (int) view.getTag();
                String itemTitle = "" ;
                if ( itemId == 0)
                    itemTitle = "Off";
                else
                    itemTitle = subtitlesList.get(itemId -1);
                selectSubtitleTrack(itemTitle);
                // Set only once the choice was applied, so the next menu bolds the row in effect.
                if (itemTitle.equals(subtitleNameFormat(getSelectedSubs())))
                    currentSubtitleTrack = itemTitle;
                // Dismissing also runs the menu leave listeners when they were attached.
                popupWindow.dismiss();  // Dismiss the PopupWindow when a TextView is clicked

            });
        }

        // Leave listeners are attached only for an ExoPlayerActivity anchor; otherwise they never
        // run for this popup.
        if (anchor.getContext() instanceof ExoPlayerActivity)
            popupWindow.setOnDismissListener(() -> { // menu dismissed
                onSubtitlesMenuLeaveListeners.forEach(obj -> obj.run());
            });

        // Measure the size of the optionsList
        optionsList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets the list take its natural size, which is needed to place the popup
        // before it is shown.
        int popupWidth = optionsList.getMeasuredWidth();
        int popupHeight = optionsList.getMeasuredHeight();

        // Get the location of the anchor view
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int anchorX = anchorLocation[0];
        int anchorY = anchorLocation[1];

        // Calculate the position to place the PopupWindow
        int popupX = anchorX + anchor.getWidth() - popupWidth;
        // The right edges align and the popup's bottom meets the anchor's top: an anchor at (1000,
        // 600) with width 200 and a 300 x 400 popup gives (900, 200).
        int popupY = anchorY - popupHeight;  // Position above the anchor view

        // Show the PopupWindow above the anchor view
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, popupY);



        // Focus on the first item in the list immediately
        if (optionsList.getChildCount() > 0) {
            // Child 0 is always the Off row, so focus starts there regardless of the current
            // choice.
            View firstItem = optionsList.getChildAt(0);

            firstItem.requestFocus();
            optionsList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS) ; // forcing focus
        }
        // re-apply the immersive flags shortly after showing the menu
        optionsList.postDelayed(() -> {
            // Runs 100 ms after showing, once the popup window exists, to put the full-screen
            // flags back.
            applyImmersiveFlagsToLayout(optionsList);
        }, 100);
    }

    // Utility method to create a MenuItem-like TextView
    private TextView createMenuItem(Context context, String title, int id, LinearLayout.LayoutParams layoutParams) {
        // Builds one row whose Integer tag carries its menu position; the click handler in
        // showSubtitlesMenu relies on that tag.
        TextView textView = new TextView(context);
        
        textView.setText(title);
        textView.setTextColor(Color.WHITE);
        textView.setTag(id);  // Set the ID as a tag
        // Truncated rather than rounded: 24 dp at density 1.33 gives 31.92, cast to 31, so the
        // vertical padding is 15.
        int paddingHorizontal = (int) (24 * context.getResources().getDisplayMetrics().density); // 24dp to px
        int paddingVertical = paddingHorizontal / 2;
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // In sp, so the size follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setBackgroundResource(R.drawable.custom_list_selector);
        // The params passed to addView in showSubtitlesMenu replace these.
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);

        return textView;
    }

// available listeners that this controller can activate


    /* action when on subtitles changed */
    public void addOnSubtitlesChangeListener(Runnable onSubtitlesChangeListener)
    {
        if (onSubtitlesChangeListener == null) return;
        onSubtitlesChangeListeners.add(onSubtitlesChangeListener);
    }

    /* action when on subtitles UI leave is triggered */
    public void addSubtitlesMenuLeaveListener(Runnable onSubtitlesUIMenuLeaveListener)
    {
        onSubtitlesMenuLeaveListeners.add(onSubtitlesUIMenuLeaveListener);
    }

    /* getter for the current selected subtitles*/
    public String getSelectedSubs() {
        // Returns the raw track name, not the formatted key, and "Off" when no track was seen
        // selected or chosen, or Off was chosen since.
        if (currentSelectedSubtitles != null ) return currentSelectedSubtitles.name;
        return "Off"; // no subtitles are known to be selected
    }


    /* decativate the OnSubtitlesChangeListeners */
    public void removeOnSubtitlesChangeListener(Runnable onSubtitlesChangeListener)
    {
        if ( onSubtitlesChangeListener == null ) return;
        // Removes by equality, so the same Runnable instance given to add must be passed; a lambda
        // written out again won't match.
        onSubtitlesChangeListeners.remove(onSubtitlesChangeListener);
    }

    /* removes an action on subtitles UI leave */
    public void removeSubtitlesMenuLeaveListener(Runnable onSubtitlesUIMenuLeaveListener)
    {
        onSubtitlesMenuLeaveListeners.remove(onSubtitlesUIMenuLeaveListener);
    }



    /**
     * Overrides by index within the currently selected group, bypassing the name map, and unlike
     * selection by name it doesn't re-enable text first; with no selected group, the unchanged
     * parameters are simply reapplied.
     */
    public void selectSubtitleTrackToPlay(int indexSubTitleTrack)
    {
        if ( player == null ) return;

        D0.n_2 currentParameters = ((E_2)player).H();
        m_2 builder = new m_2(currentParameters);


        if (currentSelectedSubtitlesGroup != null)
        {

            // get the group
            b0_2 mediaGroup = currentSelectedSubtitlesGroup;

            builder.d(new X_2(mediaGroup.b,
                    indexSubTitleTrack));
        }
        ((E_2)player).U(new D0.n_2(builder));

    }


    // toggle on Off subtitles
    public void toggleOnOffSubtitles(boolean disable)
    {
        if ( player == null ) return;

        // Only the disabled flag for type 3 changes; every other setting copied from the current
        // parameters is kept.
        D0.n_2 currentParameters = ((E_2)player).H();
        m_2 builder = new m_2(currentParameters);


        int trackType = 3; // text/subtitles

        // disable or re-enable the subtitles
        builder.e(trackType, disable);
        ((E_2)player).U(new D0.n_2(builder));
    }


}
