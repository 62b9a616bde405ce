/*
 * Spinner listener that writes the chosen country code into the profile's photo field and updates
 * the country label in the personal-info dialog.
 */
package app.match.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import app.model.Rating;
import app.settings.CountryData;
import elmelio.american.checkers.R;

public final class CountrySelectListener implements AdapterView.OnItemSelectedListener
{
  public final PersonalInfoDialog dialog;

  public final Rating profile;

  @Override
  public void onItemSelected(AdapterView<?> adapter, View view, int position, long id)
  {
    List<String> countryCodes = CountryData.getCountryCodes();
    // The position indexes the list from getCountryCodes, so the spinner entries must follow the
    // same order.
    String countryCode = countryCodes.get(position);
    // The label is rewritten only when the code changes, and profile.photo must be non-null or
    // equals throws.
    if (!profile.photo.equals(countryCode)) {
      profile.photo = countryCode;
      ((TextView)dialog.findViewById(R.id.country)).setText(CountryData.getCountryName(profile.photo));
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapter)
  {
  }

  public CountrySelectListener(Rating profile, PersonalInfoDialog dialog)
  {
    this.profile = profile;
    this.dialog = dialog;
  }
}
