/*
 * Binds a list of MoreApp entries into menu rows showing each app's icon, loaded from its image
 * URL, and its name. Each row's subviews are found once on inflation and kept in a ViewHolder in
 * the view's tag. That holder is reused whenever the list recycles the row.
 */
package com.selravik.butterfly.photo.frame.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selravik.butterfly.photo.frame.frame.AppUtils;
import com.selravik.butterfly.photo.frame.frame.R;
import com.bazooka.networklibs.core.model.MoreApp;

import java.util.List;

public class ListAppMenuAdapter extends BaseAdapter {

    private static final String TAG = ListAppMenuAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Stored at construction, but getCount reads the list size directly.
     */
    private int sizeData = 0;
    private LayoutInflater mInflater;
    private List<MoreApp> mAppInfo = null;

    public ListAppMenuAdapter(Context context, List<MoreApp> appInfo) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mAppInfo = appInfo;
        this.sizeData = mAppInfo.size();
    }

    @Override
    public int getCount() {
        return mAppInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_menu_list_app, parent, false);
            // The ViewHolder constructor runs ButterKnife.bind. Its fields carry no binding
            // annotations, so the findViewById lookups below are what fill them.
            holder = new ViewHolder(convertView);
            holder.linearRootItem = convertView.findViewById(R.id.linear_root_item_left_menu);
            holder.textViewTitle = convertView.findViewById(R.id.title_app);
            holder.icon = convertView.findViewById(R.id.icon_app);
            convertView.setTag(holder);
        }
        final MoreApp item = mAppInfo.get(position);
        // Read back from the tag for both new and recycled rows, so the initial null is always
        // replaced before use.
        holder = (ViewHolder) convertView.getTag();
        AppUtils.displayImage(mContext, holder.icon, item.getUrlImage());
        holder.textViewTitle.setText(item.getName());

        return convertView;
    }

    static class ViewHolder {
        private LinearLayout linearRootItem;
        private ImageView icon;
        private TextView textViewTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
