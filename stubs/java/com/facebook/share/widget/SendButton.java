// Stand-in for com.facebook.share.widget.SendButton (Facebook Messenger send button). A click
// hands the link, after its description, to the system share chooser (ACTION_SEND); the
// chooser's result comes back through the CallbackManager given to registerCallback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class SendButton extends Button {
    /** Request code of the share chooser, next to the login one. */
    private static final int SHARE_REQUEST_CODE = 0xface + 1;
    private ShareLinkContent shareContent;

    /** Used when the button is inflated from a layout. */
    public SendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Send");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = String.valueOf(shareContent.getContentUrl());
                String description = shareContent.getContentDescription();
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, description == null ? link : description + " " + link);
                CallbackManager.findActivity(getContext())
                        .startActivityForResult(Intent.createChooser(send, getText()), SHARE_REQUEST_CODE);
            }
        });
    }

    public void setShareContent(ShareLinkContent shareContent) {
        this.shareContent = shareContent;
    }

    /** RESULT_OK from the chooser is a success; anything else counts as cancelled. */
    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(SHARE_REQUEST_CODE, new CallbackManager.ResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
