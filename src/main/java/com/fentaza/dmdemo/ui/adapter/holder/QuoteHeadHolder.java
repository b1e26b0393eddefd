/*
 * Holds a header row of the quote list; it binds no data and keeps no view references.
 */
package com.fentaza.dmdemo.ui.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class QuoteHeadHolder extends RecyclerView.ViewHolder {

    public QuoteHeadHolder(@NonNull View itemView) {
        super(itemView);
    }
}
