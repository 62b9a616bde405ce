/*
 * Builds a profile dialog for either the local player or an opponent from a rating record, with a
 * four-row stats table, country, display name and avatar. createDialog fills the shared layout,
 * and showOwnInfo and showOpponentInfo add the buttons each mode needs and then show it. For the
 * own profile, rating changes and today's results are appended to the figures. A settings button
 * switches the dialog into an edit view with a country spinner, avatar controls and a stats reset
 * or restore button. An opponent's avatar is fetched asynchronously from cloud storage when
 * allowed, and a placeholder is shown otherwise.
 */
package app.match.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.resources.BaseDialog;
import app.resources.StringResources;
import app.game.dialogs.AppSettings;
import app.games.dialogs.ColoredSpinnerAdapter;
import app.games.dialogs.ConfirmDialog;
import app.model.Rating;
import e.c.c.game.CloudStorage;
import e.c.c.game.BytesSuccessListener;
import e.c.c.game.UploadFailureListener;
import app.settings.CountryData;
import app.settings.ObjectCallback;
import app.settings.StringUtils;
import c.b.b.b.e.p.AppHelpers;
import elmelio.american.checkers.R;
import elmelio.ui.games.SavedGameInfo;

public class PersonalInfoDialog extends BaseDialog
{ 
	public PersonalInfoDialog(Context context)
	{
		super(context, R.layout.personal_info_dialog, R.drawable.message_box);
	}  
	
	/**
	 * Fills the spinner from the country name list, preselects the player's stored country and
	 * hands later selections to CountrySelectListener with the player's rating record.
	 */
	public static Spinner createCountrySpinner(final OnlineGame owner, final PersonalInfoDialog dialog, final AppSettings settings)
	{
		final Rating myRating = settings.getOnlineInfo(); 
		final Spinner countryChoiceSpinner = (Spinner)dialog.findViewById(R.id.countryChoice);
		countryChoiceSpinner.setAdapter(new ColoredSpinnerAdapter(owner.activity, CountryData.countries.names));
		// The rating's photo field holds the country code, upper-cased for lookup. Its index in
		// the code list is used as the index into the name list, so both lists must share order.
		// With no match the spinner keeps its default selection.
		int index = CountryData.getCountryCodes().indexOf(myRating.photo.toUpperCase());
		if (index >= 0)
		{
			countryChoiceSpinner.setSelection(index);
		}
		
		countryChoiceSpinner.setOnItemSelectedListener(new CountrySelectListener(myRating, dialog));
		
		return countryChoiceSpinner;
	}
	
