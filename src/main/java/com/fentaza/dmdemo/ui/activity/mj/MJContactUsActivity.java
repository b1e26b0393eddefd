/*
 * Collects a message and contact details from two fields and submits them with the commit button.
 * onCommit checks that both are non-empty, showing a toast for the first empty one and stopping.
 * Otherwise it shows the loading dialog and issues HttpUtils2.get on DMConfig.IP_URL. The callback
 * dismisses the dialog in both outcomes, then either thanks the user and closes the screen or
 * shows the error message.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.HttpUtils2;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

public class MJContactUsActivity extends DMBaseActivity {

    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.et_contact_info)
    EditText etContactInfo;
    @Override
    public int getResourceID() {
        return R.layout.activity_mj_contract_us;
    }

    @Override
    public void initViews() {
        setTitle(getString(R.string.leave_msg));
    }

    @Override
    public void initData() {

    }
    /**
     * Run by the debounced click listener that the view binder attaches to btn_commit.
     */
    @OnClick(R.id.btn_commit) void onCommit(View view){
        String msg = etMsg.getText().toString();
        String contactInfo = etContactInfo.getText().toString();
        // TextUtils.isEmpty is true only for zero length, so input made only of spaces passes this
        // check.
        if (TextUtils.isEmpty(msg)){
            ToastUtils.showShort(getString(R.string.input_msg_info));
            return;
        }
        if (TextUtils.isEmpty(contactInfo)){
            ToastUtils.showShort(getString(R.string.input_yout_contact_info));
            return;
        }
        // Every callback branch below must dismiss this dialog, or it stays on screen.
        showLoadingDialog();
        HttpUtils2.get(DMConfig.IP_URL, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Success closes the screen with finish, while failure keeps it open so the
                // entered text remains for another try.
                dismissLoadingDialog();
                ToastUtils.showShort(getString(R.string.thanks_for_your_leave));
                finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
