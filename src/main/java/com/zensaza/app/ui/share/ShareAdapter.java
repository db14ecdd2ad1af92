package com.zensaza.app.ui.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaza.app.R;

/**
 * Lists the applications that can share a text, each with its label and icon. The items are
 * ResolveInfo objects.
 */
public class ShareAdapter extends BaseAdapter {
	private Object[] mItems;
	private Context context;
	private LayoutInflater mInflater;

	public ShareAdapter(Context context, Object[] items){
		mItems=items;
		this.context=context;
		mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ResolveInfo info = (ResolveInfo) mItems[position];
		PackageManager pm = context.getPackageManager();
		ViewHolder vHolder;
		if(view==null){
			view=mInflater.inflate(R.layout.item_sharing_intent, parent, false);
			vHolder=new ViewHolder();
			vHolder.name=(TextView) view.findViewById(R.id.textView1);
			vHolder.logo=(ImageView) view.findViewById(R.id.imageView1);
			view.setTag(vHolder);
		}
		else {
			vHolder=(ViewHolder) view.getTag();
		}
		vHolder.name.setText(info.loadLabel(pm));
		vHolder.logo.setImageDrawable(info.loadIcon(pm));
		return view;
	}

	static class ViewHolder{
		TextView name;
		ImageView logo;
	}
}
