/*
 * Binds a list of ActivityInfo entries to rows that show each app's label and icon, loaded through
 * the PackageManager of the given Context. The list is kept by reference, so rows change once the
 * owner edits it and calls notifyDataSetChanged.
 */
package com.zensaza.app.ui.share;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaza.app.R;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
	private List<ActivityInfo> mData;
	private Context context;
	private LayoutInflater mInflater;
	
	public ItemAdapter(Context context, List<ActivityInfo> data){
		mData=data;
		this.context=context;
		mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when entries are removed or the list is cleared.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ActivityInfo item = mData.get(position);
		ShareAdapter.ViewHolder vHolder;
		// Recycled rows keep their holder in the view tag, so findViewById runs only when a row is
		// first inflated; the holder type is the one declared in ShareAdapter.
		if(view==null){
			view=mInflater.inflate(R.layout.item_sharing_intent, null);
			vHolder=new ShareAdapter.ViewHolder();
			vHolder.name=(TextView) view.findViewById(R.id.textView1);
			vHolder.logo=(ImageView) view.findViewById(R.id.imageView1);
			view.setTag(vHolder);
		}
		else {
			vHolder=(ShareAdapter.ViewHolder) view.getTag();
		}
		vHolder.name.setText(item.applicationInfo.loadLabel(context.getPackageManager()).toString());
		vHolder.logo.setImageDrawable(item.applicationInfo.loadIcon(context.getPackageManager()));
		return view;
	}

	static class ViewHolder{
		TextView name;
		ImageView logo;
	}

}
