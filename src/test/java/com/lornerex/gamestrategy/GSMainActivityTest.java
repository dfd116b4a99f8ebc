/*
 * Walks the start screen's contribute flow through its three outcomes. An unchecked agreement
 * closes the dialog. A checked one opens a sign-in prompt, where cancelling closes the dialog.
 * Entering a name and confirming closes the dialog and starts the published-article list.
 */
package com.lornerex.gamestrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gl.wsss.gamestrategy.R;
import com.lornerex.gamestrategy.ArticleList.PublishedArticleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GSMainActivityTest {

    /**
     * Every contribute click creates a new dialog, so the latest one shown is the one just opened.
     */
    private GSMainDialog openDialog(GSMainActivity activity) {
        activity.findViewById(R.id.contribute).performClick();
        GSMainDialog dialog = (GSMainDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void contributeSignsInAndOpensTheList() {
        GSMainActivity activity = Robolectric.setupActivity(GSMainActivity.class);

        GSMainDialog dialog = openDialog(activity);
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse("unchecked closes the dialog", dialog.isShowing());

        dialog = openDialog(activity);
        ((CheckBox) dialog.findViewById(R.id.agree)).setChecked(true);
        dialog.findViewById(R.id.confirm).performClick();
        // A checked box leads to a sign-in alert dialog instead of closing.
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        signIn.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Work queued on the main looper by the sign-in result runs only when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("cancelled sign-in closes the dialog", dialog.isShowing());

        dialog = openDialog(activity);
        ((CheckBox) dialog.findViewById(R.id.agree)).setChecked(true);
        dialog.findViewById(R.id.confirm).performClick();
        signIn = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(signIn).getView()).setText("player1");
        signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // A successful sign-in both closes the dialog and starts the list screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishedArticleListActivity.class.getName(), next.getComponent().getClassName());
    }
}
