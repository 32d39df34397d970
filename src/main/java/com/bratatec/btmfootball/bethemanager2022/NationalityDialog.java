/*
 * Shows a dialog where the user picks a nationality from a flag list split over four tabs. On
 * creation it starts a background task that rebuilds the nationality table from the asset
 * nacionalities.txt and fills four name arrays and four matching drawable arrays. The task then
 * gives the list an adapter for tab 0. A tab switch builds a fresh adapter over the same arrays
 * when it starts and attaches it when it ends. Tapping a row stores the chosen name in
 * selectedNationality and in the current adapter.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NationalityDialog extends Dialog {

	protected ListView listView;
	public Activity activity;
	String selectedNationality;
	/**
	 * Sized 50, 52, 44 and 53, so nation ids 1 to 199 fit; an id outside that range makes the
	 * array store throw.
	 */
	private String[] flagNames1 = new String[50];
	private String[] flagNames2 = new String[52];
	private String[] flagNames3 = new String[44];
	private String[] flagNames4 = new String[53];
	
	private Drawable[] flagImages1 = new Drawable[50];
	private Drawable[] flagImages2 = new Drawable[52];
	private Drawable[] flagImages3 = new Drawable[44];
	private Drawable[] flagImages4 = new Drawable[53];	
	/**
	 * The tab listener also writes this field; whichever adapter is here when the task finishes is
	 * the one shown.
	 */
	private NationalityAdapter adapter = null;
	
	
	
	public class LoadNationalitiesTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Looked up when the task object is built, so the task must be created after
		 * setContentView has inflated the dialog layout.
		 */
		RelativeLayout progressHeader = (RelativeLayout) findViewById(R.id.linlaHeaderProgress);
		private NationalityAdapter loadedAdapter = null;
		@Override
		protected void onPreExecute() {			
			progressHeader.setVisibility(View.VISIBLE);
		}
		 
		@Override
		protected Void doInBackground(Void... params) {
			// do in background process
			long first = System.nanoTime();
			try {
				// On a read failure the stack trace is printed and the adapter is still built over
				// whatever entries were filled, leaving the rest null.
				loadNationalities(activity.getApplicationContext());
			} catch (IOException e) {
				e.printStackTrace();
			}
			loadedAdapter = new NationalityAdapter(activity.getApplicationContext(),0,flagNames1,flagNames2,flagNames3,flagNames4,
					flagImages1,flagImages2,flagImages3,flagImages4,selectedNationality);
			// Elapsed nanoseconds divided by 10,000,000 give tens of milliseconds, so 2.5 s of
			// loading prints 250.
			long final1 = System.nanoTime() - first;
			System.out.println("------------");
	        System.out.println("------------");
	        System.out.println(final1/10000000);
	        return null;
	    }
		 
	    @Override
	    protected void onPostExecute(Void result) {	         
	    	// If the user switched tab while loading, that tab's adapter is kept and the tab-0
	    	// adapter built in the background is dropped.
	    	if (adapter == null) {
	    		adapter = loadedAdapter;
	    	}
	    	listView.setAdapter(adapter);
	    	progressHeader.setVisibility(View.GONE);
	    }
	 }
	
	
	NationalityDialog(Activity a, String nationality) {
		super(a);
		this.activity = a;
		this.selectedNationality = nationality;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.profile_nationality_dialog);
		
		listView = (ListView) findViewById(R.id.listview_nationality);
		LoadNationalitiesTask um = new LoadNationalitiesTask();
	    um.execute();

		NavigationTabStrip slidingTabStrip = findViewById(R.id.profile_tabstrip);
		slidingTabStrip.setTabIndex(0, true);

		// set a listener for the change of the tab
		slidingTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
					@Override
					public void onStartTabSelected(String title, int index) {
						// The tab index, all four array pairs and the current selection go to the
						// new adapter, which is only attached in onEndTabSelected.
						adapter = new NationalityAdapter(activity.getApplicationContext(),index,flagNames1,flagNames2,flagNames3,flagNames4,
								flagImages1,flagImages2,flagImages3,flagImages4,selectedNationality);						
					}

					@Override
					public void onEndTabSelected(String title, int index) {
						listView.setAdapter(adapter);
					}
				});
		
		this.listView.setOnItemClickListener((parent, view, position, id) -> {
			final TextView item_text = (TextView) view.findViewById(R.id.profile_nationality);
			final RadioButton radio = (RadioButton) view.findViewById(R.id.radioButton_nation);
			radio.setChecked(true);
			selectedNationality = item_text.getText().toString();
			// The choice is written to both the dialog and the adapter's selectedNation, and
			// notifyDataSetChanged then makes the list redraw its rows.
			adapter.selectedNation = selectedNationality;
			adapter.notifyDataSetChanged();
		});		
	}
	
	private void loadNationalities(Context context) throws IOException {
		NationalityDatabaseHelper helper = new NationalityDatabaseHelper(context);
		// Every row is deleted first, so each opening of the dialog starts the table empty before
		// reinserting every line of the file.
		helper.deleteAllNationalities();
				
        BufferedReader in =
            new BufferedReader(new InputStreamReader(context.getAssets().open("nacionalities.txt"), "UTF-8"));

        String str;

        while ((str = in.readLine()) != null) {
        	// The bar is escaped because split takes a regex; each line must hold at least three
        	// fields, id|name|lang, and a non-numeric id makes parseInt throw.
        	String [] values = str.split("\\|");
        	
        	int nation_id = Integer.parseInt(values[0]);
        	String nationality = values[1];
        	String lang = values[2];
        	
        	helper.insertNationality(nation_id, nationality, lang);
        	String imageName = helper.getNationalityImage(nationality);
        	
        	// nation ids are split over four tabs of 50, 52, 44 and 53 entries
    		if (nation_id <= 50){
				// The id is shifted to a zero-based slot in its tab, e.g. id 51 lands in
				// flagNames2[0], id 103 in flagNames3[0] and id 147 in flagNames4[0].
				flagNames1[nation_id - 1] = nationality;
				Resources res = context.getResources();
	            // getIdentifier returns 0 when no drawable has that name, and getDrawable then
	            // throws, so every image name must match a drawable resource.
	            Drawable drawable = res.getDrawable(res.getIdentifier(imageName, "drawable",
	                        context.getPackageName()));
				flagImages1[nation_id - 1] = drawable;
    		} else if (nation_id <= 50 + 52){
				flagNames2[nation_id - 50 - 1] = nationality;
				Resources res = context.getResources();
	            Drawable drawable = res.getDrawable(res.getIdentifier(imageName, "drawable",
	                        context.getPackageName()));
				flagImages2[nation_id - 50 - 1] = drawable;
        	} else if (nation_id <= 50 + 52 + 44) {
				flagNames3[nation_id - 50 - 52 - 1] = nationality;
				Resources res = context.getResources();
	            Drawable drawable = res.getDrawable(res.getIdentifier(imageName, "drawable",
	                        context.getPackageName()));
				flagImages3[nation_id - 50 - 52 - 1] = drawable;
        	} else {
				flagNames4[nation_id - 50 - 52 - 44 - 1] = nationality;
				Resources res = context.getResources();
	            Drawable drawable = res.getDrawable(res.getIdentifier(imageName, "drawable",
	                        context.getPackageName()));
				flagImages4[nation_id - 50 - 52 - 44 - 1] = drawable;
        	}			
        }
        
        helper.close();

        in.close();		
	}

}
