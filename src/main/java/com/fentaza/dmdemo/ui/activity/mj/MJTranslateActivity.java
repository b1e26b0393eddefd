/*
 * Translation screen. The language pair comes from the launch extras and sets the title and the
 * input hint, and the button posts the trimmed text with both codes to the service. The loading
 * dialog opened before the request is closed in both callbacks. On success the returned string is
 * written unchanged into the output view; on failure the service's message is shown as a toast.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.HttpUtils2;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 翻译: translates the typed text from the "sourceLang" extra to the "outputLang" extra (codes en,
 * zh-CHS, ja, fr, ko) through the translation service at {@link DMConfig#TRANSLATE_URL}.
 */
public class MJTranslateActivity extends DMBaseActivity {

    EditText etSource;
    TextView tvOutput;
    String sourceLang;
    String outputLang;

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_translate;
    }

    @Override
    public void initViews() {
        super.initViews();
        sourceLang = getIntent().getStringExtra("sourceLang");
        outputLang = getIntent().getStringExtra("outputLang");
        // Example: sourceLang "en" and outputLang "ja" give "英语 → 日语"; a code outside the five
        // known ones appears as it is.
        setTitle(getLangName(sourceLang) + " → " + getLangName(outputLang));
        etSource = findViewById(R.id.et_source);
        tvOutput = findViewById(R.id.tv_output);
        etSource.setHint("请输入" + getLangName(sourceLang));
        findViewById(R.id.btn_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void translate() {
        String text = etSource.getText().toString().trim();
        // Empty or whitespace-only input stops here, before the dialog is shown or any request is
        // sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入要翻译的内容");
            return;
        }
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("text", text);
        // The codes are sent unchanged; a missing extra puts a null value into the map.
        map.put("from", sourceLang);
        map.put("to", outputLang);
        HttpUtils2.post(DMConfig.TRANSLATE_URL, map, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                tvOutput.setText(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Maps the five supported codes to their Chinese names by exact, case-sensitive comparison;
     * any other code, including null, is returned unchanged.
     */
    private String getLangName(String lang) {
        if ("en".equals(lang)) {
            return "英语";
        } else if ("zh-CHS".equals(lang)) {
            return "中文";
        } else if ("ja".equals(lang)) {
            return "日语";
        } else if ("fr".equals(lang)) {
            return "法语";
        } else if ("ko".equals(lang)) {
            return "韩语";
        }
        return lang;
    }
}
