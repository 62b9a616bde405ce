/*
 * Feeds a list of strings to a spinner through the platform's stock item layouts and recolors each
 * row. The collapsed view gets only the text color, while dropdown rows get both the text and
 * background colors.
 */
package app.games.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ColoredSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Colors are ARGB hex strings, so the leading pair sets the alpha. Both fields are public and
     * read on each view call, so a change applies to rows bound afterwards.
     */
    public int textColor = Color.parseColor("#BB330000");
    public int backgroundColor = Color.parseColor("#99ABAAAA");

    public ColoredSpinnerAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the stock layouts having a TextView as their root.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTextColor(textColor);
        view.setBackgroundColor(backgroundColor);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(textColor);
        return view;
    }
}
