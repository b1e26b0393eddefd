/*
 * A bottom sheet listing countries taken from the "country" page of the UI configuration in
 * DMLoginManager's account properties. The list is built once, when the fragment object is
 * constructed, and then handed to the RecyclerView adapter in onCreateView. The sheet uses a
 * rounded style, cannot be dragged once shown, and closes via its cancel view. getCountryList
 * exposes that same list.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.CountryInfo;
import com.fentaza.dm.http.bean.UiModules;
import com.fentaza.dm.http.bean.UiPageList;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.CountryListAdatper;

import java.util.ArrayList;
import java.util.List;

public class CountrySelectDialog extends BottomSheetDialogFragment {
    /**
     * Runs during construction, before the fragment is attached, so the list reflects the account
     * properties at that moment and is not refreshed later.
     */
    private List<CountryInfo> country_list = initCountryCodeList();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View countryView = inflater.inflate(R.layout.list_country_code, container, false);
        initView(countryView);
        return countryView;
    }

    /**
     * 初始化国家编码列表
     */
    private List<CountryInfo> initCountryCodeList() {
        List<CountryInfo> country_list = new ArrayList<>();
        AccountProperties accountProperties = DMLoginManager.getInstance().accountProperties;
        // Without account properties the sheet shows an empty list.
        if (accountProperties == null) {
            return country_list;
        }
        for (UiPageList uiPageList : accountProperties.getUiPageList()) {
            //uiPageList.getCode()="country" 表示这是国家列表
            if (uiPageList.getCode().equals("country")) {
                for (UiModules uimodules : uiPageList.getUiModules()) {
                    country_list.add(new CountryInfo(uimodules.getTitle(), uimodules.getImg()));
                }
            }
        }
        return country_list;
    }

    private void initView(View view) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_country_list);
        CountryListAdatper adapter = new CountryListAdatper(country_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        View tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dismiss();
            }
        });

    }

    private void initStyle() {
        setStyle(STYLE_NORMAL, R.style.rounded_country_list_dialog_bg);
    }


    /**
     * DialogFragment applies this theme when it creates the dialog, giving the sheet its rounded
     * background.
     */
    @Override
    public int getTheme() {
        return R.style.rounded_country_list_dialog_bg;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The sheet's behaviour is configured in the show listener, once the dialog has been
        // created and shown.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // Disabling dragging stops the user from swiping the sheet away; the cancel view
                // closes it instead.
                d.getBehavior().setDraggable(false);
            }
        });
        return dialog;
    }

    /**
     * Returns the field itself rather than a copy, so changes to it are seen by the adapter's
     * list.
     */
    public List<CountryInfo> getCountryList() {
        return this.country_list;
    }
}