	/**
	 * showOwnInfo picks own-profile mode, where userInfo gives the name and profile is ignored. In
	 * opponent mode profile gives the name and the avatar id. opponentRating supplies the figures
	 * in both modes. The dialog is returned unshown, so callers can adjust it first.
	 */
	public static PersonalInfoDialog createDialog(
			final boolean showOwnInfo, final OnlineGame owner, 
			final AppSettings settings, final Rating opponentRating, 
			final UserInfo userInfo, PlayerRef profile)
	{
		final PersonalInfoDialog dialog = new PersonalInfoDialog(owner.activity);
        
		Button button = (Button)dialog.findViewById(R.id.dialogButtonOK);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		
		// The rating is truncated, not rounded, so 1523.8 shows as 1523.
		String sRating = Integer.toString((int)opponentRating.rating);
		String sWins = Integer.toString(opponentRating.wins);
		String sDraws = Integer.toString(opponentRating.draws);
		String sLosses = Integer.toString(opponentRating.losses);
		
		Rating dbRating = owner.opponentProfile;
		settings.getOnlineInfo();
		String fullName = "";
		
		if (showOwnInfo)
		{
			float todayAddedElo = SavedGameInfo.getTodayAddedELO(settings.getSavedGames());
			float addedElo = SavedGameInfo.getAddedELO(settings.getSavedGames());
			// Above 99 the cumulative change loses its fraction, so 150.6 becomes 150.
			if (addedElo > 99)
				addedElo = (int)addedElo;
			
			// The cumulative change is appended after a comma only when it lies within -100 to
			// 100; positive values get a plus sign. A rating of 1500 with a change of 12.5 gets it
			// appended, while a change of 150 leaves 1500 alone.
			sRating = (addedElo > 0 && addedElo > 100) || (addedElo < 0 && addedElo < -100)? c.a.b.a.Concat.of(sRating, "") : c.a.b.a.Concat.builder(sRating).append(addedElo > 0 ? ",+" : ",").append(addedElo).toString();
			// Today's change is always appended last in the same comma and sign form, even when it
			// is zero.
			sRating = (todayAddedElo > 0 ? c.a.b.a.Concat.builder(sRating, ",+") : c.a.b.a.Concat.builder(sRating, ",")).append(todayAddedElo).toString();
			
			// Result codes 1, 0 and -1 select today's wins, draws and losses. Only positive counts
			// are appended, so 12 wins with 2 today reads 12,+2.
			int addedWins = SavedGameInfo.getTodayAddedGameResults(settings.getSavedGames(), 1);
			int addedDraws = SavedGameInfo.getTodayAddedGameResults(settings.getSavedGames(), 0);
			int addedLosses = SavedGameInfo.getTodayAddedGameResults(settings.getSavedGames(), -1);
			
			if (addedWins > 0)
			{
				sWins += ",+" + addedWins;
			}
			if (addedDraws > 0)
			{
				sDraws += ",+" + addedDraws;
			}
			if (addedLosses > 0)
			{
				sLosses += ",+" + addedLosses;
			}					
		}
		
		Context context = dialog.getContext();
		
		TableLayout tableLayout = (TableLayout)dialog.findViewById(R.id.infoData);		 
		
		tableLayout.setGravity(Gravity.LEFT);
		tableLayout.setStretchAllColumns(true);
		
		// Rows alternate plain and shaded to give a striped table. Each row then gets four cells,
		// a label followed by a bold value, twice.
		TableRow reputationRow = createInfoRow(context, true); 
		TableRow winsRow = createInfoRow(context, false); 		
		TableRow lossesRow = createInfoRow(context, true); 		
		TableRow drawsRow = createInfoRow(context, false); 		
 
		addInfoCell(context, reputationRow, settings.getLocalizedString(StringResources.term_stats_success), false); 
		// The score rate becomes a percentage with one decimal in the default locale's format, so
		// 0.6234 shows as 62.3%.
		addInfoCell(context, reputationRow, String.format("%.1f", opponentRating.getScoreRate() * 100) + "%", true); 
		addInfoCell(context, reputationRow, settings.getLocalizedString(StringResources.term_stat_elo), false); 
		addInfoCell(context, reputationRow, sRating, true); 

		addInfoCell(context, winsRow, settings.getLocalizedString(StringResources.term_stats_won), false); 
		addInfoCell(context, winsRow, sWins, true); 		
		addInfoCell(context, winsRow, settings.getLocalizedString(StringResources.term_stats_scores), false); 
		addInfoCell(context, winsRow, "" + opponentRating.computeScore(), true); 

		addInfoCell(context, lossesRow, settings.getLocalizedString(StringResources.term_stats_lost), false); 
		addInfoCell(context, lossesRow, sLosses, true);
		// With ads shown this cell holds the bonus, plus 100 when the app is unlocked, so a bonus
		// of 40 shows 140. Otherwise it shows moveCount under the sponsor label.
		addInfoCell(context, lossesRow, settings.getLocalizedString(settings.isAdsShown ? StringResources.term_stats_coins : StringResources.term_stat_sponsor), false); 		
		addInfoCell(context, lossesRow, (settings.isAdsShown 
				? opponentRating.bonus + (settings.isAppUnlocked() ? 100 : 0) 
				: opponentRating.moveCount) + "", true);

		// Draws only appear when isFirstRun is set. The row is still added with empty cells, so
		// the table always has four rows.
		addInfoCell(context, drawsRow, settings.isFirstRun ? settings.getLocalizedString(StringResources.term_stats_draw) : "", false);
		addInfoCell(context, drawsRow, settings.isFirstRun ? sDraws : "", true);
		addInfoCell(context, drawsRow, "", false);
		addInfoCell(context, drawsRow, "", true);
		
		addInfoRow(tableLayout, reputationRow);
		addInfoRow(tableLayout, winsRow);
		addInfoRow(tableLayout, lossesRow);
		addInfoRow(tableLayout, drawsRow);
		
		if (!showOwnInfo)
		{
			Button complaintButton = (Button)dialog.findViewById(R.id.dialogButtonComplaint);
		}
		
		TextView country = (TextView)dialog.findViewById(R.id.country);
		
		// A guest viewing their own profile is anonymous, which hides the country and masks the
		// avatar.
		boolean anonymous = AppHelpers.isGuest(owner) && showOwnInfo;
		if (!CountryData.isAnonymousCode(opponentRating.photo) && !anonymous)
		{
			country.setText(CountryData.getCountryName(opponentRating.photo));
		}
		 
		if (showOwnInfo)
		{
			// Without userInfo, own-profile mode leaves the avatar and the name as the layout has
			// them, unless notes fill the name below.
			if (userInfo != null)
			{
				ImageView v = (ImageView)dialog.findViewById(R.id.imgAvatar);
				if (anonymous)
				{
					v.setImageResource(R.drawable.avatar_mask);
				}
				else if (settings.hasCustomAvatar())
				{
					AppHelpers.setAvatar(owner, v, settings.getCustomAvatar());
				}
				
				fullName = userInfo.displayName;
			}
		}
		else if (profile != null)
		{ 
			fullName = profile.displayName;
			
			// A name starting with Guest gets the guest placeholder instead of the user
			// placeholder.
			boolean isGuest = fullName != null && fullName.indexOf("Guest") == 0;
			
			// The avatar is fetched only when the opponent's rating is marked and their name is
			// not blacklisted.
			boolean mediaAvailable = opponentRating.marked && !settings.isAvatarBlacklisted(fullName);
			
			ImageView v = (ImageView)dialog.findViewById(R.id.imgAvatar);
			if (!mediaAvailable)
			{
				v.setImageResource(isGuest ? R.drawable.avatar_mask_2 : R.drawable.avatar_user_2);
			}
			else
			{  
				CloudStorage request = new CloudStorage();
				
				// The storage path is built from the profile's user name, avatars/<userName>.jpg.
				String avatarId = profile.userName;
				ObjectCallback avatarCallback = new ObjectCallback()
					{
						@Override
						public void invoke(Object result)
						{
							// The callback runs when the bytes arrive. It looks the image view up
							// again from the dialog, decodes the bytes and sets the avatar.
							ImageView avatarView = (ImageView)dialog.findViewById(R.id.imgAvatar);
					        
					        Bitmap bitmap = app.common.util.ActivityHelper.decodeBitmap((byte[])result); 
					        AppHelpers.setAvatar(owner, avatarView, bitmap);
						}
					};
				
				// download at most 100 KB of the opponent's avatar
				request.storage.a(c.a.b.a.Concat.of("avatars/", avatarId, ".jpg")).a(100L * 1024).a(new BytesSuccessListener(request, avatarCallback)).a(new UploadFailureListener(request));
				
			}
		}

		// Non-empty notes replace the display name in both modes.
		if (!StringUtils.isEmpty(opponentRating.notes)) 
		{ 
			fullName = opponentRating.notes;
		}
		
		TextView fullNameView = ((TextView)dialog.findViewById(R.id.fullName));
	    fullNameView.setText(fullName);

	    return dialog;
	}

