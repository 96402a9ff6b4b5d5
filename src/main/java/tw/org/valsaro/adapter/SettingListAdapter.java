/*
 * Shows an array of strings as a ListView, one built-in single-text row per string; setListItems
 * swaps in a new array and tells the list to redraw.
 */
package tw.org.valsaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One text row per setting item.
 */
public class SettingListAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	/**
	 * Starts as an empty array so getCount returns 0 before setListItems is called; setListItems
	 * keeps the array it is given rather than a copy.
	 */
	private String[] items = new String[0];
	
	public SettingListAdapter(Context c)
	{
		mInflater = LayoutInflater.from(c);
	}
	
	public void setListItems(String[] list)
	{
		items = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return items.length;
	}

	@Override
	public Object getItem(int position)
	{
		return items[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			// Inflates a row only when the list has none to recycle; the cast below relies on
			// simple_list_item_1 being a single TextView.
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(items[position]);
		return convertView;
	}
}
