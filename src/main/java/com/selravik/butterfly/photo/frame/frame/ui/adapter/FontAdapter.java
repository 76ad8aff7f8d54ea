/*
 * Lists every font file in the app's "fonts" asset folder, renders each row's label in that font,
 * and on click applies it to the EditText passed in. Typefaces are created lazily in getView and
 * kept in an array parallel to the file names, so rows bound again reuse them.
 */
package com.selravik.butterfly.photo.frame.frame.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.selravik.butterfly.photo.frame.frame.R;

import java.io.IOException;

public class FontAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mList;
    private EditText mEditText;
    private Typeface[] listTypeface;

    public FontAdapter(Context context, EditText edt) {
        this.mContext = context;
        this.mEditText = edt;
        try {
            this.mList = context.getAssets().list("fonts");
            // The cache has one slot per asset name, indexed the same way as mList.
            listTypeface = new Typeface[mList.length];
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getCount() {
        return mList.length;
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
        View view = View.inflate(mContext, R.layout.row_typeface, null);

        // A font is loaded only the first time its row is bound; later binds reuse the cached
        // Typeface.
        if (listTypeface[position] == null) {
            listTypeface[position] = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/" + mList[position]);
        }

        if (listTypeface[position] != null) {
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setTypeface(listTypeface[position]);
            // The listener reads the cache at click time, so the EditText gets the same instance
            // the row label uses.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setTypeface(listTypeface[position]);
                }
            });
        }


        return view;
    }
}
