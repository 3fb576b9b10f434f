/*
 * Renders the rows of a draggable menu list and handles deletion for each row. Tapping a row's
 * name opens UseRuleList with that row's map as the "law" extra. Deletion is a two-step reveal:
 * the first delete icon shows a confirm control and switches dragging off on the DragListView, and
 * the second icon cancels. Confirming sends the removed map to the optional Handler, removes it
 * from the shared list and redraws. setisEditor decides, on the next bind, whether the first
 * delete icon is shown.
 */
package com.tc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tc.activity.R;
import com.tc.activity.UseRuleList;
import com.tc.util.DragListView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DragListAdapter extends ArrayAdapter<Map<String, String>> {
	/**
	 * This is the same list instance passed to ArrayAdapter, so removing from it here changes what
	 * the adapter reports.
	 */
	private List<Map<String, String>> mList;
	private DragListView dragListView;
	private Context context;
	/**
	 * Read only in getView, so a change takes effect when rows are next rebound.
	 */
	private boolean isEditor;
	private Handler handler;

	public DragListAdapter(Context context, List<Map<String, String>> mList,
			DragListView dragListView, Handler handler) {
		super(context, 0, mList);
		this.mList = mList;
		this.dragListView = dragListView;
		this.context = context;
		this.handler = handler;
	}

	public void setisEditor(boolean isEditor) {
		this.isEditor = isEditor;
	}
	
	class ViewWapper {
		private View view;
		private ImageView iv_delete1, iv_delete2, ib_confirm_delete;
		private TextView tv_name;
		private ImageView drag_list_item_image;

		public ViewWapper(View view) {
			this.view = view;
		}

		public ImageView getIvDelete1() {
			if (iv_delete1 == null)
				iv_delete1 = (ImageView) view.findViewById(R.id.iv_delete1);

			return iv_delete1;
		}

		public ImageView getIvDelete2() {
			if (iv_delete2 == null)
				iv_delete2 = (ImageView) view.findViewById(R.id.iv_delete2);

			return iv_delete2;
		}

		public TextView getTvName() {
			if (tv_name == null)
				tv_name = (TextView) view.findViewById(R.id.tv_name);

			return tv_name;
		}

		public ImageView getConDelete() {
			if (ib_confirm_delete == null)
				ib_confirm_delete = (ImageView) view
						.findViewById(R.id.ib_confirm_delete);

			return ib_confirm_delete;
		}

		public ImageView getListItemImg() {
			if (drag_list_item_image == null)
				drag_list_item_image = (ImageView) view
						.findViewById(R.id.drag_list_item_image);

			return drag_list_item_image;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		ViewWapper viewWapper;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.lv_item_menu, null);
			viewWapper=new ViewWapper(view);
			view.setTag(viewWapper);
		} else {
			viewWapper=(ViewWapper) view.getTag();
		}

		Map<String, String> mMap = mList.get(position);
		TextView tv_name = viewWapper.getTvName();
		tv_name.setText(mMap.get("content"));
		// The click listener reads the map back from this tag at click time.
		tv_name.setTag(mMap);
		tv_name.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressWarnings("unchecked")
			public void onClick(View v) {
				Map<String, String> map=(Map<String, String>) v.getTag();
				
				Intent intent = new Intent(context,UseRuleList.class);	
				intent.putExtra("law", (Serializable) map);
				context.startActivity(intent);
			}
		});
		
		ImageView iv_delete1 = viewWapper.getIvDelete1();
		ImageView iv_delete2 = viewWapper.getIvDelete2();
		ImageView ib_confirm_delete = viewWapper.getConDelete();
		// The bound position is stored for the confirm handler; notifyDataSetChanged rebinds the
		// rows after a removal, which refreshes these indexes.
		ib_confirm_delete.setTag(position);
		iv_delete1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These handlers address the row's controls by their child index in the parent
				// LinearLayout, so they depend on the child order of the lv_item_menu layout. Here
				// child 0 is hidden, children 1 and 3 are shown, and dragging is paused while the
				// confirm step is open.
				LinearLayout ll = (LinearLayout) v.getParent();
				ll.getChildAt(0).setVisibility(View.GONE);
				ll.getChildAt(1).setVisibility(View.VISIBLE);
				ll.getChildAt(3).setVisibility(View.VISIBLE);
				ll.getChildAt(3).startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_right));
				dragListView.setState(false);
			}
		});
		
		iv_delete2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Undoes the reveal above and lets the list drag again.
				LinearLayout ll = (LinearLayout) v.getParent();
				ll.getChildAt(0).setVisibility(View.VISIBLE);
				ll.getChildAt(1).setVisibility(View.GONE);
				ll.getChildAt(3).setVisibility(View.GONE);
				dragListView.setState(true);
			}
		});
		
		ib_confirm_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout ll = (LinearLayout) v.getParent();
				ll.getChildAt(3).setVisibility(View.GONE);
				ll.getChildAt(0).setVisibility(View.VISIBLE);
				ll.getChildAt(4).setVisibility(View.VISIBLE);
				dragListView.setState(true);

				// The index comes from the tag set at bind time.
				int index = Integer.parseInt(v.getTag().toString());
				((LinearLayout) v.getParent()).getChildAt(1).setVisibility(
						View.GONE);
				if (handler != null) {
					//将删除后的item的info，利用message携带，返回handler
					Message message = new Message();					
					message.obj =  mList.get(index);
					handler.sendMessage(message);
				}
				mList.remove(index);
				notifyDataSetChanged();
			}
		});
		
		// In edit mode only the first delete icon is forced visible, and the cancel and confirm
		// controls keep whatever state they had; outside edit mode all three are hidden.
		if (isEditor) {
			iv_delete1.setVisibility(View.VISIBLE);
		} else {
			iv_delete1.setVisibility(View.GONE);
			iv_delete2.setVisibility(View.GONE);
			ib_confirm_delete.setVisibility(View.GONE);
		}
		return view;
	}
}
