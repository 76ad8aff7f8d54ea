/*
 * Supplies a palette of fixed swatches, each row a colored block sized to the width and height
 * given at construction. Clicking a row reports its parsed color through OnItemColor. The final
 * row instead shows an extra image button and reports a custom-color request.
 */
package com.selravik.butterfly.photo.frame.frame.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.butterfly.photo.frame.frame.R;

public class ColorAdapter extends BaseAdapter {

    private int wItemColor;
    private int hItemColor;
    private OnItemColor onItemColor;
    private String[] listColor;
    private Context mContext;

    public ColorAdapter(Context context, int wItemColor, int hItemColor, OnItemColor onItemColor) {
        this.mContext = context;
        this.wItemColor = wItemColor;
        this.hItemColor = hItemColor;
        this.onItemColor = onItemColor;
        // Field initializers run before the constructor body, so colorTextArray already holds its
        // 45 entries here and listColor is never null.
        this.listColor = colorTextArray;
    }

    /**
     * Each entry is six hex digits without the leading '#', which getView prepends before
     * Color.parseColor. Adding or removing entries changes which one becomes the custom-color row.
     */
    public String[] colorTextArray = {"F5F5F5", "E0E0E0", "9E9E9E", "616161", "212121", "B39DDB", "7E57C2", "5E35B1", "311B92", "FFCCBC", "FF8A65", "FF5722", "E64A19", "BF360C",
            "F48FB1", "EC407A", "D81B60", "880E4F", "BBDEFB", "64B5F6", "2196F3", "1976D2", "0D47A1", "A5D6A7", "66BB6A", "43A047", "1B5E20", "FFECB3", "FFD54F", "FFC107", "FFA000", "FF6F00",
            "80DEEA", "26C6DA", "00ACC1", "006064", "F0F4C3", "DCE775", "CDDC39", "AFB42B", "827717", "C5E1A5", "9CCC65", "7CB342", "33691E"};


    @Override
    public int getCount() {
        return listColor.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.row_color, null);

        View bgColor = view.findViewById(R.id.bgColor);
        bgColor.getLayoutParams().width = wItemColor;
        bgColor.getLayoutParams().height = hItemColor;

        final ImageView btnCustomColor = view.findViewById(R.id.btnCustomColor);
        btnCustomColor.setVisibility(View.GONE);
        btnCustomColor.getLayoutParams().width = wItemColor;
        btnCustomColor.getLayoutParams().height = hItemColor;

        // Only the last index shows the custom button. With 45 entries that is position 44, whose
        // swatch is still painted underneath.
        if (position == listColor.length - 1) btnCustomColor.setVisibility(View.VISIBLE);

        final int color = Color.parseColor("#" + listColor[position]);
        bgColor.setBackgroundColor(color);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes clicks do nothing. Position 0 passes
                // Color.parseColor("#F5F5F5") to the callback, while position 44 calls
                // OnItemColorCustomClick with no color.
                if (onItemColor != null) {
                    if (position != listColor.length - 1) onItemColor.OnItemColorClick(color);
                    else onItemColor.OnItemColorCustomClick();
                }
            }
        });

        return view;
    }

    public interface OnItemColor {
        void OnItemColorClick(int color);

        void OnItemColorCustomClick();
    }
}
