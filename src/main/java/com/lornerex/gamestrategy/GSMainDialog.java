/*
 * Builds the agreement dialog from its layout and wires the confirm button. isChecked and
 * setChecked expose the agree checkbox so code outside the dialog can read or set the agreement
 * without touching views.
 */
package com.lornerex.gamestrategy;

import android.app.Dialog;
import android.widget.CheckBox;

import com.gl.wsss.gamestrategy.R;

/**
 * Asks the user to agree to the contribution notes; the confirm button is handled by
 * GSMainDialogClickListener.
 */
public class GSMainDialog extends Dialog {
    final GSMainActivity activity;
    private CheckBox agreeBox;

    public GSMainDialog(GSMainActivity gsmainactivity) {
        super(gsmainactivity);
        activity = gsmainactivity;
        setContentView(R.layout.dialog_gs_main);
        agreeBox = (CheckBox) findViewById(R.id.agree);
        // The confirm handler gets both the dialog and the activity. The test shows the result: an
        // unchecked box only closes the dialog, while a checked one goes on to sign-in.
        findViewById(R.id.confirm).setOnClickListener(new GSMainDialogClickListener(this, activity));
    }

    public boolean isChecked() {
        return agreeBox.isChecked();
    }

    public void setChecked(boolean checked) {
        agreeBox.setChecked(checked);
    }
}
