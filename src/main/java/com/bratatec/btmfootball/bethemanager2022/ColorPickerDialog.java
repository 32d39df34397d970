/*
 * Shows a dialog of twenty colour swatches and keeps the chosen colour as a hex string in
 * selectedColor. onCreate binds the swatch views and makes the swatch matching the starting colour
 * blink. It then prepares a click sound, reads the sound option and attaches one click handler per
 * swatch. Each handler plays the click when allowed, stops any running blink, stores its own hex
 * string and blinks its swatch through highlightSwatch and blinkSwatch. Blinking paints the swatch
 * with the current selectedColor, so the swatch views, that field and the running animations are
 * the state every step reads or changes.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ColorPickerDialog extends Dialog {

    public Activity ownerActivity; // link to parent Activity
    /**
     * Hex colour string such as "#034694". currentSwatchIndex matches this value and blinkSwatch
     * paints it as the background, and every selectSwatch handler overwrites it before
     * highlighting.
     */
    String selectedColor;
    protected android.widget.Button closeButton;
    /**
     * Bound in onCreate to viewcolor1 through viewcolor20; every method that touches them assumes
     * onCreate has already run, since before that they are null.
     */
    private View swatch1, swatch2, swatch3, swatch4, swatch5, swatch6, swatch7, swatch8, swatch9, swatch10, swatch11, swatch12, swatch13,
    swatch14, swatch15, swatch16, swatch17, swatch18, swatch19, swatch20;

    /**
     * Built in onCreate with room for five simultaneous streams; it holds the single click sample
     * whose id is kept in clickSoundId.
     */
    private SoundPool soundPool;
    private int clickSoundId;
    private AudioManager audioManager;
    /**
     * Music-stream volume as a fraction from 0 to 1, computed in onCreate and recomputed on each
     * click so volume changes made while the dialog is open are picked up.
     */
    private float volume;
    /**
     * True only when the stored sound option equals 1.
     */
    private boolean soundEnabled;
    /**
     * Set by the load-complete callback; SoundPool loads asynchronously, so clicks before the
     * sample is ready stay silent instead of playing an unloaded id.
     */
    private boolean soundLoaded;

    /**
     * Stores the parent activity, used later for the application context, and the starting colour;
     * views and sound are not touched until onCreate.
     */
    ColorPickerDialog(Activity theActivity, String color) {
        super(theActivity);
        this.ownerActivity = theActivity;
        selectedColor = color;
    }

    /**
     * Maps selectedColor to swatch 1 to 19 by exact, case-sensitive string match and returns 20
     * for anything else, including "#737373", the colour swatch 20 sets. For example "#FF0000"
     * gives 5, while "#ff0000" gives 20, and "#FF80DF" also gives 20 because its case is
     * lower-case. selectedColor must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private int currentSwatchIndex() {
        switch (selectedColor) {
            case "#034694":
                return 1;
            case "#000000":
                return 2;
            case "#FFFFFF":
                return 3;
            case "#75AADB":
                return 4;
            case "#FF0000":
                return 5;
            case "#34DAFF":
                return 6;
            case "#F7D000":
                return 7;
            case "#800000":
                return 8;
            case "#008000":
                return 9;
            case "#FFFF00":
                return 10;
            case "#3C6746":
                return 11;
            case "#0070C0":
                return 12;
            case "#7D26CD":
                return 13;
            case "#FF7F00":
                return 14;
            case "#ff80df":
                return 15;
            case "#bfbfbf":
                return 16;
            case "#bca130":
                return 17;
            case "#b3ff66":
                return 18;
            case "#cc00cc":
                return 19;
            // The default also catches colours no swatch offers, so such a starting colour blinks
            // on swatch 20 painted in that colour.
            default:
                return 20;
        }
    }

    /**
     * Blinks the swatch matching the starting colour; called once from onCreate after the swatches
     * are bound. currentSwatchIndex is re-evaluated in each branch, but its result cannot change
     * between checks because selectedColor is not modified here.
     */
    private void highlightCurrent() {
        if (currentSwatchIndex() == 1)
            blinkSwatch(selectedColor, swatch1);
            else if (currentSwatchIndex() == 2)
                blinkSwatch(selectedColor, swatch2);
            else if (currentSwatchIndex() == 3)
                blinkSwatch(selectedColor, swatch3);
            else if (currentSwatchIndex() == 4)
                blinkSwatch(selectedColor, swatch4);
            else if (currentSwatchIndex() == 5)
                blinkSwatch(selectedColor, swatch5);
            else if (currentSwatchIndex() == 6)
                blinkSwatch(selectedColor, swatch6);
            else if (currentSwatchIndex() == 7)
                blinkSwatch(selectedColor, swatch7);
            else if (currentSwatchIndex() == 8)
                blinkSwatch(selectedColor, swatch8);
            else if (currentSwatchIndex() == 9)
                blinkSwatch(selectedColor, swatch9);
            else if (currentSwatchIndex() == 10)
                blinkSwatch(selectedColor, swatch10);
            else if (currentSwatchIndex() == 11)
                blinkSwatch(selectedColor, swatch11);
            else if (currentSwatchIndex() == 12)
                blinkSwatch(selectedColor, swatch12);
            else if (currentSwatchIndex() == 13)
                 blinkSwatch(selectedColor, swatch13);
            else if (currentSwatchIndex() == 14)
                blinkSwatch(selectedColor, swatch14);
            else if (currentSwatchIndex() == 15)
                blinkSwatch(selectedColor, swatch15);
            else if (currentSwatchIndex() == 16)
                blinkSwatch(selectedColor, swatch16);
            else if (currentSwatchIndex() == 17)
                blinkSwatch(selectedColor, swatch17);
            else if (currentSwatchIndex() == 18)
                blinkSwatch(selectedColor, swatch18);
            else if (currentSwatchIndex() == 19)
                blinkSwatch(selectedColor, swatch19);
            else
                blinkSwatch(selectedColor, swatch20);
    }

    /**
     * Same dispatch as highlightCurrent but by an index the caller passes; any value other than 1
     * to 19, including 0 or negatives, blinks swatch 20. The swatch is painted with selectedColor,
     * so callers set that field first.
     */
    private void highlightSwatch(int swatchIndex) {
        if (swatchIndex == 1)
            blinkSwatch(selectedColor, swatch1);
        else if (swatchIndex == 2)
            blinkSwatch(selectedColor, swatch2);
        else if (swatchIndex == 3)
            blinkSwatch(selectedColor, swatch3);
        else if (swatchIndex == 4)
            blinkSwatch(selectedColor, swatch4);
        else if (swatchIndex == 5)
            blinkSwatch(selectedColor, swatch5);
        else if (swatchIndex == 6)
            blinkSwatch(selectedColor, swatch6);
        else if (swatchIndex == 7)
            blinkSwatch(selectedColor, swatch7);
        else if (swatchIndex == 8)
            blinkSwatch(selectedColor, swatch8);
        else if (swatchIndex == 9)
            blinkSwatch(selectedColor, swatch9);
        else if (swatchIndex == 10)
            blinkSwatch(selectedColor, swatch10);
        else if (swatchIndex == 11)
            blinkSwatch(selectedColor, swatch11);
        else if (swatchIndex == 12)
            blinkSwatch(selectedColor, swatch12);
        else if (swatchIndex == 13)
            blinkSwatch(selectedColor, swatch13);
        else if (swatchIndex == 14)
            blinkSwatch(selectedColor, swatch14);
        else if (swatchIndex == 15)
            blinkSwatch(selectedColor, swatch15);
        else if (swatchIndex == 16)
            blinkSwatch(selectedColor, swatch16);
        else if (swatchIndex == 17)
            blinkSwatch(selectedColor, swatch17);
        else if (swatchIndex == 18)
            blinkSwatch(selectedColor, swatch18);
        else if (swatchIndex == 19)
            blinkSwatch(selectedColor, swatch19);
        else
            blinkSwatch(selectedColor, swatch20);
    }

    /**
     * Plays the click at the current music volume, and does nothing until the option allows sound
     * and the sample has finished loading.
     */
    private void playClickSound()
    {
        if (soundEnabled && soundLoaded)
        {
            // Ratio of current to maximum music volume, e.g. level 9 of 15 gives 0.6; the float
            // cast keeps integer division from rounding it down to 0.
            volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Left and right channels use the same volume, with priority 1, no loop (0) and normal
            // playback rate 1f.
            soundPool.play(clickSoundId, volume, volume, 1, 0, 1f);
        }
    }

    /**
     * Cancels the swatch's animation if it has one and then detaches it so the swatch stops
     * blinking; the view must be non-null.
     */
    private void stopBlink (View swatch) {
        if (swatch.getAnimation() != null)
            swatch.getAnimation().cancel();
        swatch.clearAnimation();
    }
    /**
     * Stops every swatch that is mid-blink so that, after a click, only the newly selected swatch
     * gets a fresh blink. All twenty animations are fetched first, then only those that have
     * started and not yet ended are stopped; finished or absent ones are left alone.
     */
    private void stopBlinks() {
        Animation animation1 = swatch1.getAnimation();
        Animation animation2 = swatch2.getAnimation();
        Animation animation3 = swatch3.getAnimation();
        Animation animation4 = swatch4.getAnimation();
        Animation animation5 = swatch5.getAnimation();
        Animation animation6 = swatch6.getAnimation();
        Animation animation7 = swatch7.getAnimation();
        Animation animation8 = swatch8.getAnimation();
        Animation animation9 = swatch9.getAnimation();
        Animation animation10 = swatch10.getAnimation();
        Animation animation11 = swatch11.getAnimation();
        Animation animation12 = swatch12.getAnimation();
        Animation animation13 = swatch13.getAnimation();
        Animation animation14 = swatch14.getAnimation();
        Animation animation15 = swatch15.getAnimation();
        Animation animation16 = swatch16.getAnimation();
        Animation animation17 = swatch17.getAnimation();
        Animation animation18 = swatch18.getAnimation();
        Animation animation19 = swatch19.getAnimation();
        Animation animation20 = swatch20.getAnimation();

        // The null test comes first so a swatch that never blinked is skipped before hasStarted is
        // called on a missing animation.
        if (animation1 != null && animation1.hasStarted() && !animation1.hasEnded()) {
            stopBlink(swatch1);
        }
        if (animation2 != null && animation2.hasStarted() && !animation2.hasEnded()) {
            stopBlink(swatch2);
        }
        if (animation3 != null && animation3.hasStarted() && !animation3.hasEnded()) {
            stopBlink(swatch3);
        }
        if (animation4 != null && animation4.hasStarted() && !animation4.hasEnded()) {
            stopBlink(swatch4);
        }
        if (animation5 != null && animation5.hasStarted() && !animation5.hasEnded()) {
            stopBlink(swatch5);
        }
        if (animation6 != null && animation6.hasStarted() && !animation6.hasEnded()) {
            stopBlink(swatch6);
        }
        if (animation7 != null && animation7.hasStarted() && !animation7.hasEnded()) {
            stopBlink(swatch7);
        }
        if (animation8 != null && animation8.hasStarted() && !animation8.hasEnded()) {
            stopBlink(swatch8);
        }
        if (animation9 != null && animation9.hasStarted() && !animation9.hasEnded()) {
            stopBlink(swatch9);
        }
        if (animation10 != null && animation10.hasStarted() && !animation10.hasEnded()) {
            stopBlink(swatch10);
        }
        if (animation11 != null && animation11.hasStarted() && !animation11.hasEnded()) {
            stopBlink(swatch11);
        }
        if (animation12 != null && animation12.hasStarted() && !animation12.hasEnded()) {
            stopBlink(swatch12);
        }
        if (animation13 != null && animation13.hasStarted() && !animation13.hasEnded()) {
            stopBlink(swatch13);
        }
        if (animation14 != null && animation14.hasStarted() && !animation14.hasEnded()) {
            stopBlink(swatch14);
        }
        if (animation15 != null && animation15.hasStarted() && !animation15.hasEnded()) {
            stopBlink(swatch15);
        }
        if (animation16 != null && animation16.hasStarted() && !animation16.hasEnded()) {
            stopBlink(swatch16);
        }
        if (animation17 != null && animation17.hasStarted() && !animation17.hasEnded()) {
            stopBlink(swatch17);
        }
        if (animation18 != null && animation18.hasStarted() && !animation18.hasEnded()) {
            stopBlink(swatch18);
        }
        if (animation19 != null && animation19.hasStarted() && !animation19.hasEnded()) {
            stopBlink(swatch19);
        }
        if (animation20 != null && animation20.hasStarted() && !animation20.hasEnded()) {
            stopBlink(swatch20);
        }
    }

    /**
     * Paints the swatch with the given hex colour and starts the blink animation on it.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the colour
     * must be in a form such as "#RRGGBB".
     */
    private void blinkSwatch(String color, View swatch) {
        swatch.setBackgroundColor(Color.parseColor(color));
        // The animation is loaded anew on each call, so each blinking swatch gets its own instance
        // rather than sharing one.
        Animation blinkAnimation = AnimationUtils.loadAnimation(ownerActivity.getApplicationContext(), R.anim.blink);
        swatch.startAnimation(blinkAnimation);
    }

    /**
     * Click handler for swatch 1; the other nineteen handlers follow the same steps with their own
     * colour and index. The view argument is not read.
     */
    private void selectSwatch1(View view) {
        // playClickSound tests soundEnabled again together with soundLoaded, so this outer test
        // only skips the call early.
        if (soundEnabled) {
            playClickSound();
        }
        // Stopping blinks before changing the colour ends the animation on the previously selected
        // swatch; without it that animation would keep running alongside the new one.
        stopBlinks();
        // Must come before highlightSwatch, which paints with selectedColor; in the reverse order
        // the swatch would be painted with the old colour.
        selectedColor = "#034694";
        highlightSwatch(1);
    }

    private void selectSwatch2(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#000000";
        highlightSwatch(2);
    }

    private void selectSwatch3(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#FFFFFF";
        highlightSwatch(3);
    }

    private void selectSwatch4(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#75AADB";
        highlightSwatch(4);
    }

    private void selectSwatch5(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#FF0000";
        highlightSwatch(5);
    }

    private void selectSwatch6(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#34DAFF";
        highlightSwatch(6);
    }

    private void selectSwatch7(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#F7D000";
        highlightSwatch(7);
    }

    private void selectSwatch8(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#800000";
        highlightSwatch(8);
    }

    private void selectSwatch9(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#008000";
        highlightSwatch(9);
    }

    private void selectSwatch10(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#FFFF00";
        highlightSwatch(10);
    }

    private void selectSwatch11(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#3C6746";
        highlightSwatch(11);
    }

    private void selectSwatch12(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#0070C0";
        highlightSwatch(12);
    }

    private void selectSwatch13(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#7D26CD";
        highlightSwatch(13);
    }

    private void selectSwatch14(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#FF7F00";
        highlightSwatch(14);
    }

    private void selectSwatch15(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#ff80df";
        highlightSwatch(15);
    }

    private void selectSwatch16(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#bfbfbf";
        highlightSwatch(16);
    }

    private void selectSwatch17(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#bca130";
        highlightSwatch(17);
    }

    private void selectSwatch18(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#b3ff66";
        highlightSwatch(18);
    }

    private void selectSwatch19(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        selectedColor = "#cc00cc";
        highlightSwatch(19);
    }

    /**
     * Handler for swatch 20, which also receives any starting colour that no swatch lists.
     */
    private void selectSwatch20(View view) {
        if (soundEnabled) {
            playClickSound();
        }
        stopBlinks();
        // This colour has no case in currentSwatchIndex; it reaches index 20 only through the
        // default branch.
        selectedColor = "#737373";
        highlightSwatch(20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pick_color_dialog);

        // PopUp Button
        closeButton = (android.widget.Button) findViewById(R.id.bt_close);
        // color swatch
        swatch1 = (View) findViewById(R.id.viewcolor1);
        swatch2 = (View) findViewById(R.id.viewcolor2);
        swatch3 = (View) findViewById(R.id.viewcolor3);
        swatch4 = (View) findViewById(R.id.viewcolor4);
        swatch5 = (View) findViewById(R.id.viewcolor5);
        swatch6 = (View) findViewById(R.id.viewcolor6);
        swatch7 = (View) findViewById(R.id.viewcolor7);
        swatch8 = (View) findViewById(R.id.viewcolor8);
        swatch9 = (View) findViewById(R.id.viewcolor9);
        swatch10 = (View) findViewById(R.id.viewcolor10);
        swatch11 = (View) findViewById(R.id.viewcolor11);
        swatch12 = (View) findViewById(R.id.viewcolor12);
        swatch13 = (View) findViewById(R.id.viewcolor13);
        swatch14 = (View) findViewById(R.id.viewcolor14);
        swatch15 = (View) findViewById(R.id.viewcolor15);
        swatch16 = (View) findViewById(R.id.viewcolor16);
        swatch17 = (View) findViewById(R.id.viewcolor17);
        swatch18 = (View) findViewById(R.id.viewcolor18);
        swatch19 = (View) findViewById(R.id.viewcolor19);
        swatch20 = (View) findViewById(R.id.viewcolor20);


        // Runs after all swatches are bound, since it blinks one of them; a null or unparseable
        // starting colour fails here.
        highlightCurrent();

        // The audio manager is kept because playClickSound reads the music-stream levels from it
        // on every click.
        audioManager = (AudioManager) ownerActivity.getApplicationContext().getSystemService(ownerActivity.getApplicationContext().AUDIO_SERVICE);
        volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Makes the hardware volume keys adjust the music stream while the dialog has focus, the
        // same stream the click volume is scaled from.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Game usage with sonification content marks the click as a short interface sound; up to
        // five clicks may overlap.
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(5)
                .build();
        // Registered before load so the completion of the click sample cannot be missed.
        soundPool.setOnLoadCompleteListener((sp, sampleId, status) -> onLoadComplete(sp, sampleId, status));

        // load returns the sample id at once; the sample is playable only after onLoadComplete has
        // run.
        clickSoundId = soundPool.load(ownerActivity.getApplicationContext(), R.raw.button_select, 1); //sound

        OptionsDbHelper controldb = new OptionsDbHelper(ownerActivity.getApplicationContext());
        // The stored sound option: 1 enables the click and any other value disables it. The helper
        // is closed right after this single read.
        int controlSound = controldb.getSound();
        controldb.close();
        if (controlSound == 1)
            soundEnabled = true;
        else
            soundEnabled = false;

        // Each swatch gets its own handler carrying its fixed colour and index.
        swatch1.setOnClickListener(theView -> selectSwatch1(theView));

        swatch2.setOnClickListener(theView -> selectSwatch2(theView));

        swatch3.setOnClickListener(theView -> selectSwatch3(theView));

        swatch4.setOnClickListener(theView -> selectSwatch4(theView));

        swatch5.setOnClickListener(theView -> selectSwatch5(theView));

        swatch6.setOnClickListener(theView -> selectSwatch6(theView));

        swatch7.setOnClickListener(theView -> selectSwatch7(theView));

        swatch8.setOnClickListener(theView -> selectSwatch8(theView));

        swatch9.setOnClickListener(theView -> selectSwatch9(theView));

        swatch10.setOnClickListener(theView -> selectSwatch10(theView));

        swatch11.setOnClickListener(theView -> selectSwatch11(theView));

        swatch12.setOnClickListener(theView -> selectSwatch12(theView));

        swatch13.setOnClickListener(theView -> selectSwatch13(theView));

        swatch14.setOnClickListener(theView -> selectSwatch14(theView));

        swatch15.setOnClickListener(theView -> selectSwatch15(theView));

        swatch16.setOnClickListener(theView -> selectSwatch16(theView));

        swatch17.setOnClickListener(theView -> selectSwatch17(theView));

        swatch18.setOnClickListener(theView -> selectSwatch18(theView));

        swatch19.setOnClickListener(theView -> selectSwatch19(theView));

        swatch20.setOnClickListener(theView -> selectSwatch20(theView));
    }

    /**
     * Marks the sample as ready for playClickSound. Any completion callback sets the flag whatever
     * sampleId or status it reports; only the click sample is loaded into this pool.
     */
    private void onLoadComplete(SoundPool soundPool, int sampleId,
                                int status) {
        this.soundLoaded = true;
    }
}
