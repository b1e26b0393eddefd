/*
 * Compound view that inflates a password field with three strength labels. It recolors the labels
 * after every edit. Each edit's text goes to PasswdStength.getPasswordLevel. Level 1, 2 or 3
 * highlights the weak, medium or strong label in red, yellow or green with white text, and greys
 * the other two. An empty field greys all three.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.PasswdStength;

/**
 * Holds references to the inflated child views. These stay null until initViews runs, which every
 * constructor does.
 */
public class SetPasswdView extends LinearLayout {

    Context mContext;
    EditText etPasswd;
    TextView tvWeak;
    TextView tvMiduim;
    TextView tvStrong;

    public SetPasswdView(Context context) {
        super(context);
        initViews(context);
    }

    public SetPasswdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SetPasswdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SetPasswdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Shared by all four constructors. It stores the context for color lookups, inflates the
     * layout and wires the text watcher.
     */
    private void initViews(Context context)
    {
        this.mContext = context;
        // With attachToRoot true, the layout's views become children of this LinearLayout. The
        // returned root is this view, so the lookups below search its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_set_passwd,this,true);
        etPasswd  = rootView.findViewById(R.id.et_passwd);
        tvWeak = rootView.findViewById(R.id.tv_level_weak);
        tvMiduim = rootView.findViewById(R.id.tv_level_miduim);
        tvStrong = rootView.findViewById(R.id.tv_level_strong);
        etPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String passwd = editable.toString();
                // Clearing the field resets all three labels to the neutral background and hint
                // color. The strength check is skipped for empty input.
                if(TextUtils.isEmpty(passwd))
                {
                    tvWeak.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                    tvMiduim.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                    tvStrong.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                    tvWeak.setTextColor(mContext.getResources().getColor(R.color.font_hint));
                    tvMiduim.setTextColor(mContext.getResources().getColor(R.color.font_hint));
                    tvStrong.setTextColor(mContext.getResources().getColor(R.color.font_hint));
                }
                else {
                    // Exactly one label is highlighted per level. The switch sets all six
                    // properties each time, so no color from an earlier level can linger.
                    int level = PasswdStength.getPasswordLevel(editable.toString());
                    switch (level)
                    {
                        case 1:

                            //强度1 红色背景白色字体     强度2   灰色     强度3   灰色
                            tvWeak.setBackgroundResource(R.drawable.bg_corners_red_2dp);
                            tvMiduim.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvStrong.setBackgroundResource(R.drawable.bg_corners_general_2dp);

                            tvWeak.setTextColor(mContext.getResources().getColor(R.color.white));
                            tvMiduim.setTextColor(mContext.getResources().getColor(R.color.font_hint));
                            tvStrong.setTextColor(mContext.getResources().getColor(R.color.font_hint));

                            break;
                        case 2:
                            //强度1 灰色  强度2  黄色背景白色字体     强度3 灰色

                            tvWeak.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvMiduim.setBackgroundResource(R.drawable.bg_corners_yellow_2dp);
                            tvStrong.setBackgroundResource(R.drawable.bg_corners_general_2dp);

                            tvWeak.setTextColor(mContext.getResources().getColor(R.color.font_hint));
                            tvMiduim.setTextColor(mContext.getResources().getColor(R.color.white));
                            tvStrong.setTextColor(mContext.getResources().getColor(R.color.font_hint));
                            break;
                        case 3:
                            //强度1 灰色     强度2 灰色    强度3   绿色背景白色字体

                            tvWeak.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvMiduim.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvStrong.setBackgroundResource(R.drawable.bg_corners_green_2dp);

                            tvWeak.setTextColor(mContext.getResources().getColor(R.color.font_hint));
                            tvMiduim.setTextColor(mContext.getResources().getColor(R.color.font_hint));
                            tvStrong.setTextColor(mContext.getResources().getColor(R.color.white));
                            break;
                        // Any level outside 1 to 3 changes nothing. The labels keep whatever
                        // colors the previous edit left.
                        default:

                            break;
                    }
                }


            }
        });

    }


    /**
     * Reads the field's current contents. It returns an empty string, not null, when nothing has
     * been typed.
     */
    private String getText()
    {
        return  etPasswd.getText().toString();
    }

}
