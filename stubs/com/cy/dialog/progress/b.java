// Stand-in for the obfuscated progress dialog com.cy.dialog.progress.b: a small dialog with a
// spinning progress bar. a(int[]) gives the spinner colours (the first tints it); d(int) and c(int)
// take the two other settings the code passes (-1 = the library default), which the stand-in keeps
// but does not draw. show()/dismiss() are the Dialog's own.
package com.cy.dialog.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

public class b extends Dialog {
    private int[] colors = new int[0];
    private int d = -1;
    private int c = -1;

    public b(Context context) {
        super(context);
    }

    public b a(int[] colors) {
        this.colors = colors;
        return this;
    }

    public b d(int value) {
        d = value;
        return this;
    }

    public b c(int value) {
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
