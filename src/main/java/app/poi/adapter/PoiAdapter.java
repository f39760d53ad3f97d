/*
 * Feeds a list widget with location search results: each row shows an item's getAoiName() text,
 * with the current keyword highlighted in #3D7EFF by TextHighlighter, and its address below. Rows
 * are recycled through a ViewHolder stored in each row view's tag. The setters only swap the list
 * or keyword reference and do not call notifyDataSetChanged, so the caller must trigger the
 * redraw.
 */
package app.poi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.LocationBean;

import app.util.TextHighlighter;

import java.util.List;

/**
 * 搜索结果列表适配器
 */
public class PoiAdapter extends BaseAdapter {

	public List<LocationBean> locations;
	public String keyword;
	public Context context;

	public PoiAdapter(List<LocationBean> locations, String keyword, Context context) {
		this.locations = locations;
		this.keyword = keyword;
		this.context = context;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLocations(List<LocationBean> locations) {
		this.locations = locations;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget asks for no rows and getItem is never
		// reached.
		if (locations != null) {
			return locations.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and has its views looked up; a recycled row reuses the
		// holder saved in its tag. Inflating with a null parent ignores the layout params of the
		// item root.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.poi_complete_list_item, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.llItemLayout);
			holder.poiName = (TextView) convertView.findViewById(R.id.tvPoiName);
			holder.address = (TextView) convertView.findViewById(R.id.tvAddress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The keyword is read at bind time, so setKeyword followed by a refresh re-highlights the
		// visible rows.
		holder.poiName.setText(TextHighlighter.highlight(Color.parseColor("#3D7EFF"),
				locations.get(position).getAoiName(), keyword));
		holder.address.setText(locations.get(position).getAddress());
		return convertView;
	}
	
	public class ViewHolder {
		public LinearLayout layout;
		public TextView poiName;
		public TextView address;
	}

}
