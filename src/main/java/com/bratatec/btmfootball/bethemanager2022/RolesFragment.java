/*
 * Shows six team role assignments and lets the user change them through pick dialogs, storing each
 * choice through TacticsDatabaseHelper. On every resume the squad is reloaded from GameDatabase
 * and the stored ids are read. Each refresh method then matches its id against the squad, falls
 * back to a computed pick or to none when needed, writes the result back and sets its label. The
 * players list and the six id fields are shared by all of these steps, so loadPlayers and
 * loadSettings must run before any refresh. Each edit button sorts the shared list and opens a
 * non-cancelable dialog. That dialog's close button copies the selection into the id field and
 * reruns the matching refresh.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;

/**
 * Acts as the click listener for all six edit buttons, and onClick tells them apart by comparing
 * references.
 */
public class RolesFragment extends Fragment implements View.OnClickListener {

    protected TextView fkName;
    protected TextView penName;
    protected TextView cornerName;
    protected TextView captainName;
    protected TextView playmakerName;
    protected TextView false9Name;
    protected Button fkEditButton;
    protected Button penEditButton;
    protected Button cornerEditButton;
    protected Button captainEditButton;
    protected Button playmakerEditButton;
    protected Button false9EditButton;
    /**
     * Read from the "team_id" argument in onCreateView and passed to getSquadPlayers, so it must
     * be set before onResume loads the squad.
     */
    private int teamId;
    /**
     * Replaced on each resume and sorted in place by the edit buttons, so every refresh scans it
     * in whatever order the last sort left, and that order decides ties in the fallback picks.
     */
    private ArrayList<FootballPlayer> players;
    /**
     * Dialogs are held in fields because their close-button handlers run later and must read the
     * selection from the dialog that was opened.
     */
    private PenaltyPickDialog penDialog;
    private PickCornerDialog cornerDialog;
    private PickFreekickDialog fkDialog;
    private CaptainPickerDialog captainDialog;
    private PickPlaymakerDialog playmakerDialog;
    /**
     * Players found in the formation's front lines; cleared and rebuilt by each refreshFalse9Name
     * call and handed unsorted to the false 9 dialog.
     */
    private ArrayList<FootballPlayer> false9Candidates;
    private False9PickDialog false9Dialog;
    /**
     * Unlike the other ids, this holds a lineup position key (8 to 11 are checked) rather than a
     * player value; 0 means none.
     */
    private int false9Id = 0;
    /**
     * These ids are matched against FootballPlayer.getAge(); the 0 defaults are replaced by
     * loadSettings before any refresh runs.
     */
    private int fkId = 0;
    private int cornerId = 0;
    private int penId = 0;
    private int captainId = 0;
    private int playmakerId = 0;

    public RolesFragment() {
        // Created here so the first refreshFalse9Name call can clear it without a null check.
        false9Candidates = new ArrayList<>();
    }

    /**
     * Sets no arguments, so a Bundle holding "team_id" must be attached before the view is
     * created, because onCreateView reads it unconditionally.
     */
    public static RolesFragment newInstance() {
        RolesFragment fragment = new RolesFragment();
        return fragment;
    }

    /**
     * Orders by getPassing ascending using subtraction; it is the first pass before the penalty
     * sort.
     */
    private static int compareByXAscending(Object o1, Object o2) {
        FootballPlayer a = (FootballPlayer) o1;
        FootballPlayer b = (FootballPlayer) o2;
        return a.getPassing() - b.getPassing();
    }

    /**
     * Players with equal getDefence are ordered by getPassing descending. Pairs with different
     * values are ordered by getDefence descending.
     */
    private static int compareGroupedByGThenX(Object o1, Object o2) {
        FootballPlayer a = (FootballPlayer) o1;
        FootballPlayer b = (FootballPlayer) o2;

        if (b.getDefence() == a.getDefence()) {
            return b.getPassing() - a.getPassing();
        } else {
            return b.getDefence() - a.getDefence();
        }
    }

