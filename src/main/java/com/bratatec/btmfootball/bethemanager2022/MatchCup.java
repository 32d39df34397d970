package com.bratatec.btmfootball.bethemanager2022;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.match.MatchEvent;
import app.match.MatchEvent2;
import app.match.MatchStatsDialog;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import java.util.ArrayList;

public class MatchCup extends AppCompatActivity implements View.OnClickListener {

    protected CircularTextView homeMarker;
    protected CircularTextView awayMarker1;
    protected CircularTextView awayMarker2;
    protected CircularTextView awayMarker3;
    protected CircularTextView awayMarker4;
    protected CircularTextView awayMarker5;
    protected CircularTextView awayMarker6;
    protected CircularTextView awayMarker7;

    protected ConstraintLayout matchCupLayout;

    private MatchStatsDialog matchStatsDialog;
    private MatchRatingsDialog matchRatingsDialog;

    int logoSize;

    private int stageIdV2;

    /**
     * Colour strings in a form Color.parseColor accepts. A fills and B outlines for the home side;
     * C and D do the same for the away side. The inverted method swaps fill and outline within
     * each pair.
     */
    private String colorA;
    private String colorB;
    private String colorC;
    private String colorD;

    private int leftGoalsV2;

    protected TextView matchInfoTV;

    protected Button advanceButton;
    protected Button startButton;
    protected Button buttonThree;
    protected Button buttonFour;
    protected Button buttonFive;
    protected Button buttonSix;
    protected Button buttonSeven;

    protected LinearLayout footerLayout;

    private int leftCPMid;
    private int rightCPMid;

    private SoundPool soundPool;
    private AudioManager audioManager;
    private boolean soundLoaded;
    private int soundId;
    private int secondSoundId;
    private float volume;

    protected TextView firstTeamTV;
    protected TextView secondTeamTV;
    protected TextView leftScoreTV;
    protected TextView rightScoreTV;
    protected TextView commentaryTV;
    protected TextView attendanceTV;
    protected TextView leftInfoTV;
    protected TextView rightInfoTV;
    protected TextView footerTV;

    protected ImageView firstBadge;
    protected ImageView secondBadge;

    protected CustomCircleView circleViewA;
    protected CustomCircleView ballView;

    protected View cardView;

    protected RoundCornerProgressBar possessionBar;

    private ScaleAnimation scaleAnimation;

    protected LinearLayout headerLayout;

    protected CircularTextView circleTextA;
    protected CircularTextView circleTextB;

    MatchEventsAdapter mt = null;
    ListView eventsLV = null;
    private ArrayList<MatchEvent2> matchEvents = new ArrayList<>();

    private int minuteProgress = 0;
    private int speed = 1;

    MatchSnapshot currentSnapshot = new MatchSnapshot();

    boolean paused = false;
    boolean isIdleV2 = true;

    private ArrayList<Integer> eventMinutes = new ArrayList<>();

    private int matchMinutes = 90;
    int aniStep = 0;

    private boolean showExtraTimeOptions = true;
    private boolean rightClicked = false;
    private boolean leftClicked = false;
    private boolean matchFinished = false;

    float currentX = 0.0F;
    float currentY = 0.0F;
    float heightH = 0.0F;
    float widthW = 0.0F;

    private ArrayList<MatchEvent> teamEvents = new ArrayList<>();
    private ArrayList<MatchSnapshot> snapshots = new ArrayList<>();

    private boolean enablesSound = true;

    // Fills the card with the first colour of the chosen team and outlines it with the second.
    final void setCardColors(boolean isHome) {
        if (isHome) {
            String fillColor = colorA;
            String strokeColor = colorB;
            // Both colours are parsed before the drawable is touched, so a string parseColor
            // rejects throws IllegalArgumentException and leaves the card unchanged.
            int parseColor = Color.parseColor(fillColor);
            int parseColor1 = Color.parseColor(strokeColor);
            // The cardView background must be a GradientDrawable. Any other drawable type makes
            // this cast throw ClassCastException.
            GradientDrawable background = (GradientDrawable) cardView.getBackground();
            // The stroke width is 5 pixels, not density-independent pixels, so the outline covers
            // less of the card on denser screens.
            background.setStroke(5, parseColor1);
            background.setColor(parseColor);
        } else {
            String fillColor = colorC;
            String strokeColor = colorD;
            // The away branch keeps the same order and preconditions as the home branch, reading
            // colorC and colorD instead.
            int parseColor = Color.parseColor(fillColor);
            int parseColor1 = Color.parseColor(strokeColor);
            GradientDrawable background = (GradientDrawable) cardView.getBackground();
            background.setStroke(5, parseColor1);
            background.setColor(parseColor);
        }
    }

    // Same as setCardColors, with fill and outline colours swapped.
    final void setCardColorsInverted(boolean isHome) {
        if (isHome) {
            String fillColor = colorB;
            String strokeColor = colorA;
            // This has the same order and preconditions as setCardColors. Only which string fills
            // and which outlines is different.
            int parseColor = Color.parseColor(fillColor);
            int parseColor1 = Color.parseColor(strokeColor);
            GradientDrawable background = (GradientDrawable) cardView.getBackground();
            background.setStroke(5, parseColor1);
            background.setColor(parseColor);
        } else {
            String fillColor = colorD;
            String strokeColor = colorC;
            int parseColor = Color.parseColor(fillColor);
            int parseColor1 = Color.parseColor(strokeColor);
            GradientDrawable background = (GradientDrawable) cardView.getBackground();
            background.setStroke(5, parseColor1);
            background.setColor(parseColor);
        }
    }
}
