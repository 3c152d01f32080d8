/*
 * Supplies one row per menu entry, each with the entry's text and the icon at the same index in a
 * fixed array. Text comes from the list passed in, and icons are matched to it by position.
 */
package net.jaltatec.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.jaltatec.dispatchsystem.R;

/**
 * It is used to show menu icons of the app
 */
@SuppressLint({"ViewHolder", "InflateParams"})
public class MenuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> menu_list = new ArrayList<String>();
    private View v;
    // There are seven icons, matched to menu entries by index, so a menu list longer than seven
    // makes getView throw at position 7.
    int img[] = {R.drawable.dashboard,
            R.drawable.disptach,
            R.drawable.cancel_order,
            R.drawable.post_order,
            R.drawable.settings,
            R.drawable.database,
            R.drawable.exit};

    public MenuAdapter(Context ctx, ArrayList<String> menu_list) {
        this.context = ctx;
        // The caller's list is kept, not copied, so changes to it show up on the next redraw.
        this.menu_list = menu_list;
    }

    @Override
    public int getCount() {

        return menu_list.size();
    }

    @Override
    public Object getItem(int position) {
        return menu_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and the v field is left holding the last one built.
        v = inflater.inflate(R.layout.menu_row, null);

        TextView text = (TextView) v.findViewById(R.id.menutext);
        ImageView icon = (ImageView) v.findViewById(R.id.icon);

        text.setText(menu_list.get(position));
        icon.setImageResource(img[position]);
        return v;
    }

}