	/**
	 * When plain is false the row gets a faint translucent black background. Rows span the full
	 * table width.
	 */
	public static TableRow createInfoRow(Context context, boolean plain)
	{
		TableRow infoRow = new TableRow(context);
		infoRow.setGravity(Gravity.LEFT);
		if (!plain)
		{
			infoRow.setBackgroundColor(0x11000000);
		}
		infoRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return infoRow;
	}

	/**
	 * Value cells are bold. All cells share one text color, 12sp size and small padding, so every
	 * row lines up evenly.
	 */
	public static void addInfoCell(Context context, TableRow infoRow, String value, boolean bold)
	{
		TextView cell = new TextView(context);
		cell.setText(value);
		if (bold)
			cell.setTypeface(null, Typeface.BOLD);
		cell.setTextColor(0xff481313);
		cell.setPadding(2, 1, 2, 1);
		cell.setTextSize(12);
		infoRow.addView(cell);
	}

	public static void addInfoRow(TableLayout tableLayout, TableRow infoRow)
	{
		tableLayout.addView(infoRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	public static void showOwnInfo(final OnlineGame owner, final AppSettings settings)
	{ 
		final Rating myRating = settings.getOnlineInfo();
		final PersonalInfoDialog dialog = PersonalInfoDialog.createDialog(true, owner, settings, myRating, owner.getUserInfo(), null);
		
  	    {
  	    	ImageButton btnVip = (ImageButton)dialog.findViewById(R.id.btnVip);
  	    	// The VIP button is only revealed for an active rating, otherwise it keeps the
  	    	// layout's visibility.
  	    	if (myRating.active)
  	    		btnVip.setVisibility(View.VISIBLE);
  	    }
        
  	    final Button btnRestore = (Button)dialog.findViewById(R.id.dialogButtonRestore); 
  	    final Button btnReset = (Button)dialog.findViewById(R.id.dialogButtonReset); 
  	    
  	    // Reset asks for confirmation first. After confirming, the current record is backed up,
  	    // then saved to the cloud with the flag set to true.
  	    btnReset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	ConfirmDialog.show(dialog.getContext(), StringResources.term_button_stats_reset,
                	new View.OnClickListener()
            		{
                        @Override
                        public void onClick(View v2)
                        {
                            dialog.dismiss();
                            // The backup goes through the record's string form. It is parsed into
                            // the static backup and stored as text in preferences under
                            // myOnlineInfoBackup, and commit writes it synchronously.
                            String backup = settings.getOnlineInfo().toString();
                            AppSettings.backupOnlineInfo = Rating.parse(backup);
                            settings.preferences.edit().putString("myOnlineInfoBackup", backup).commit();
                            owner.saveToCloud(settings, true);
                        }
            		});
            }
        });
        