    /**
     * Orders by getFatigue descending via Double.compare; it is the first pass for the captain
     * list.
     */
    private static int compareByW0Descending(Object o1, Object o2) {
        FootballPlayer a = (FootballPlayer) o1;
        FootballPlayer b = (FootballPlayer) o2;
        return Double.compare(b.getFatigue(), a.getFatigue());
    }

    /**
     * Orders by getDefence ascending; it is the first pass for the playmaker list.
     */
    private static int compareByGAscendingTwo(Object o1, Object o2) {
        FootballPlayer a = (FootballPlayer) o1;
        FootballPlayer b = (FootballPlayer) o2;

        return a.getDefence() - b.getDefence();
    }

    /**
     * Same ordering as compareByGAscendingTwo, used as the first pass for the free-kick list.
     */
    private static int compareByGAscending(Object o1, Object o2) {
        FootballPlayer a = (FootballPlayer) o1;
        FootballPlayer b = (FootballPlayer) o2;

        return a.getDefence() - b.getDefence();
    }

    /**
     * getDefence descending, with ties broken by getDribbling descending. Example: defence 80 and
     * dribbling 50 precedes 80 and 40, and both precede 70 and 90.
     */
    private static int compareByGThenU0(Object o1, Object o2) {
        FootballPlayer a = (FootballPlayer) o1;
        FootballPlayer b = (FootballPlayer) o2;

        if (b.getDefence() == a.getDefence()) {
            return b.getDribbling() - a.getDribbling();
        } else {
            return b.getDefence() - a.getDefence();
        }
    }

    /**
     * getPassing descending, with ties broken by getDribbling descending; this decides the final
     * penalty list order.
     */
    private static int compareByXThenU0(Object o1, Object o2) {
        FootballPlayer a = (FootballPlayer) o1;
        FootballPlayer b = (FootballPlayer) o2;

        if (b.getPassing() == a.getPassing()) {
            return b.getDribbling() - a.getDribbling();
        } else {
            return b.getPassing() - a.getPassing();
        }
    }

    /**
     * Only pairs with equal getFatigue are ranked, by getMarketValue descending; any pair with
     * different fatigue is reported as equal.
     */
    private static int compareByW0ThenX0Descending(Object o1, Object o2) {
        FootballPlayer a = (FootballPlayer) o1;
        FootballPlayer b = (FootballPlayer) o2;

        if (a.getFatigue() == b.getFatigue()) {
            return Double.compare(b.getMarketValue(), a.getMarketValue());
        } else {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads "team_id" from the arguments, inflates the layout and wires all six edit buttons to
     * this listener. Each button gets an icon-font typeface and the edit-icon string, so its label
     * is drawn as a glyph.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        teamId = getArguments().getInt("team_id");
        View rootView = inflater.inflate(R.layout.fragment_match__changes__roles_frag, container, false);

        fkName = (TextView) rootView.findViewById(R.id.fk_name);
        captainName = (TextView) rootView.findViewById(R.id.captain_name);
        playmakerName = (TextView) rootView.findViewById(R.id.playmaker_name);
        false9Name = (TextView) rootView.findViewById(R.id.false9_name);
        cornerName = (TextView) rootView.findViewById(R.id.corner_name);
        penName = (TextView) rootView.findViewById(R.id.pen_name);
        captainEditButton = (Button) rootView.findViewById(R.id.bt_edit_captain);
        captainEditButton.setOnClickListener(this);
        playmakerEditButton = (Button) rootView.findViewById(R.id.bt_edit_playmaker);
        playmakerEditButton.setOnClickListener(this);
        fkEditButton = (Button) rootView.findViewById(R.id.bt_edit_fk);
        fkEditButton.setOnClickListener(this);
        false9EditButton = (Button) rootView.findViewById(R.id.bt_edit_false9);
        false9EditButton.setOnClickListener(this);
        cornerEditButton = (Button) rootView.findViewById(R.id.bt_edit_corner);
        cornerEditButton.setOnClickListener(this);
        penEditButton = (Button) rootView.findViewById(R.id.bt_edit_pen);
        penEditButton.setOnClickListener(this);

        // Loaded once and shared by all six buttons; getActivity() is available here because the
        // fragment is attached while its view is being created.
        Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
        captainEditButton.setTypeface(font);
        captainEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        playmakerEditButton.setTypeface(font);
        playmakerEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        false9EditButton.setTypeface(font);
        false9EditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        fkEditButton.setTypeface(font);
        fkEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        cornerEditButton.setTypeface(font);
        cornerEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        penEditButton.setTypeface(font);
        penEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));

