/*
 * Drop-down list of saved account names shown under an anchor view, for picking or deleting an
 * account. The constructor builds the PopupWindow and its adapter once. show anchors the list
 * under the view, but only while it holds at least one entry, and replaceData swaps the list in
 * place. Picking a row passes the name to PopItemClick and hides the popup. The delete icon
 * removes the entry from the adapter's list, stores the remaining list through SpUtils, reports
 * onDeleteItem and hides.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.MyApplication;

import java.util.ArrayList;

public class LoginPopWindow {
	private LoginPopWindow.LoginItemAdapter<String> modeListAdapter;
	private ListView popListView;
	private PopupWindow popWindow = null;
	private View view = null;
	private PopItemClick callback;
	private ArrayList<String> mPopData;
	private Activity activity;

	public LoginPopWindow(Activity con, View v, ArrayList<String> initList, PopItemClick callback) {
		this.activity = con;
		view = v;
		this.callback = callback;
		mPopData = initList;
		initPopWindow();
	}

	public static LoginPopWindow newInstance(
			Activity con,
			View v,
			ArrayList<String> initList,
			PopItemClick callback
	) {
		LoginPopWindow commonPop = new LoginPopWindow(con, v, initList, callback);
		return commonPop;
	}

	/**
	 * Called by the constructor. Calling it again builds a new popup and adapter and drops the
	 * references to the old ones.
	 */
	public void initPopWindow() {
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_action_list, null);
		popListView = (ListView) dialogView.findViewById(R.id.dialog_list);
		modeListAdapter = new LoginItemAdapter<String>(activity, R.layout.list_item_account_item, mPopData);
		popListView.setAdapter(modeListAdapter);

		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (callback != null) {
					callback.onPopItemClick(modeListAdapter.getItem(position));
				}
				hidden();
				// After hiding, focus is cleared and update applies that change to the popup
				// window.
				popWindow.setFocusable(false);
				popWindow.update();
			}
		});
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		float screenDensity = activity.getResources().getDisplayMetrics().density;
		// The width is the screen width minus 10 dp on each side. At 1080 px and density 3 that is
		// 1080 - 60 = 1020 px.
		int width = (int) (screenWidth - (screenDensity * 10 * 2));
		popWindow = new PopupWindow(dialogView);
		popWindow.setWidth(width);
		popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 需要设置一下此参数，点击外边可消失
		popWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), (Bitmap) null));
		// 设置点击窗口外边窗口消失
		popWindow.setOutsideTouchable(true);
		// These settings let the popup work with the soft keyboard: the keyboard stays visible and
		// the window resizes around it while the list is open.
		popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}


	/**
	 * Updates both the stored list and the adapter, so the count check in show sees the new
	 * entries.
	 */
	public void replaceData(ArrayList<String> newList) {
		mPopData = newList;
		if (modeListAdapter != null) {
			modeListAdapter.replaceData(mPopData);
		}
	}

	public boolean hasShowing() {
		// Reports false before the popup exists.
		return popWindow == null ? false : popWindow.isShowing();
	}

	public void hidden() {
		if (!hasShowing()) {
			return;
		}
		popWindow.dismiss();
	}

	public void show() {
		// Avoids showing twice and never shows an empty list.
		if (hasShowing() || modeListAdapter.getCount() < 1) {
			return;
		}
		popWindow.showAsDropDown(view, 0, 0);
	}

	/**
	 * An inner class, so it can reach the activity, callback, popup and outer adapter field. It
	 * keeps its own list reference, which getCount and getItem read instead of ArrayAdapter's
	 * copy, so replaceData takes effect through these overrides.
	 */
	public class LoginItemAdapter<T> extends ArrayAdapter<String> {
		private ArrayList<String> mList;
		private LayoutInflater mInflater;

		public LoginItemAdapter(Context context, int tvresid, ArrayList<String> initList) {
			super(context, tvresid, initList);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The same list object is shared with mPopData and the ArrayAdapter base, so
			// removeItem changes the caller's list too.
			mList = initList;
		}

		@SuppressWarnings("deprecation")
		public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				view = mInflater.inflate(R.layout.list_item_account_item, parent, false);
			}

			// getItem returns null for positions outside the list, so the row is returned
			// unfilled.
			if (getItem(position) == null) {
				return view;
			}

			View back_layout = view.findViewById(R.id.account_layout);
			TextView delView = (TextView) view.findViewById(R.id.account_delete_text);
			final String name = getItem(position);
			// A name that starts with the real or demo prefix string is formatted through the
			// matching string resource, with the name as the argument; any other name is shown as
			// it is.
			if (name.startsWith(activity.getString(R.string.prefix_real_account))) {
				delView.setText(activity.getString(R.string.system_account_change_real, name));
			} else if (name.startsWith(activity.getString(R.string.prefix_demo_account))) {
				delView.setText(activity.getString(R.string.system_account_change_demo, name));
			} else {
				delView.setText(name);
			}

			ImageView delBtn = (ImageView) view.findViewById(R.id.delete_item_image);
			delBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(android.view.View view) {
					// The position was captured when the row was bound; notifyDataSetChanged
					// rebinds the rows so the remaining ones get their new positions.
					modeListAdapter.removeItem(position);
					modeListAdapter.notifyDataSetChanged();
					// Receives the deleted name together with the list as it stands after removal.
					SpUtils.getInstance().removeLoginUser(name, modeListAdapter.getData());
					if (callback != null) {
						callback.onDeleteItem(name);
					}
					hidden();
					popWindow.setFocusable(false);
					popWindow.update();
				}
			});
			int size = mList.size();
			// The last row, or the only row, gets the bottom background. With 3 entries, positions
			// 0 and 1 get the normal one and position 2 the bottom one.
			if (size == 1) {
				back_layout.setBackgroundResource(R.drawable.login_list_bottom_bg_selector);
			} else if (size - 1 == position) {
				back_layout.setBackgroundResource(R.drawable.login_list_bottom_bg_selector);
			} else {
				back_layout.setBackgroundResource(R.drawable.login_list_bg_selector);
			}
			return view;
		}

		@Override
		public int getCount() {
			// Counts from the adapter's own list field and treats a null list as empty.
			if (mList == null) {
				return 0;
			} else {
				return mList.size();
			}
		}

		@Override
		public String getItem(int position) {
			if (mList == null || position < 0 || position > mList.size() - 1) {
				return null;
			} else {
				return mList.get(position);
			}
		}

		public ArrayList<String> getData() {
			return mList;
		}

		public void replaceData(ArrayList<String> newList) {
			mList = newList;
			notifyDataSetChanged();
		}

		public String removeItem(int item) {
			if (mList != null && mList.size() > 0) {
				// Returns the removed name, or an empty string when the list is null or empty. An
				// index past the end throws IndexOutOfBoundsException.
				return mList.remove(item);
			}
			return "";
		}
	}

	public interface PopItemClick {
		void onPopItemClick(String item);

		void onDeleteItem(String item);
	}
}
