// Stand-in for CYDialog's progress dialog com.cy.dialog.progress.ProgressDialog: a small dialog with
// a spinning progress bar. colors_progress(int...) gives the spinner colours (the first tints it);
// d(int) and c(int) take the two other int settings the code passes (the library's color_iv and
// color_bg_progress, in an order the calls do not show), which the stand-in keeps but does not
// draw. show()/dismiss() are the Dialog's own.
package com.cy.dialog.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

public class ProgressDialog extends Dialog {
    private int[] colors = new int[0];
    private int d = -1;
    private int c = -1;

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog colors_progress(int... colors) {
        this.colors = colors;
        return this;
    }

    public ProgressDialog d(int value) {
        d = value;
        return this;
    }

    public ProgressDialog c(int value) {
        c = value;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setIndeterminate(true);
        if (colors.length > 0) spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        int pad = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        spinner.setPadding(pad, pad, pad, pad);
        setContentView(spinner);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
