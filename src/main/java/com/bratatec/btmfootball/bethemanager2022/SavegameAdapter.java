/*
 * Lists saved games as rows with load and remove buttons and forwards each press to the hosting
 * Loadgame screen. Each row reads one TransferRecord entry: getAssistClubId picks the game-mode
 * label, getClubId numbers the save and identifies it to the load and remove dialogs, and getRank
 * and getGoals fill the season and week line. The Context must be a Loadgame, because both button
 * handlers cast it to that type.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class SavegameAdapter extends ArrayAdapter<TransferRecord> {
    private final Context context;
    private ArrayList<TransferRecord> saveGames;

    SavegameAdapter(Context context, ArrayList<TransferRecord> saveGames) {
        super(context, 0, saveGames);
        this.context = context;
        this.saveGames = saveGames;
    }

    @Override
    public int getCount() {
        return saveGames.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View row, ViewGroup parent) {
         // recycle view
        SavegameHolder holder;
        // Views are looked up only when a row is inflated; a recycled row reuses the holder kept
        // in its tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.activity_new_savegame_listview1, parent, false);

            holder = new SavegameHolder();
            holder.loadButton = (Button) row.findViewById(R.id.bt_load);
            holder.removeButton = (Button) row.findViewById(R.id.bt_remove);
            holder.gameMode = row.findViewById(R.id.game_mode);
            holder.saveGameName = row.findViewById(R.id.savegamename);
            holder.managerName = row.findViewById(R.id.managername);
            holder.sponsorsSeasonsLeft = row.findViewById(R.id.sponsors_seasonsleft);
            holder.timeStatus = row.findViewById(R.id.timestatus);
            row.setTag(holder);
        } else {
            holder = (SavegameHolder) row.getTag();
        }

        // A value of zero selects the bt_classic label, and any other value selects bt_create.
        if (saveGames.get(position).getAssistClubId() == 0) {
            holder.gameMode.setText(context.getString(R.string.bt_classic));
        } else {
            holder.gameMode.setText(context.getString(R.string.bt_create));
        }

        holder.saveGameName.setText(context.getString(R.string.loadgame_savegame, saveGames.get(position).getClubId()));
        holder.managerName.setText(saveGames.get(position).getClubName());
        holder.sponsorsSeasonsLeft.setText(saveGames.get(position).getPlayerName());
        // The formatted season and week strings are joined with two spaces into one status line.
        holder.timeStatus.setText(context.getString(R.string.Season2, saveGames.get(position).getRank()) + "  " + context.getString(R.string.Week2, saveGames.get(position).getGoals()));

        // Both listeners are set on every bind, so a recycled row acts on its current position and
        // not the one it showed before.
        holder.loadButton.setOnClickListener(v -> onLoadClicked(position, v));
        holder.removeButton.setOnClickListener(v -> onRemoveClicked(position, v));

        return row;
    }

    private class SavegameHolder {
        Button loadButton, removeButton;
        TextView gameMode, saveGameName, managerName, sponsorsSeasonsLeft, timeStatus;
    }

    /**
     * Casts the Context to Loadgame, so a Context of any other type throws ClassCastException on
     * press; the club id shown in the save name is the one passed on.
     */
    private void onLoadClicked(int position, View v) {
        ((Loadgame) context).showLoadDialog(saveGames.get(position).getClubId());
    }

    /**
     * Passes the same club id to Loadgame's removal dialog, using the same cast as the load
     * handler.
     */
    private void onRemoveClicked(int position, View v) {
        ((Loadgame) context).showRemoveDialog(saveGames.get(position).getClubId());
    }
}