        return rootView;
    }

    /**
     * Runs each time the fragment becomes visible, so changes made elsewhere to the squad or
     * tactics are picked up. Players and ids load first because every refresh reads both. The
     * false 9 refresh also rebuilds the candidates its button hands to the dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPlayers();
        loadSettings();
        refreshPenName();
        refreshCornerName();
        refreshFkName();
        refreshCaptainName();
        refreshPlaymakerName();
        refreshFalse9Name();
    }

    /**
     * Opens a helper for this one query and closes it right after; the previous list is replaced,
     * not merged.
     */
    private void loadPlayers() {
        GameDatabase db = new GameDatabase(getActivity());
        players = db.getSquadPlayers(teamId);
        db.close();
    }

    /**
     * Reads all six stored ids in one helper session; they stay in the fields until a refresh or a
     * dialog changes them.
     */
    private void loadSettings() {
        TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
        fkId = stats.getSetPieceTakerFk();
        captainId = stats.getCaptain();
        playmakerId = stats.getPlaymaker();
        false9Id = stats.getFalse9();
        cornerId = stats.getSetPieceTakerCorner();
        penId = stats.getSetPieceTakerPen();
        stats.close();
    }

    /**
     * Keeps the stored captain if some player's getAge() equals captainId. Otherwise it picks the
     * player with the highest 2 * getFatigue() + getMarketValue() and stores that id. In both
     * cases the id is written back.
     */
    private void refreshCaptainName() {
        String captainString = "";
        boolean isCaptainAvailable = false;

        for (int i = 0; i < players.size(); i++) {
            // There is no break, so if several players match, the last match's name is shown.
            if (captainId == players.get(i).getAge()) {
                captainString = players.get(i).getName();
                isCaptainAvailable = true;
            }
        }

        if (!isCaptainAvailable) {
            // The running best starts at 0 and the test is strictly greater, so the first top
            // scorer wins ties. An empty squad, or one where no score is above 0, leaves id 0 and
            // an empty label. Example: fatigue 3.0 and market value 4.0 score 10.0, beating 2.0
            // and 5.0 at 9.0.
            double tempCaptainPoints = 0;
            int tempCap = 0;

            for (int k = 0; k < players.size(); k++) {
                double tempPoints = (2 * players.get(k).getFatigue()) + players.get(k).getMarketValue();
                if (tempPoints > tempCaptainPoints) {
                    tempCap = players.get(k).getAge();
                    captainString = players.get(k).getName();
                    tempCaptainPoints = tempPoints;
                }
            }
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setCaptain(tempCap);
            captainId = tempCap;
            stats.close();
        } else {
            // The unchanged id is still rewritten, so after each refresh the stored value matches
            // the label.
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setCaptain(captainId);
            stats.close();
        }
        captainName.setText(captainString);
    }

    /**
     * Rebuilds false9Candidates from the formation's front lines, checks the stored position
     * against those lines, and shows the name of the player at that position or None.
     */
    private void refreshFalse9Name() {
        false9Candidates.clear();
        // Between one and four, as returned by getFormationLineCount.
        int lineNumber = getFormationLineCount();
        LineupDbHelper db = new LineupDbHelper(getActivity());
        HashMap<Integer, Integer> lineup = db.getLineup();
        db.close();
        ArrayList<Integer> formation = new ArrayList<>();
        String playerString = "";


        // The front lines are the lineup keys just below 12: with 2 lines the loop visits keys 10
        // and 11, and with 4 lines keys 8 through 11. Each visited key must be present in the
        // lineup, because its value is unboxed for the == comparison.
        int actual_line = 12 - lineNumber;
        for (int line = 0; line < lineNumber; line++) {
            for (int j = 0; j < players.size(); j++) {
                if (players.get(j).getAge() == lineup.get(actual_line)) {
                    false9Candidates.add(players.get(j));
                    formation.add(players.get(j).getAge());
                }
            }
            actual_line++;
        }

        // Positions 8, 9, 10 and 11 are kept only when the line count reaches 4, 3, 2 and 1
        // respectively, which is the same key range the candidates came from. Example: with 2
        // lines a stored 9 is reset to 0 and shows None, while a stored 10 is kept.
        if (false9Id == 0) {
            //Default none was selected
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setFalse9(0);
            stats.close();
            playerString = getActivity().getResources().getString(R.string.None);
        } else if (false9Id == 8 && lineNumber < 4) {
            //Selected position is not among this formation's lines, reset to none
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setFalse9(0);
            stats.close();
            playerString = getActivity().getResources().getString(R.string.None);
            false9Id = 0;
        } else if (false9Id == 9 && lineNumber < 3) {
            //Selected position is not among this formation's lines, reset to none
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setFalse9(0);
            stats.close();
            playerString = getActivity().getResources().getString(R.string.None);
            false9Id = 0;
        } else if (false9Id == 10 && lineNumber < 2) {
            //Selected position is not among this formation's lines, reset to none
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setFalse9(0);
            stats.close();
            playerString = getActivity().getResources().getString(R.string.None);
            false9Id = 0;
        } else if (false9Id == 11 && lineNumber < 1) {
            //Selected position is not among this formation's lines, reset to none
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setFalse9(0);
            stats.close();
            playerString = getActivity().getResources().getString(R.string.None);
            false9Id = 0;
        } else {
            // The label is the player whose getAge() equals the lineup value at the stored key.
            // Objects.equals is used, so a missing key only leaves the label empty.
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setFalse9(false9Id);
            stats.close();
            for (int j = 0; j < players.size(); j++) {
                if (Objects.equals(lineup.get(false9Id), players.get(j).getAge()))
                    playerString = players.get(j).getName();
            }
        }
        false9Name.setText(playerString);
    }

    /**
     * Unlike the other roles, id 0 here means no playmaker: it is stored as 0 and shows None
     * instead of triggering an automatic pick.
     */
    private void refreshPlaymakerName() {
        String playerString;

        if (playmakerId != 0) {
            boolean isPlaymakerAvailable = false;
            playerString = "";
            for (int i = 0; i < players.size(); i++) {
                if (playmakerId == players.get(i).getAge()) {
                    playerString = players.get(i).getName();
                    isPlaymakerAvailable = true;
                }
            }

            if (!isPlaymakerAvailable) {
                // Fallback when the stored id matches no player: the highest 2 * getPassing() +
                // getDefence() wins, and the first player wins ties. If nothing scores above 0,
                // the id becomes 0 and the label stays empty. Example: passing 70 and defence 40
                // score 180.
                int tempPlaymakerPoints = 0;
                int tempPlaymaker = 0;

                for (int k = 0; k < players.size(); k++) {
                    int tempPoints = 2 * players.get(k).getPassing() + players.get(k).getDefence();
                    if (tempPoints > tempPlaymakerPoints) {
                        tempPlaymaker = players.get(k).getAge();
                        playerString = players.get(k).getName();
                        tempPlaymakerPoints = tempPoints;
                    }
                }
                TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
                stats.setPlaymaker(tempPlaymaker);
                playmakerId = tempPlaymaker;
                stats.close();
            } else {
                TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
                stats.setPlaymaker(playmakerId);
                stats.close();
            }
        } else {
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setPlaymaker(0);
            stats.close();
            playerString = getActivity().getResources().getString(R.string.None);
        }
        playmakerName.setText(playerString);
    }

    /**
     * Follows the captain's keep-or-pick pattern but has no none state: an unmatched id, such as
     * the default 0, triggers a pick by getDefence() + 2 * getDribbling(). Example: defence 50 and
     * dribbling 60 score 170.
     */
    private void refreshCornerName() {
        String playerString = "";
        boolean isCornerAvailable = false;

        for (int i = 0; i < players.size(); i++) {
            if (cornerId == players.get(i).getAge()) {
                playerString = players.get(i).getName();
                isCornerAvailable = true;
            }
        }

        if (!isCornerAvailable) {
            int tempCornerPoints = 0;
            int tempCorner = 0;

            for (int k = 0; k < players.size(); k++) {
                int tempPoints = players.get(k).getDefence() + 2 * players.get(k).getDribbling();
                if (tempPoints > tempCornerPoints) {
                    tempCorner = players.get(k).getAge();
                    playerString = players.get(k).getName();
                    tempCornerPoints = tempPoints;
                }
            }
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setSetPieceTakerCorner(tempCorner);
            cornerId = tempCorner;
            stats.close();
        } else {
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setSetPieceTakerCorner(cornerId);
            stats.close();
        }
        cornerName.setText(playerString);
    }

    /**
     * Same keep-or-pick pattern, scoring 2 * getDefence() + getDribbling(). Example: defence 60
     * and dribbling 50 score 170. Ties go to the first player in the list's current order.
     */
    private void refreshFkName() {
        String playerString = "";
        boolean isFkAvailable = false;

        for (int i = 0; i < players.size(); i++) {
            if (fkId == players.get(i).getAge()) {
                playerString = players.get(i).getName();
                isFkAvailable = true;
            }
        }

        if (!isFkAvailable) {
            int tempFkPoints = 0;
            int tempFk = 0;

            for (int k = 0; k < players.size(); k++) {
                int tempPoints = 2 * players.get(k).getDefence() + players.get(k).getDribbling();
                if (tempPoints > tempFkPoints) {
                    tempFk = players.get(k).getAge();
                    playerString = players.get(k).getName();
                    tempFkPoints = tempPoints;
                }
            }
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setSetPieceTakerFk(tempFk);
            fkId = tempFk;
            stats.close();
        } else {
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setSetPieceTakerFk(fkId);
            stats.close();
        }
        fkName.setText(playerString);
    }

    /**
     * Same keep-or-pick pattern, scoring 2 * getPassing() + getDribbling(). Example: passing 80
     * and dribbling 30 score 190, beating passing 60 and dribbling 60 at 180.
     */
    private void refreshPenName() {
        String playerString = "";
        boolean isPenAvailable = false;

        for (int i = 0; i < players.size(); i++) {
            if (penId == players.get(i).getAge()) {
                playerString = players.get(i).getName();
                isPenAvailable = true;
            }
        }

        if (!isPenAvailable) {
            int tempPenPoints = 0;
            int tempPen = 0;

            for (int k = 0; k < players.size(); k++) {
                int tempPoints = 2 * players.get(k).getPassing() + players.get(k).getDribbling();
                if (tempPoints > tempPenPoints) {
                    tempPen = players.get(k).getAge();
                    playerString = players.get(k).getName();
                    tempPenPoints = tempPoints;
                }
            }
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setSetPieceTakerPen(tempPen);
            penId = tempPen;
            stats.close();
        } else {
            TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
            stats.setSetPieceTakerPen(penId);
            stats.close();
        }
        penName.setText(playerString);
    }

    /**
     * Maps the stored formation code to the number of front lines the false 9 can come from. Codes
     * 0–6 and 28–41 give 2, codes 7–13 and 42–48 give 3, and 49 gives 4. Every other code, such as
     * 20, gives 1. The database is read on every call.
     */
    private int getFormationLineCount() {
        int result;
        TacticsDatabaseHelper stats = new TacticsDatabaseHelper(getActivity());
        int playerFormation = stats.getFormation();
        stats.close();

        if (playerFormation == 0 || playerFormation == 1 || playerFormation == 2 || playerFormation == 3 ||
                playerFormation == 4 || playerFormation == 5 || playerFormation == 6 || playerFormation == 28
                || playerFormation == 29 || playerFormation == 30 || playerFormation == 31
                || playerFormation == 32 || playerFormation == 33 || playerFormation == 34 || playerFormation == 35
                || playerFormation == 36 || playerFormation == 37 || playerFormation == 38
                || playerFormation == 39 || playerFormation == 40 || playerFormation == 41) {
            result = 2;
        } else if (playerFormation == 7 || playerFormation == 8 || playerFormation == 9 || playerFormation == 10
                || playerFormation == 11 || playerFormation == 12 || playerFormation == 13 || playerFormation == 42
                || playerFormation == 43 || playerFormation == 44 || playerFormation == 45
                || playerFormation == 46 || playerFormation == 47 || playerFormation == 48) {
            result = 3;
        } else if (playerFormation == 49) {
            result = 4;
        } else {
            result = 1;
        }

        return result;
    }

    /**
     * Only the branch whose button is v by reference runs. It sorts the shared squad and opens a
     * dialog seeded with the current id. Cancel is disabled so the close button is the only way
     * out, and that button copies the selection back and refreshes.
     */
    @Override
    public void onClick(View v) {
        if (v == penEditButton) {
            Comparator<Object> compareByGAscending = (Object o1, Object o2) -> compareByXAscending(o1, o2);
            Comparator<Object> compareGroupedByGThenU = (Object o1, Object o2) -> compareByXThenU0(o1, o2);
            // Collections.sort is stable, so the second pass sets the final order (passing, then
            // dribbling, both descending), and only players tied on both keys keep the order left
            // by the earlier pass.
            Collections.sort(players, compareByGAscending);
            Collections.sort(players, compareGroupedByGThenU);
            penDialog = new PenaltyPickDialog(getActivity(), players, penId);
            // The animation style is set on the window attributes before show(), so the dialog
            // opens with it.
            penDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            penDialog.show();
            penDialog.setCancelable(false);
            // Looked up after show(), once the dialog's content view exists.
            Button closeButton = (Button) penDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refreshPenName validates and stores the dialog's choice; an id that matches
                    // no player is replaced by the computed pick.
                    penId = penDialog.selectedPlayerId;
                    refreshPenName();
                    penDialog.dismiss();
                }
            });
        }
        // The final order is getDribbling descending, then getDefence descending; the earlier
        // dribbling-ascending pass only affects players tied on both keys.
        if (v == cornerEditButton) {
            Comparator<Object> compareByGAscending = new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    FootballPlayer a = (FootballPlayer) o1;
                    FootballPlayer b = (FootballPlayer) o2;
                    return a.getDribbling() - b.getDribbling();
                }
            };
            Comparator<Object> compareByPassing = new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    FootballPlayer a = (FootballPlayer) o1;
                    FootballPlayer b = (FootballPlayer) o2;

                    if (b.getDribbling() == a.getDribbling()) {
                        return b.getDefence() - a.getDefence();
                    } else {
                        return b.getDribbling() - a.getDribbling();
                    }
                }
            };
            Collections.sort(players, compareByGAscending);
            Collections.sort(players, compareByPassing);
            cornerDialog = new PickCornerDialog(getActivity(), players, cornerId);
            cornerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            cornerDialog.show();
            cornerDialog.setCancelable(false);
            Button closeButton = cornerDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(v1 -> applyCornerSelection(v1));
        }
        // The final order is getDefence descending, then getDribbling descending.
        if (v == fkEditButton) {
            Comparator<Object> compareByXAscending1 = (Object o1, Object o2) -> compareByGAscending(o1, o2);
            Comparator<Object> compareGroupedByGThenW = (Object o1, Object o2) -> compareByGThenU0(o1, o2);
            Collections.sort(players, compareByXAscending1);
            Collections.sort(players, compareGroupedByGThenW);
            fkDialog = new PickFreekickDialog(getActivity(), players, fkId);
            fkDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            fkDialog.show();
            fkDialog.setCancelable(false);
            Button closeButton = (Button) fkDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handled like the penalty selection: an id that matches no player is replaced
                    // by the free-kick fallback pick.
                    fkId = fkDialog.selectedPlayerId;
                    refreshFkName();
                    fkDialog.dismiss();
                }
            });
        }
        // The list is not sorted here; the dialog receives the candidates built by the last
        // refreshFalse9Name and a freshly read line count.
        if (v == false9EditButton) {
            false9Dialog = new False9PickDialog(getActivity(), false9Candidates, false9Id, getFormationLineCount());
            false9Dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            false9Dialog.show();
            false9Dialog.setCancelable(false);
            Button closeButton = false9Dialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(v12 -> applyFalse9Selection(v12));
        }
        // The final order is getDefence descending, then getPassing descending.
        if (v == playmakerEditButton) {
            Comparator<Object> compareByGAscending = (Object o1, Object o2) -> compareByGAscendingTwo(o1, o2);
            Comparator<Object> compareGroupedByGThenU = (Object o1, Object o2) -> compareGroupedByGThenX(o1, o2);
            Collections.sort(players, compareByGAscending);
            Collections.sort(players, compareGroupedByGThenU);
            playmakerDialog = new PickPlaymakerDialog(getActivity(), players, playmakerId);
            playmakerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            playmakerDialog.show();
            playmakerDialog.setCancelable(false);
            Button closeButton = playmakerDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(playmakerListener -> applyPlaymakerSelection(playmakerListener));
        }
        // The first pass orders by getFatigue descending. The second comparator ranks by
        // getMarketValue descending only within equal fatigue and reports all other pairs as
        // equal.
        if (v == captainEditButton) {
            Comparator<Object> compareByGAscending = (Object o1, Object o2) -> compareByW0Descending(o1, o2);
            Comparator<Object> compareGroupedByGThenU = (Object o1, Object o2) -> compareByW0ThenX0Descending(o1, o2);
            Collections.sort(players, compareByGAscending);
            Collections.sort(players, compareGroupedByGThenU);
            captainDialog = new CaptainPickerDialog(getActivity(), players, captainId);
            captainDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            captainDialog.show();
            captainDialog.setCancelable(false);
            Button closeButton = captainDialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(captainListener -> applyCaptainSelection(captainListener));
        }
    }

    /**
     * The selection is applied and stored through refreshCornerName before the dialog is
     * dismissed.
     */
    private void applyCornerSelection(View v) {
        cornerId = cornerDialog.selectedId;
        refreshCornerName();
        cornerDialog.dismiss();
    }

    /**
     * If the chosen id matches no player, refreshCaptainName replaces it with the computed
     * captain.
     */
    private void applyCaptainSelection(View v) {
        captainId = captainDialog.captainId;
        refreshCaptainName();
        captainDialog.dismiss();
    }

    /**
     * refreshFalse9Name resets a position outside the current front lines to 0 before storing it.
     */
    private void applyFalse9Selection(View v) {
        false9Id = false9Dialog.selectedPosition;
        refreshFalse9Name();
        false9Dialog.dismiss();
    }

    /**
     * A selection of 0 is stored as no playmaker and shows None.
     */
    private void applyPlaymakerSelection(View v) {
        playmakerId = playmakerDialog.selectedPlaymakerId;
        refreshPlaymakerName();
        playmakerDialog.dismiss();
    }
}
