/*
 * Holds one manager's record as plain fields. The fields are filled either from a full set of
 * values or from a few starting values, with defaults derived from category and level. Many fields
 * are also exposed under second names at the end of the class, so one field carries two meanings:
 * passes is read back as wins, points as cup wins, squadSize as board confidence, and budget and
 * value as transfer totals. Because of that sharing, a setter under one name changes what the
 * other name returns. getConfidenceLabel and getDescription turn squadSize, status and level into
 * resource strings.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;

public class ManagerInfo {
	private String name, note;
	/**
	 * The aliases at the end reuse several of these fields: category as club id, squadSize as
	 * confidence, passes as wins, youth as clubs coached, energy as times fired, and morale and
	 * form as transfer counts.
	 */
	private int status, category, level, rank, squadSize, goals, assists, yellowCards, redCards, injuries,points,appearances,shots,passes,draws,losses,morale,form,energy,attack,defence, midfield, youth;
	private double budget, value;
	/**
	 * multiplier keeps 0.5 when the short constructor gets a level outside 1 to 5. percentage
	 * stays 0 until the full constructor computes it.
	 */
	private double multiplier = 0.5, percentage = 0;
	private boolean selected = false;

	/**
	 * Copies every value as given, with no range checks.
	 */
	public ManagerInfo(String name, int status, int category, int level, boolean selected, int rank, int squadSize, int goals, int assists, int yellowCards, int redCards, int injuries, int points, int youth, int appearances, int shots, int passes, int draws, int losses, double budget, double value, int morale, int form, double multiplier, String note, int energy, int attack, int defence, int midfield) {
		this.name = name;
		this.status = status;
		this.category = category;
		this.level = level;
		this.squadSize = squadSize;
		this.youth = youth;
		this.selected=selected;
		this.goals=goals;
		this.assists=assists;
		this.yellowCards=yellowCards;
		this.redCards=redCards;
		this.injuries=injuries;
		this.points=points;
		this.appearances=appearances;
		this.shots=shots;
		this.passes=passes;
		this.draws=draws;
		this.losses=losses;
		this.budget=budget;
		this.value=value;
		this.morale=morale;
		this.form=form;
		this.multiplier=multiplier;
		this.note=note;
		this.energy=energy;
		this.rank=rank;
		this.attack=attack;
		this.defence=defence;
		this.midfield=midfield;
		// The total counts passes, draws and losses, so passes plays the role of wins here (see
		// getWins).
		int gamesPlayed =  draws + passes + losses;
		// The guard avoids division by zero when no games are recorded, leaving percentage at 0.
		if (gamesPlayed > 0) {
			// Share of wins rounded to one decimal. With 7 passes, 2 draws and 3 losses, 7 / 12 *
			// 1000 = 583.33, which rounds to 583 and divides by 10 to give 58.3. It is computed
			// only here, so later calls to setPasses, setWins, setDraws or setLosses leave it
			// unchanged.
			percentage = Math.round((double) passes / (double) gamesPlayed * 1000) / 10.0;
		}
	}

	/**
	 * Starts a manager from a few values. Counters, budget, value, note and rank keep Java
	 * defaults (0, 0.0, null).
	 */
	public ManagerInfo(String name, int status, int category, int level, int attack, int defence, int midfield){
		this.name = name;
		this.status = status;
		this.category = category;
		this.level = level;
		this.attack=attack;
		this.defence=defence;
		this.midfield=midfield;
		// Category 0 gives squadSize 18 and youth 0, and any other category gives 22 and 1.
		// Through the aliases, that is a starting confidence of 18 or 22 and clubs coached of 0 or
		// 1.
		if (category == 0) {
			this.squadSize=18;
			this.youth = 0;
		}
		else {
			this.squadSize=22;
			this.youth = 1;
		}
		// Levels 1 to 5 set the multiplier equal to the level; any other level leaves the default
		// 0.5.
		if(level == 1) {
			this.multiplier = 1.0;
		}
		else if(level == 2) {
			this.multiplier = 2.0;
		}
		else if(level == 3) {
			this.multiplier = 3;
		}
		else if(level == 4) {
			this.multiplier = 4;
		}
		else if(level == 5) {
			this.multiplier = 5;
		}
	}

	public String getName() {return name;}

	double getPercentage() {return percentage;}

	public int getLevel(){return level;}

	double getMultiplier(){return multiplier;}

	public int getPoints(){return points;}

	public int getStatus(){return status;}

	void setSelected(boolean selected) {
		this.selected=selected;
	}

	public void setBudget(double budget) {this.budget = budget;}

	public void setValue(double value) {this.value = value;}

	void setGoals(int goals) {
		this.goals=goals;
	}

	void setAssists(int assists) {
		this.assists=assists;
	}

	void setYellowCards(int yellowCards) {
		this.yellowCards=yellowCards;
	}

	void setRedCards(int redCards) {
		this.redCards=redCards;
	}

	void setInjuries(int injuries) {
		this.injuries=injuries;
	}

	public void setRank(int rank) {
		this.rank=rank;
	}

	public void setCategory(int category) {this.category = category;}

	public void setSquadSize(int squadSize) {this.squadSize = squadSize;}

	void setShots(int shots) {
		this.shots=shots;
	}

	void setDraws(int draws) {
		this.draws=draws;
	}

	public void setEnergy(int energy) {this.energy = energy;}

	void setLosses(int losses) {
		this.losses=losses;
	}

	public void setMorale(int morale) {this.morale = morale;}

	public void setForm(int form) {this.form = form;}

	void setAppearances(int appearances) {this.appearances = appearances;}

	void setYouth(int youth) {this.youth = youth;}

	void setPasses(int passes) {
		this.passes=passes;
	}

	/**
	 * Picks one of five labels by squadSize band: below 8, 8 to 13, 14 to 29, 30 to 37, and 38 or
	 * more. Example: squadSize 22 falls in the third band and returns Manager_confidence_2. All
	 * five strings are read before the choice is made.
	 */
	String getConfidenceLabel(Context context){
		String txtConfidence0 = context.getString(R.string.Manager_confidence_0);
		String txtConfidence1 = context.getString(R.string.Manager_confidence_1);
		String txtConfidence2 = context.getString(R.string.Manager_confidence_2);
		String txtConfidence3 = context.getString(R.string.Manager_confidence_3);
		String txtConfidence4 = context.getString(R.string.Manager_confidence_4);
		if (squadSize < 8) {return txtConfidence0;}
		else if (squadSize < 14) {return txtConfidence1;}
		else if (squadSize < 30) {return txtConfidence2;}
		else if (squadSize < 38) {return txtConfidence3;}
		else {return txtConfidence4;}
	}

	void setNote(String note) {
		this.note=note;
	}

	/**
	 * Status 1 to 5 selects descriptions 0 to 4 whatever the level. Status 0 selects descriptions
	 * 5 to 9 by level 1 to 5. Any other combination, such as status 6 or status 0 with level 0,
	 * returns an empty string.
	 */
	public String getDescription(Context context) {
		String txtDescription0 = context.getString(R.string.Manager_description_0);
		String txtDescription1 = context.getString(R.string.Manager_description_1);
		String txtDescription2 = context.getString(R.string.Manager_description_2);
		String txtDescription3 = context.getString(R.string.Manager_description_3);
		String txtDescription4 = context.getString(R.string.Manager_description_4);
		String txtDescription5 = context.getString(R.string.Manager_description_5);
		String txtDescription6 = context.getString(R.string.Manager_description_6);
		String txtDescription7 = context.getString(R.string.Manager_description_7);
		String txtDescription8 = context.getString(R.string.Manager_description_8);
		String txtDescription9 = context.getString(R.string.Manager_description_9);
		String description = "";
		if (status == 1) {
			description = txtDescription0;
		}
		else if (status == 2) {
			description = txtDescription1;
		}
		else if (status == 3) {
			description = txtDescription2;
		}
		else if (status == 4) {
			description = txtDescription3;
		}
		else if (status == 5) {
			description = txtDescription4;
		}
		else if (status == 0 && level == 1) {
			description = txtDescription5;
		}
		else if (status == 0 && level == 2) {
			description = txtDescription6;
		}
		else if (status == 0 && level == 3) {
			description = txtDescription7;
		}
		else if (status == 0 && level == 4) {
			description = txtDescription8;
		}
		else if (status == 0 && level == 5) {
			description = txtDescription9;
		}
		return description;
	}

	public void setName(String name) {this.name = name;}

	boolean isSelected(){return selected;}

	public void setLevel(int level) {this.level = level;}

	public double getBudget() {return budget;}

	void setMultiplier(double multiplier){this.multiplier=multiplier;}

	public double getValue() {return value;}

	void setPoints(int points) {
		this.points=points;
	}

	public int getGoals() {
		return goals;
	}

	public int getAssists() {
		return assists;
	}

	public int getYellowCards() {
		return yellowCards;
	}

	public int getRedCards() {
		return redCards;
	}

	public int getInjuries() {
		return injuries;
	}

	public int getRank() {
		return rank;
	}

	int getMidfield() {return midfield;}

	int getDefence() {return defence;}

	int getAttack() {return attack;}

	public int getCategory() {return category;}

	public int getSquadSize() {return squadSize;}

	int getShots() {return shots;}

	public int getDraws() {
		return draws;
	}

	public int getEnergy() {return energy;}

	public int getLosses() {
		return losses;
	}

	public int getMorale() {return morale;}

	public int getForm() {return form;}

	public int getAppearances() {return appearances;}

	int isYouth() {return youth;}

	public int getPasses() {
		return passes;
	}

	public String getNote() {
		return note;
	}

	// Other names the screens use (manager_save columns: see SaveDatabaseHelper.loadManagers).
	// The club managed (id_team)
	public int getClubId() {return category;}
	public void setClubId(int clubId) {this.category = clubId;}
	/**
	 * Reads the same field as getClubId and getCategory, and setCategory, setClubId and setTeamId
	 * all write it.
	 */
	public int getTeamId() {return category;}
	public void setTeamId(int teamId) {this.category = teamId;}
	// employed (active)
	public void setEmployed(boolean employed) {this.selected = employed;}
	// the board's confidence (m_manobra)
	public int getConfidence() {return squadSize;}
	/**
	 * Also changes what getSquadSize returns and which band getConfidenceLabel picks.
	 */
	public void setConfidence(int confidence) {this.squadSize = confidence;}
	// stars, 1 to 5
	public int getReputation() {return level;}
	/**
	 * Reads the note field, so setNote changes the nationality returned.
	 */
	public String getNationality() {return note;}
	// cups won (tacas) and league wins (n_victories)
	public int getCupWins() {return points;}
	public void setCupWins(int cups) {this.points = cups;}
	/**
	 * Reads passes, the value the full constructor counts as wins when it computes percentage.
	 */
	public int getWins() {return passes;}
	public void setWins(int wins) {this.passes = wins;}
	// clubs coached (n_teams) and times fired (n_fired)
	public int getClubsCoached() {return youth;}
	public void setClubsCoached(int clubs) {this.youth = clubs;}
	/**
	 * Shares youth with getClubsCoached, so both setters overwrite the same number.
	 */
	public int getJobChanges() {return youth;}
	public void setJobChanges(int changes) {this.youth = changes;}
	public int getSackings() {return energy;}
	public void setSackings(int sackings) {this.energy = sackings;}
	/**
	 * Shares energy with getSackings; either setter replaces the other's value.
	 */
	public int getTimesFired() {return energy;}
	public void setTimesFired(int times) {this.energy = times;}
	// transfers: millions paid and received (allTransferIn/Out), players bought and sold
	// (n_playersIn/Out)
	public double getPurchasesMillions() {return budget;}
	/**
	 * Writes budget, so getBudget returns the same number.
	 */
	public void setPurchasesMillions(double millions) {this.budget = millions;}
	public double getSalesMillions() {return value;}
	public void setSalesMillions(double millions) {this.value = millions;}
	public int getPurchasesCount() {return morale;}
	/**
	 * Writes morale, and setSalesCount writes form, so getMorale and getForm follow them.
	 */
	public void setPurchasesCount(int count) {this.morale = count;}
	public int getSalesCount() {return form;}
	public void setSalesCount(int count) {this.form = count;}
}
