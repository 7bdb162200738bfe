/*
 * Token-entry text view whose tokens are QualityTag objects. Each token is drawn by inflating the
 * contact_token layout as a TokenTextView showing the tag text, and typed text that matches no
 * suggestion becomes a new QualityTag.
 */
package com.telroFen.interview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telroFen.interview.R;
import com.tokenautocomplete.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView<QualityTag> {

    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(QualityTag object) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // without adding the view to it.
        TokenTextView token = (TokenTextView) inflater.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        token.setText(object.getTag());

        return token;
    }

    @Override
    protected QualityTag defaultObject(String completionText) {
        return new QualityTag(completionText);
    }
}
