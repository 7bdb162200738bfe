/*
 * Holds references to a dialog's context, root view, two radio buttons with their radio group,
 * cancel and OK buttons and a message text view, with no behavior of its own.
 */
package com.telroFen.interview.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MakeCarDialogView {

    Context context;
    View makeCarDialogView;
    RadioButton textRadioButton;
    RadioButton audioRadioButton;
    Button cancelButton;
    Button okButton;
    RadioGroup radioGroup;
    TextView msgTextView;
}