        btnRestore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Restore takes the backup and sets its level one above the current one before
                // storing it, so a current level of 4 restores as 5. It then saves to the cloud
                // with the flag set to false.
                dialog.dismiss();
                Rating info = settings.getOnlineInfoBackup();
                info.level = settings.getOnlineInfo().level + 1;
                settings.setOnlineInfo(info);
                owner.saveToCloud(settings, false);
            }
        });
        
        // Only non-guests get the button that opens the edit view.
        if (!AppHelpers.isGuest(owner))
        	{
        	    ImageButton btnCustomizeMyAvatar = (ImageButton)dialog.findViewById(R.id.btnOnlineInfoSettings);
        	    btnCustomizeMyAvatar.setVisibility(View.VISIBLE);

        	    btnCustomizeMyAvatar.setOnClickListener(new View.OnClickListener()
        	        {
         	            @Override
         	            public void onClick(View v)
         	            {
           	            	// Restore is offered only when a backup exists and the record captured
           	            	// when the dialog opened has fewer than 20 games. So 19 games with a
           	            	// backup shows restore, and 20 shows reset.
           	            	boolean canRestore = settings.getOnlineInfoBackup() != null && myRating.totalGames() < 20;	
           	            	(canRestore ? btnRestore : btnReset).setVisibility(View.VISIBLE);
             	            // The edit view hides the stats table, name and country and shows the
             	            // country spinner instead.
             	            createCountrySpinner(owner, dialog, settings).setVisibility(View.VISIBLE);
        	            	((TableLayout)dialog.findViewById(R.id.infoData)).setVisibility(View.GONE);
        	            	((TextView)dialog.findViewById(R.id.fullName)).setVisibility(View.INVISIBLE);
        	            	((TextView)dialog.findViewById(R.id.country)).setVisibility(View.INVISIBLE);
        	            	
        	            	ImageView imgAvatar = (ImageView)dialog.findViewById(R.id.imgAvatar);
        	            	// Tapping the avatar is handed to AvatarTapListener while in edit
        	            	// mode.
        	            	imgAvatar.setOnClickListener(new AvatarTapListener(owner, dialog));
        	            	ImageView avatarView = (ImageView)dialog.findViewById(R.id.imgAvatar);
        	            	// Without a custom avatar the image switches to a tap prompt drawable.
        	            	if (!settings.hasCustomAvatar())
        	            		avatarView.setImageResource(R.drawable.finger_tap);

             	        	
             	        	CheckBox displayMyPhotoCheckBox = ((CheckBox)dialog.findViewById(R.id.chShowCustomAvatar));
             	        	displayMyPhotoCheckBox.setVisibility(View.VISIBLE);
        	            	displayMyPhotoCheckBox.setChecked(settings.isCustomAvatarShown());
        	            	// The checkbox starts from the stored custom-avatar flag, and changes
        	            	// are handled by CustomAvatarToggle.
        	            	displayMyPhotoCheckBox.setOnCheckedChangeListener(new CustomAvatarToggle(settings, dialog, owner));   	            	
        	            	
         	            }
                    });
        	}
        
        dialog.show();
	}
	
	public static void showOpponentInfo(OnlineGame owner, AppSettings settings, Rating opponentRating, PlayerRef playerProfile)
	{
		PersonalInfoDialog dialog = createDialog(false, owner, settings, opponentRating, null, playerProfile);
  	    {
  	    	ImageButton btnVip = (ImageButton)dialog.findViewById(R.id.btnVip);
  	    	if (opponentRating.active)
  	    		btnVip.setVisibility(View.VISIBLE);
  	    }
  	    
		((TextView)dialog.findViewById(R.id.title)).setText(StringResources.term_online_about_opponent);
		
		Activity activity = owner.activity;
		// The dialog is shown only while the owning activity exists and is not finishing, since
		// Android rejects showing a dialog over a finishing activity.
		if (activity != null && !activity.isFinishing())
		{
			dialog.show();
		}
	} 
}
