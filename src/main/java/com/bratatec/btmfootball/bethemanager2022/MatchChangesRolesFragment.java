/*
 * Shows and edits one side's match roles: captain, playmaker, false 9, and the free-kick, corner
 * and penalty takers. onCreate reads the side flag, formation, lineups, red cards and current role
 * ids from the arguments. onCreateView loads that side's lineup players from GameDatabase and
 * removes any with a red card. onResume then fills each name label, and the update methods may
 * pick a default holder and store its id. Each edit button opens a picker dialog; its close button
 * copies the choice back, refreshes the label and reports all six ids plus the red-card map to the
 * host through RolesChangeListener.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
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
import java.util.Map;
import java.util.Objects;

public class MatchChangesRolesFragment extends Fragment implements View.OnClickListener {
    /**
     * Host callback set in onAttach and cleared in onDetach; every picker close handler calls it.
     */
    private RolesChangeListener listener;
    protected TextView penNameText, captainNameText,
            playmakerNameText, false9NameText, freeKickNameText, cornerNameText;
    protected Button captainEditButton, playmakerEditButton, false9EditButton,
            freeKickEditButton, cornerEditButton, penEditButton;
    private boolean isHome;
    /**
     * Role ids are compared with players' getAge() values. A 0 shows "None" for playmaker and
     * false 9. For the other roles, an id matching no player makes the update method auto-pick
     * one.
     */
    private int freeKickTakerId = 0,
            cornerTakerId = 0, penTakerId = 0, captainId = 0, playmakerId = 0, false9Id = 0;
    /**
     * Read from "id_formation" and then overwritten in onCreate by the side-specific
     * "formation_now_*" value; getFormationCategory turns it into a category from 1 to 4.
     */
    private int formationId;
    private PickFreekickDialog freeKickDialog;
    private PickCornerDialog cornerDialog;
    private PenaltyPickDialog penDialog;
    private CaptainPickerDialog captainDialog;
    private PickPlaymakerDialog playmakerDialog;
    private False9PickDialog false9Dialog;
    private int teamId;
    /**
     * Loaded in onCreateView with red-carded players removed. Each sort in onClick reorders this
     * list in place, so the last sort's order persists into later dialogs and label lookups.
     */
    private ArrayList<FootballPlayer> players;
    /**
     * Keys are lineup slot numbers and values are player ids matched against getAge().
     * updateFalse9Name treats keys of 21 and above as false 9 candidates.
     */
    private HashMap<Integer, Integer> lineUpHomeIds = new HashMap<>();
    private HashMap<Integer, Integer> lineUpAwayIds = new HashMap<>();
    /**
     * Rebuilt on every updateFalse9Name call and passed to the false 9 dialog, so that dialog sees
     * it only after onResume has run.
     */
    private ArrayList<FootballPlayer> false9Candidates = new ArrayList<>();
    /**
     * Player id to red-card count; a value above 0 removes that player in onCreateView and hides
     * them from every role.
     */
    private HashMap<Integer, Integer> redCards;

    public static MatchChangesRolesFragment newInstance() {
        return new MatchChangesRolesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its default: home side, formation 0, all role ids
        // 0.
        if (getArguments() != null) {
            Bundle bundle2 = this.getArguments();
            this.teamId = bundle2.getInt("team_id", 0);
            this.formationId = bundle2.getInt("id_formation", 0);
            // The side flag decides which group of bundle keys below is read and which lineup map
            // is used later.
            this.isHome = bundle2.getBoolean("isHome", true);
            this.lineUpHomeIds = (HashMap<Integer, Integer>) bundle2.getSerializable("LineUpHomeID");
            this.lineUpAwayIds = (HashMap<Integer, Integer>) bundle2.getSerializable("LineUpAwayID");
            this.redCards = (HashMap<Integer, Integer>) bundle2.getSerializable("redcards");
            // The home and away branches read the same six role ids and formation from
            // side-specific keys, each defaulting to 0.
            if (isHome) {
                this.formationId = bundle2.getInt("formation_now_home", 0);
                this.freeKickTakerId = bundle2.getInt("setPieceTaker_home_fk", 0);
                this.penTakerId = bundle2.getInt("setPieceTaker_home_pen", 0);
                this.cornerTakerId = bundle2.getInt("setPieceTaker_home_corner", 0);
                this.captainId = bundle2.getInt("setCaptain_home", 0);
                this.false9Id = bundle2.getInt("setFalse9_home", 0);
                this.playmakerId = bundle2.getInt("setPlaymaker_home", 0);
            } else {
                this.formationId = bundle2.getInt("formation_now_away", 0);
                this.freeKickTakerId = bundle2.getInt("setPieceTaker_away_fk", 0);
                this.penTakerId = bundle2.getInt("setPieceTaker_away_pen", 0);
                this.cornerTakerId = bundle2.getInt("setPieceTaker_away_corner", 0);
                this.captainId = bundle2.getInt("setCaptain_away", 0);
                this.false9Id = bundle2.getInt("setFalse9_away", 0);
                this.playmakerId = bundle2.getInt("setPlaymaker_away", 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match__changes__roles_frag, container, false);
        // The database is opened, queried once for the lineup's players and closed before the view
        // is set up.
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        if (isHome) {
            players = gameDatabase.getPlayersByLineup(lineUpHomeIds, teamId);
        } else {
            players = gameDatabase.getPlayersByLineup(lineUpAwayIds, teamId);
        }
        gameDatabase.close();
        //////RED CARDS
        ArrayList<FootballPlayer> cleanList = new ArrayList<>(players);
        for (int i = 0; i < cleanList.size(); ++i) {
            for (Map.Entry<Integer, Integer> entry : redCards.entrySet()) {
                if (cleanList.get(i).getAge() == entry.getKey() && entry.getValue() > 0) {
                    for (int j = 0; j < players.size(); ++j) {
                        if (players.get(j).getAge() == cleanList.get(i).getAge()) {
                            players.remove(j);
                            break;
                        }
                    }
                }
            }
        }
        freeKickNameText = rootView.findViewById(R.id.fk_name);
        captainNameText = rootView.findViewById(R.id.captain_name);
        playmakerNameText = rootView.findViewById(R.id.playmaker_name);
        false9NameText = rootView.findViewById(R.id.false9_name);
        cornerNameText = rootView.findViewById(R.id.corner_name);
        penNameText = rootView.findViewById(R.id.pen_name);

        captainEditButton = rootView.findViewById(R.id.bt_edit_captain);
        captainEditButton.setOnClickListener(this);
        playmakerEditButton = rootView.findViewById(R.id.bt_edit_playmaker);
        playmakerEditButton.setOnClickListener(this);
        freeKickEditButton = rootView.findViewById(R.id.bt_edit_fk);
        freeKickEditButton.setOnClickListener(this);
        false9EditButton = rootView.findViewById(R.id.bt_edit_false9);
        false9EditButton.setOnClickListener(this);
        cornerEditButton = rootView.findViewById(R.id.bt_edit_corner);
        cornerEditButton.setOnClickListener(this);
        penEditButton = rootView.findViewById(R.id.bt_edit_pen);
        penEditButton.setOnClickListener(this);

        // All six edit buttons show the same icon glyph by pairing the icon font with the
        // edit-icon string.
        Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
        captainEditButton.setTypeface(font);
        captainEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        playmakerEditButton.setTypeface(font);
        playmakerEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        false9EditButton.setTypeface(font);
        false9EditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        freeKickEditButton.setTypeface(font);
        freeKickEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        cornerEditButton.setTypeface(font);
        cornerEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));
        penEditButton.setTypeface(font);
        penEditButton.setText(getActivity().getString(R.string.font_awesome_edit_icon));

        return rootView;
    }

    public interface RolesChangeListener {
        /**
         * Callers pass the ids in the order free kick, penalty, corner, captain, playmaker, false
         * 9.
         */
        void onRolesChanged(int id_freekick, int id_pen, int id_corner, int id_captain,
                            int id_playmaker, int false9, HashMap<Integer, Integer> redCards);
    }

    @Override
    public void onAttach(Context context) {
        // The host activity becomes the roles callback. A host that fails the instanceof check
        // makes attaching throw, so the fragment never runs without a listener.
        super.onAttach(context);
        // Verify that the host implements the callback interface
        if (context instanceof MatchStrategyFragment.OnStrategyChangeListener) {
            listener = (RolesChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnChangeLineupListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        // The labels are refreshed on each resume. This can reassign role ids through auto-picks
        // before any dialog opens, so those dialogs receive the picked ids as the current choice.
        // updateFalse9Name also fills false9Candidates for the false 9 button.
        super.onResume();
        updatePenName();
        updateFreeKickName();
        updateCaptainName();
        updatePlaymakerName();
        updateCornerName();
        updateFalse9Name();
    }

    @Override
    public void onClick(View v) {
        // Each branch follows the same steps: sort players for the role, build the dialog with the
        // current id, show it non-cancelable so that only its close button ends it, then bind that
        // button to the matching pick handler.
        if (v == penEditButton) {
            Comparator<FootballPlayer> sortPen = MatchChangesRolesFragment::compareForPen;
            Comparator<FootballPlayer> sortPenTieBreak = MatchChangesRolesFragment::compareForPenTieBreak;
            // Collections.sort is stable and the second pass runs on the first pass's result, so
            // the tie-break comparator only refines the order the primary one produced.
            Collections.sort(players, sortPen);
            Collections.sort(players, sortPenTieBreak);
            penDialog = new PenaltyPickDialog(getActivity(), players, penTakerId);
            penDialog.getWindow().getAttributes().windowAnimations =
                    R.style.PauseDialogAnimation;
            penDialog.show();
            penDialog.setCancelable(false);
            Button btnClose = penDialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(v1 -> onPenPicked(v1));
        }
        if (v == cornerEditButton) {
            Comparator<FootballPlayer> sortCorner = MatchChangesRolesFragment::compareForCorner;
            Comparator<FootballPlayer> sortCornerTieBreak = MatchChangesRolesFragment::compareForCornerTieBreak;
            Collections.sort(players, sortCorner);
            Collections.sort(players, sortCornerTieBreak);
            cornerDialog = new PickCornerDialog(getActivity(), players, cornerTakerId);
            cornerDialog.getWindow().getAttributes().windowAnimations =
                    R.style.PauseDialogAnimation;
            cornerDialog.show();
            cornerDialog.setCancelable(false);
            Button btnClose = cornerDialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(v1 -> onCornerPicked(v1));
        }
        if (v == freeKickEditButton) {
            Comparator<FootballPlayer> sortFreeKick = MatchChangesRolesFragment::compareForFreeKick;
            Comparator<FootballPlayer> sortFreeKickTieBreak = MatchChangesRolesFragment::compareForFreeKickTieBreak;
            Collections.sort(players, sortFreeKick);
            Collections.sort(players, sortFreeKickTieBreak);
            freeKickDialog = new PickFreekickDialog(getActivity(), players, freeKickTakerId);
            freeKickDialog.getWindow().getAttributes().windowAnimations =
                    R.style.PauseDialogAnimation;
            freeKickDialog.show();
            freeKickDialog.setCancelable(false);
            Button btnClose = freeKickDialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(v1 -> onFreeKickPicked(v1));
        }
        if (v == false9EditButton) {
            // False 9 uses the candidate list built by updateFalse9Name instead of a sorted
            // players list, plus the formation category so the dialog knows which positions exist.
            false9Dialog = new False9PickDialog(getActivity(), false9Candidates, false9Id, getFormationCategory());
            false9Dialog.getWindow().getAttributes().windowAnimations =
                    R.style.PauseDialogAnimation;
            false9Dialog.show();
            false9Dialog.setCancelable(false);
            Button btnClose = false9Dialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(v1 -> onFalse9Picked(v1));
        }
        if (v == playmakerEditButton) {
            Comparator<FootballPlayer> sortPlaymaker = MatchChangesRolesFragment::compareForPlaymaker;
            Comparator<FootballPlayer> sortPlaymakerTieBreak = MatchChangesRolesFragment::compareForPlaymakerTieBreak;
            Collections.sort(players, sortPlaymaker);
            Collections.sort(players, sortPlaymakerTieBreak);
            playmakerDialog = new PickPlaymakerDialog(getActivity(), players, playmakerId);
            playmakerDialog.getWindow().getAttributes().windowAnimations =
                    R.style.PauseDialogAnimation;
            playmakerDialog.show();
            playmakerDialog.setCancelable(false);
            Button btnClose = playmakerDialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(v1 -> onPlaymakerPicked(v1));
        }
        if (v == captainEditButton) {
            Comparator<FootballPlayer> sortCaptain = MatchChangesRolesFragment::compareForCaptain;
            Comparator<FootballPlayer> sortCaptainTieBreak = MatchChangesRolesFragment::compareForCaptainTieBreak;
            Collections.sort(players, sortCaptain);
            Collections.sort(players, sortCaptainTieBreak);
            captainDialog = new CaptainPickerDialog(getActivity(), players, captainId);
            captainDialog.getWindow().getAttributes().windowAnimations =
                    R.style.PauseDialogAnimation;
            captainDialog.show();
            captainDialog.setCancelable(false);
            Button btnClose = captainDialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(v1 -> onCaptainPicked(v1));
        }
    }

    /**
     * Returns 0 whenever fatigue differs, so the stable second sort keeps the fatigue order and
     * reorders only equal-fatigue runs, highest market value first. Example: fatigue 80 (value
     * 2.0), 80 (value 5.0) and 60 become 80/5.0, 80/2.0, 60.
     */
    private static int compareForCaptainTieBreak(FootballPlayer p1, FootballPlayer p2) {
        if (p1.getFatigue() == p2.getFatigue()) {
            return Double.compare(p2.getMarketValue(), p1.getMarketValue());
        }
        return 0;
    }

    /**
     * The arguments to Double.compare are swapped, so the highest fatigue comes first.
     */
    private static int compareForCaptain(FootballPlayer s1, FootballPlayer s2) {
        return Double.compare(s2.getFatigue(), s1.getFatigue());
    }

    /**
     * When passing is equal, the higher dribbling comes first; any other pair compares as -1.
     */
    private static int compareForPenTieBreak(FootballPlayer p1, FootballPlayer p2) {
        if (p2.getPassing() == p1.getPassing()) {
            return p2.getDribbling() - p1.getDribbling();
        }
        return -1;
    }

    /**
     * Orders by passing, lowest first, using int subtraction.
     */
    private static int compareForPen(FootballPlayer s1, FootballPlayer s2) {
        return s1.getPassing() - s2.getPassing();
    }

    /**
     * When defence is equal, the higher dribbling comes first; any other pair compares as -1.
     */
    private static int compareForFreeKickTieBreak(FootballPlayer p1, FootballPlayer p2) {
        if (p2.getDefence() == p1.getDefence()) {
            return p2.getDribbling() - p1.getDribbling();
        }
        return -1;
    }

    /**
     * Orders by defence, lowest first.
     */
    private static int compareForFreeKick(FootballPlayer s1, FootballPlayer s2) {
        return s1.getDefence() - s2.getDefence();
    }

    /**
     * When dribbling is equal, the higher defence comes first; any other pair compares as -1.
     */
    private static int compareForCornerTieBreak(FootballPlayer p1, FootballPlayer p2) {
        if (p2.getDribbling() == p1.getDribbling()) {
            return p2.getDefence() - p1.getDefence();
        }
        return -1;
    }

    /**
     * Orders by dribbling, lowest first.
     */
    private static int compareForCorner(FootballPlayer s1, FootballPlayer s2) {
        return s1.getDribbling() - s2.getDribbling();
    }

    /**
     * When defence is equal, the higher passing comes first; any other pair compares as -1.
     */
    private static int compareForPlaymakerTieBreak(FootballPlayer p1, FootballPlayer p2) {
        if (p2.getDefence() == p1.getDefence()) {
            return p2.getPassing() - p1.getPassing();
        }
        return -1;
    }

    /**
     * Uses the same defence ordering as the free-kick comparator.
     */
    private static int compareForPlaymaker(FootballPlayer s1, FootballPlayer s2) {
        return s1.getDefence() - s2.getDefence();
    }

    /**
     * The label is refreshed before reporting, because updatePlaymakerName may replace a picked id
     * that is not among players. The listener therefore receives the id that is actually stored.
     */
    private void onPlaymakerPicked(View v) {
        playmakerId = playmakerDialog.selectedPlaymakerId;
        updatePlaymakerName();
        listener.onRolesChanged(freeKickTakerId, penTakerId, cornerTakerId,
                captainId, playmakerId, false9Id, redCards);
        playmakerDialog.dismiss();
    }

    /**
     * Same flow as onPlaymakerPicked; a captain id missing from players is replaced by the
     * auto-pick before it is reported.
     */
    private void onCaptainPicked(View v) {
        captainId = captainDialog.captainId;
        updateCaptainName();
        listener.onRolesChanged(freeKickTakerId, penTakerId, cornerTakerId,
                captainId, playmakerId, false9Id, redCards);
        captainDialog.dismiss();
    }

    /**
     * Same flow as onPlaymakerPicked, using the penalty dialog's selectedPlayerId.
     */
    private void onPenPicked(View v) {
        penTakerId = penDialog.selectedPlayerId;
        updatePenName();
        listener.onRolesChanged(freeKickTakerId, penTakerId, cornerTakerId,
                captainId, playmakerId, false9Id, redCards);
        penDialog.dismiss();
    }

    /**
     * Same flow as onPlaymakerPicked, using the corner dialog's selectedId.
     */
    private void onCornerPicked(View v) {
        cornerTakerId = cornerDialog.selectedId;
        updateCornerName();
        listener.onRolesChanged(freeKickTakerId, penTakerId, cornerTakerId,
                captainId, playmakerId, false9Id, redCards);
        cornerDialog.dismiss();
    }

    /**
     * Same flow as onPlaymakerPicked, using the free-kick dialog's selectedPlayerId.
     */
    private void onFreeKickPicked(View v) {
        freeKickTakerId = freeKickDialog.selectedPlayerId;
        updateFreeKickName();
        listener.onRolesChanged(freeKickTakerId, penTakerId, cornerTakerId,
                captainId, playmakerId, false9Id, redCards);
        freeKickDialog.dismiss();
    }

    private void onFalse9Picked(View v) {
        // The dialog gives a position number, not a player id. updateFalse9Name may reset it to 0
        // when the formation category does not allow that position, and the reset value is what
        // gets reported.
        false9Id = false9Dialog.selectedPosition;
        updateFalse9Name();
        listener.onRolesChanged(freeKickTakerId, penTakerId, cornerTakerId,
                captainId, playmakerId, false9Id, redCards);
        false9Dialog.dismiss();
    }

    /**
     * Shows the captain whose id matches. If there is no match, it picks the highest market value
     * + 2 × fatigue and stores that player's id. Example: value 3.0 with fatigue 90 scores 183.0
     * and beats value 10.0 with fatigue 80, which scores 170.0. The comparison is strict, so the
     * first of equal scores wins. When players is empty, the label is empty and captainId is
     * unchanged.
     */
    private void updateCaptainName() {
        boolean bl = false;
        String tempCaptainName = "";
        for (int i = 0; i < players.size(); ++i) {
            if (captainId == players.get(i).getAge()) {
                tempCaptainName = players.get(i).getName();
                bl = true;
            }
        }
        if (!bl) {
            double captainDefScore = 0;
            for (int i = 0; i < players.size(); ++i) {
                double tempScore = players.get(i).getMarketValue() + players.get(i).getFatigue() * 2;
                if (tempScore > captainDefScore) {
                    tempCaptainName = players.get(i).getName();
                    captainDefScore = tempScore;
                    captainId = players.get(i).getAge();
                }
            }
        }
        captainNameText.setText(tempCaptainName);
    }

    private void updatePlaymakerName() {
        String tempPlaymakerName;
        // A playmaker id of 0 means no playmaker: the label shows "None" and no auto-pick happens.
        if (playmakerId != 0) {
            boolean bl = false;
            tempPlaymakerName = "";
            for (int i = 0; i < players.size(); ++i) {
                if (playmakerId == players.get(i).getAge()) {
                    tempPlaymakerName = players.get(i).getName();
                    bl = true;
                }
            }
            if (!bl) {
                // The fallback scores passing + 2 × defence. newPlaymakerId starts at 0, so if no
                // player scores above 0, playmakerId becomes 0 and the label stays empty.
                int playmakerDefScore = 0;
                int newPlaymakerId = 0;
                for (int i = 0; i < players.size(); ++i) {
                    int tempScore = players.get(i).getPassing() + players.get(i).getDefence() * 2;
                    if (tempScore > playmakerDefScore) {
                        tempPlaymakerName = players.get(i).getName();
                        playmakerDefScore = tempScore;
                        newPlaymakerId = players.get(i).getAge();
                    }
                }
                playmakerId = newPlaymakerId;
            }
        } else {
            tempPlaymakerName = getActivity().getResources().getString(R.string.None);
        }
        playmakerNameText.setText(tempPlaymakerName);
    }

    private void updateFalse9Name() {
        // Cleared first so that repeated onResume or pick calls do not pile up duplicate
        // candidates.
        false9Candidates.clear();
        HashMap<Integer, Integer> tempLineUpIds;
        if (isHome) {
            tempLineUpIds = lineUpHomeIds;
        } else {
            tempLineUpIds = lineUpAwayIds;
        }
        int formationCategory = getFormationCategory();
        int idPosition = 0;
        // Maps the false 9 position number to a lineup slot key that depends on the category.
        // Example: in category 3, position 10 gives slot 23, and any number other than 9 or 10
        // gives slot 25. When false9Id is 0, the slot stays 0.
        if (formationCategory == 1 && false9Id > 0) {
            idPosition = 23;
        } else if (formationCategory == 2 && false9Id > 0) {
            if (false9Id == 10) {
                idPosition = 22;
            } else {
                idPosition = 24;
            }
        } else if (formationCategory == 3 && false9Id > 0) {
            if (false9Id == 9) {
                idPosition = 21;
            } else if (false9Id == 10) {
                idPosition = 23;
            } else {
                idPosition = 25;
            }
        } else if (formationCategory == 4 && false9Id > 0) {
            if (false9Id == 8) {
                idPosition = 21;
            } else if (false9Id == 9) {
                idPosition = 22;
            } else if (false9Id == 10) {
                idPosition = 24;
            } else {
                idPosition = 25;
            }
        }
        ArrayList<Integer> lineUpIds = new ArrayList<>();
        // Candidates are the players in slots 21 and above, in HashMap iteration order; slots
        // whose player was removed for a red card add nothing.
        for (Map.Entry<Integer, Integer> entry : tempLineUpIds.entrySet()) {
            if (entry.getKey() >= 21)
                for (int i = 0; i < players.size(); ++i) {
                    if (players.get(i).getAge() == entry.getValue()) {
                        false9Candidates.add(players.get(i));
                        lineUpIds.add(players.get(i).getAge());
                    }
                }
        }
        String tempFalse9Name = "";
        // Position 8 needs category 4, 9 needs at least 3, 10 needs at least 2, and 11 needs at
        // least 1. Otherwise false9Id is reset to 0 and "None" is shown. Example: position 9 in
        // category 2 is reset.
        if (false9Id == 0) {
            tempFalse9Name = getActivity().getResources().getString(R.string.None);
        } else {
            if (false9Id == 8 && formationCategory < 4) {
                tempFalse9Name = getActivity().getResources().getString(R.string.None);
                false9Id = 0;
            } else if (false9Id == 9 && formationCategory < 3) {
                tempFalse9Name = getActivity().getResources().getString(R.string.None);
                false9Id = 0;
            } else if (false9Id == 10 && formationCategory < 2) {
                tempFalse9Name = getActivity().getResources().getString(R.string.None);
                false9Id = 0;
            } else if (false9Id == 11 && formationCategory < 1) {
                tempFalse9Name = getActivity().getResources().getString(R.string.None);
                false9Id = 0;
            } else {
                for (int i = 0; i < players.size(); ++i) {
                    // Objects.equals compares the slot's boxed player id with getAge(). A missing
                    // slot gives null and matches nobody, which leaves the label empty.
                    if (Objects.equals(tempLineUpIds.get(idPosition), players.get(i).getAge())) {
                        tempFalse9Name = players.get(i).getName();
                    }
                }
            }
        }
        false9NameText.setText(tempFalse9Name);
    }

    /**
     * Same lookup-then-fallback as updateCaptainName, scoring defence + 2 × dribbling in ints.
     * Example: defence 50 with dribbling 80 scores 210.
     */
    private void updateCornerName() {
        boolean bl = false;
        String tempCornerName = "";
        for (int i = 0; i < players.size(); ++i) {
            if (cornerTakerId == players.get(i).getAge()) {
                tempCornerName = players.get(i).getName();
                bl = true;
            }
        }
        if (!bl) {
            int cornerDefScore = 0;
            for (int i = 0; i < players.size(); ++i) {
                int tempScore = players.get(i).getDefence() + players.get(i).getDribbling() * 2;
                if (tempScore > cornerDefScore) {
                    tempCornerName = players.get(i).getName();
                    cornerDefScore = tempScore;
                    cornerTakerId = players.get(i).getAge();
                }
            }
        }
        cornerNameText.setText(tempCornerName);
    }

    /**
     * Same lookup-then-fallback, scoring dribbling + 2 × defence. Example: dribbling 70 with
     * defence 60 scores 190.
     */
    private void updateFreeKickName() {
        boolean bl = false;
        String tempfreeKickName = "";
        for (int i = 0; i < players.size(); ++i) {
            if (freeKickTakerId == players.get(i).getAge()) {
                tempfreeKickName = players.get(i).getName();
                bl = true;
            }
        }
        if (!bl) {
            int freeKickDefScore = 0;
            for (int i = 0; i < players.size(); ++i) {
                int tempScore = players.get(i).getDribbling() + players.get(i).getDefence() * 2;
                if (tempScore > freeKickDefScore) {
                    tempfreeKickName = players.get(i).getName();
                    freeKickDefScore = tempScore;
                    freeKickTakerId = players.get(i).getAge();
                }
            }
        }
        freeKickNameText.setText(tempfreeKickName);
    }

    /**
     * Same lookup-then-fallback, scoring dribbling + 2 × passing. Example: dribbling 60 with
     * passing 75 scores 210.
     */
    private void updatePenName() {
        boolean bl = false;
        String tempPenName = "";
        for (int i = 0; i < players.size(); ++i) {
            if (penTakerId == players.get(i).getAge()) {
                tempPenName = players.get(i).getName();
                bl = true;
            }
        }
        if (!bl) {
            int penDefScore = 0;
            for (int i = 0; i < players.size(); ++i) {
                int tempScore = players.get(i).getDribbling() + players.get(i).getPassing() * 2;
                if (tempScore > penDefScore) {
                    tempPenName = players.get(i).getName();
                    penDefScore = tempScore;
                    penTakerId = players.get(i).getAge();
                }
            }
        }
        penNameText.setText(tempPenName);
    }

    /**
     * Groups the current formation into a category from 1 to 4;
     * higher categories allow more false 9 positions.
     */
    private int getFormationCategory() {
        // Any formation id not listed below, including unknown ones, stays in category 1.
        int cat = 1;
        // Id 49 alone gives category 4. Ids 0–6 and 28–41 give category 2. Ids 7–13 and 42–48 give
        // category 3. Example: id 10 gives category 3.
        if (formationId == 49) cat = 4;
        else if (formationId == 0 || formationId == 1
                || formationId == 2 || formationId == 3
                || formationId == 4 || formationId == 5
                || formationId == 6 || formationId == 28
                || formationId == 29 || formationId == 30
                || formationId == 31 || formationId == 32
                || formationId == 33 || formationId == 34
                || formationId == 35 || formationId == 36
                || formationId == 37 || formationId == 38
                || formationId == 39 || formationId == 40
                || formationId == 41) cat = 2;
        else if (formationId == 7 || formationId == 8 ||
                formationId == 9 || formationId == 10 ||
                formationId == 11 || formationId == 12 ||
                formationId == 13 || formationId == 42 ||
                formationId == 43 || formationId == 44 ||
                formationId == 45 || formationId == 46 ||
                formationId == 47 || formationId == 48)
            cat = 3;
        return cat;
    }
}
