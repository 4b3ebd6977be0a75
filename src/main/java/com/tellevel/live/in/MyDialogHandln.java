package com.tellevel.live.in;

import android.app.Dialog;

/** Click handler of a dialog button; receives the dialog so it can close it. */
public interface MyDialogHandln {
    void onClick(Dialog dialog);
}
