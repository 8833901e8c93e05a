package com.alvifen.quranemajeedapp.org.hisnulmuslim;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do to the app's dialogs as a user would.
 */
final class Ui {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps an item of the latest dialog's list. */
    static void choose(int position) {
        shadowOf(dialog().getListView()).performItemClick(position);
        idle();
    }

    /** Types into the latest dialog's field. */
    static void type(String text) {
        find(dialog().getWindow().getDecorView(), EditText.class).setText(text);
    }

    /** Types into the latest dialog's field and presses one of its buttons. */
    static void enter(String text, int button) {
        AlertDialog dialog = dialog();
        type(text);
        dialog.getButton(button).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
