/*
 * Feeds a list of Server_Country objects to an Android list widget. Each one is shown as a
 * list_row, with the country name in _title and its code in _subtitle.
 */
package net.jaltatec.lic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.jaltatec.dispatchsystem.R;

public class ServerCountryAdapter extends  BaseAdapter{

	Context context;
	ArrayList<Server_Country> list;


	/**
	 * Keeps the caller's list by reference, not a copy, so later changes to it show up once the
	 * widget refreshes. getCount and getItem read it directly.
	 */
	public ServerCountryAdapter(ArrayList<Server_Country> list,Context ctx) {
		this.context = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Server_Country getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Inflates a new row on each call and never reuses convertView. The row text comes straight
	 * from list at position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Server_Country country = list.get(position);

		View view = inflater.inflate(R.layout.list_row, null); 
		TextView countryName = (TextView) view.findViewById(R.id._title);
		TextView countryCode = (TextView) view.findViewById(R.id._subtitle);		
		countryName.setText(country.getCountryName());
		countryCode.setText(country.getCountryCode());

		return view;

	}

}
