package com.fentaza.dmdemo.ui.activity.mj;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import stub.translate.WordListTranslator;

/**
 * 翻译: translates the typed text from the "sourceLang" extra to the "outputLang" extra (codes en,
 * zh-CHS, ja, fr, ko) through the translation service {@link #translator}. The service is outside
 * the app; here it is the word-list stand-in in stubs/java (stub.translate.WordListTranslator).
 */
public class MJTranslateActivity extends DMBaseActivity {

    /**
     * A translation service: calls back with the translated text, or a failure.
     */
    public interface Translator {
        void translate(String text, String sourceLang, String outputLang, HttpCallBack<String> callBack);
    }

    /**
     * The translation service.
     */
    public static Translator translator = new WordListTranslator();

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
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入要翻译的内容");
            return;
        }
        showLoadingDialog();
        translator.translate(text, sourceLang, outputLang, new HttpCallBack<String>() {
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
