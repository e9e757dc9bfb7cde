/*
 * Feeds a list of dictionary choices, each row holding a name and a radio button. Display names
 * and stored keys come from two parallel string-array resources that share one position index. The
 * row whose name equals the game's current category name is shown checked. A tap on the row or on
 * its button goes to DictionaryItemClickListener, which saves the matching key.
 */
package com.garvonor.android.hangman;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

public class DictionaryAdapter extends BaseAdapter {
	final DictionaryActivity activity;
    private String[] names;
    /**
     * Parallel to names, and the listener saves values[position]. Both arrays must therefore have
     * the same length and order, because getCount uses only names.length.
     */
    String[] values;
    private LayoutInflater inflater;

    public DictionaryAdapter(DictionaryActivity activity, Context c) {
    	super();
    	this.activity = activity;
	    inflater = LayoutInflater.from(c);
	    Resources res = c.getResources();
	    names = res.getStringArray(R.array.list_dict_option_name);
	    values = res.getStringArray(R.array.list_dict_option_value);
    }

	public String getName(int position) {
		return names[position];
	}

	public int getCount() {
		return names.length;
	}

	public Object getItem(int position) {
		return getName(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View item = inflater.inflate(R.layout.dictionary_item, null);
		TextView textView = (TextView)item.findViewById(R.id.tv_name);
		RadioButton radioButton = (RadioButton)item.findViewById(R.id.rb_state);
		textView.setText(getName(position));
		if (names[position].equals(HangmanGame.getInstance().getCategoryName())) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}
		DictionaryItemClickListener listener = new DictionaryItemClickListener(this, radioButton, position);
		radioButton.setOnClickListener(listener);
		item.setOnClickListener(listener);
		return item;
	}
}
