package com.evraria.aakash.ardunioprogramming.program_liquidcrystal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.myprg.aakash.ardunioprogramming.R;

/**
 * Adapter of a list whose rows each show a title, a subtitle and an image, taken from the arrays
 * at the row's position. There may be fewer images than titles: the rows past the last image show
 * none.
 */
public class MyListAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] maintitle;
    private final String[] subtitle;
    private final Integer[] imgid;

    public MyListAdapter(Activity context, String[] maintitle, String[] subtitle, Integer[] imgid) {
        // Passing maintitle makes the row count equal its length. subtitle must be at least that
        // long, while imgid may be shorter.
        super(context, R.layout.mylist, maintitle);
        this.context = context;
        this.maintitle = maintitle;
        this.subtitle = subtitle;
        this.imgid = imgid;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps what it showed before. Every field is set again below, including
        // clearing the image, so nothing from an earlier row shows through.
        View rowView = view != null ? view : context.getLayoutInflater().inflate(R.layout.mylist, parent, false);

        TextView titleText = rowView.findViewById(R.id.title);
        TextView subtitleText = rowView.findViewById(R.id.subtitle);
        ImageView imageView = rowView.findViewById(R.id.icon);

        titleText.setText(maintitle[position]);
        subtitleText.setText(subtitle[position]);
        // Rows at or past imgid.length get no image. In the home list that is row 3 onward.
        if (position < imgid.length) {
            imageView.setImageResource(imgid[position]);
        } else {
            imageView.setImageDrawable(null);
        }
        return rowView;
    }
}
