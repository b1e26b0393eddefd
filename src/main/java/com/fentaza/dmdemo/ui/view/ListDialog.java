/*
 * Bottom dialog that lists strings as rows, colors the row equal to the current value blue, and
 * reports the tapped row's index to the listener. The constructors build and show it, so creating
 * one is enough to display it. Closing through the close text, the back key or a touch outside
 * reports onCancel instead.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.DisplayUtils;

import java.util.ArrayList;

public class ListDialog extends Dialog {
	
	OnListSelectListener mListener;
	ArrayList<String> mList;
	Context mContext;
	/**
	 * Defaults to an empty string, so with the three-argument constructor only a row whose text is
	 * empty gets highlighted.
	 */
	String mCur = "";
	/**
	 * Index of the matching row, or -1 when none matches; with duplicate entries the last match
	 * wins.
	 */
	int select = -1;
	
	public ListDialog(@NonNull Context context, ArrayList<String> arr, OnListSelectListener onListener) {
		super(context, R.style.NoTitleDialog);
		mContext = context;
		mList = arr;
		mListener = onListener;
		initDialog();
	}
	
	public ListDialog(@NonNull Context context, ArrayList<String> arr, String cur, OnListSelectListener onListener) {
		super(context, R.style.NoTitleDialog);
		mContext = context;
		mList = arr;
		mListener = onListener;
		mCur = cur;
		initDialog();
	}
	
	private void initDialog() {
		Window dialogWindow = this.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		// Requires an Activity context; the cast throws for any other Context.
		Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setContentView(R.layout.list_dialog);
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.width = d.getWidth();
		// The height is one 44 dp row per entry plus a fixed 58 dp, converted to pixels: 3 entries
		// give 3 * 44 + 58 = 190 dp.
		lp.height = DisplayUtils.dp2px(mContext, (mList.size() * 44) + 58);
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		LinearLayout llList = findViewById(R.id.dialog_list_ll);
		if(mList != null && mList.size() > 0) {
			for(int i=0; i<mList.size(); i++) {
				// Each row's click listener captures its own copy of the index, so it reports its
				// own position.
				final int index = i;
				TextView v = (TextView)LayoutInflater.from(mContext).inflate(R.layout.list_dialog_item, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mContext, 44));
				v.setLayoutParams(params);
				v.setText(mList.get(i));
				if(mCur.equals(mList.get(i))) {
					select = i;
					v.setTextColor(mContext.getResources().getColor(R.color.font_blue));
				}else{
					v.setTextColor(mContext.getResources().getColor(R.color.font_black));
				}
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Dismiss does not fire the cancel listener, so picking a row reports only
						// onSelect, never onCancel.
						mListener.onSelect(index);
						dismiss();
					}
				});
				llList.addView(v);
			}
		}
		findViewById(R.id.dialog_lsit_close_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Here onCancel is called by hand because dismiss alone would not reach the
				// OnCancelListener below.
				dismiss();
				mListener.onCancel();
			}
		});
		// Back key presses and touches outside go through cancel, which lands here.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				mListener.onCancel();
			}
		});
		show();
	}
	
	
	public interface OnListSelectListener {
		public void onSelect(int index);
		public void onCancel();
	}
}
