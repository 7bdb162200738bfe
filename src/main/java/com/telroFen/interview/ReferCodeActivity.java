package com.telroFen.interview;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import cz.msebera.android.httpclient.NoHttpResponseException;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.ConnectionPoolTimeoutException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ReferCodeActivity extends RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private View parentView;
    private View ok;
    private TelroFen telroFen;
    private Intent intent;
    private View skip;
    private String referCode;
    private EditText referCodeEditText;
    private CustomProgressBox customProgressBox;
    private String LOGGING_TAG = "ReferCodeActivity";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reffer_code);
        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(this, parentView);
        // The cast assumes the application class is TelroFen.
        telroFen = (TelroFen) getApplication();
        // One intent is built here and reused by both the skip and OK paths.
        intent = new Intent(getApplicationContext(), SplashLanguageList.class);
        ok = findViewById(R.id.okButton);
        referCodeEditText = findViewById(R.id.referCodeEditText);
        skip = findViewById(R.id.skipButton);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int connectionTypeInt = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
                if (connectionTypeInt != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                    // Skip is never re-enabled. A repeated tap cannot start a second registration
                    // or open the next screen twice.
                    skip.setEnabled(false);
                    // Registers an empty reference in the background; the next screen opens without waiting for it
                    new AsyncTask<Integer, String, Integer>() {
                        @Override
                        protected Integer doInBackground(Integer... integers) {
                            Integer resultCode = 0;
                            try {
                                resultCode = Utility.checkReference(telroFen, "");
                            } catch (Exception e) {
                                resultCode = 2;
                                e.printStackTrace();
                            }
                            return resultCode;
                        }
                    }.execute(0);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int connectionTypeInt = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
                if (connectionTypeInt != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                    // The button is disabled before validating input, so every path that does not
                    // leave the screen re-enables it. These are the empty input, a rejected code
                    // and an error result.
                    ok.setEnabled(false);
                    referCode = referCodeEditText.getText().toString();
                    // Trimming makes input that is only whitespace count as empty, so no request
                    // is sent for it.
                    referCode = referCode.trim();
                    Log.d(LOGGING_TAG, "referCode " + referCode);
                    if (!referCode.equals("")) {
                        customProgressBox = CustomProgressBox.show(ReferCodeActivity.this, R.string.waiting, R.string.waiting);
                        new AsyncTask<Integer, String, Integer>() {
                            @Override
                            protected Integer doInBackground(Integer... integers) {
                                Integer resultCode = 0;
                                try {
                                    resultCode = Utility.checkReference(telroFen, referCode);
                                } catch (ConnectException e) {
                                    Log.d(LOGGING_TAG, "ConnectException ");
                                    e.printStackTrace();
                                    resultCode = R.string.connect_exception;
                                } catch (SocketTimeoutException e) {
                                    Log.d(LOGGING_TAG, "SocketTimeoutException ");
                                    e.printStackTrace();
                                    resultCode = R.string.socket_timeout_exception;
                                } catch (UnknownHostException e) {
                                    Log.d(LOGGING_TAG, "UnKnowHostException ");
                                    resultCode = R.string.unknown_host_exception;
                                    e.printStackTrace();
                                    Log.d(LOGGING_TAG, "executePost*****************Error");
                                } catch (InterruptedIOException e) {
                                    Log.d(LOGGING_TAG, "InterruptedIOException ");
                                    resultCode = R.string.interrupted_io_exception;
                                    e.printStackTrace();
                                    Log.d(LOGGING_TAG, "executePost*****************Error");
                                } catch (SocketException e) {
                                    Log.d(LOGGING_TAG, "SocketException ");
                                    e.printStackTrace();
                                    resultCode = R.string.notAbleToConnect;
                                } catch (IOException e) {
                                    Log.d(LOGGING_TAG, "IOException ");
                                    resultCode = R.string.serverOtherError;
                                    e.printStackTrace();
                                    Log.d(LOGGING_TAG, "executePost*****************Error");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (e instanceof NoHttpResponseException) {
                                        Log.d(LOGGING_TAG, "NoHttpResponseException ");
                                        resultCode = R.string.serverNotResponding;
                                    } else if (e instanceof ConnectTimeoutException) {
                                        Log.d(LOGGING_TAG, "ConnectTimeoutException ");
                                        resultCode = R.string.networkSlow;
                                    } else if (e instanceof ConnectionPoolTimeoutException) {
                                        Log.d(LOGGING_TAG, "ConnectionPoolTimeoutException ");
                                        resultCode = R.string.serverTooBusyInOtherServise;
                                    } else {
                                        Log.d(LOGGING_TAG, " else InterruptedIOException ");
                                        resultCode = R.string.serverOtherError;
                                    }
                                }
                                return resultCode;
                            }

                            @Override
                            protected void onPostExecute(Integer resultCode) {
                                // A result of 1 means the code was accepted and 0 means it was
                                // rejected. Any other value is a string resource id set by the
                                // catch blocks, which is never 0 or 1, so it can be shown directly
                                // as the toast text.
                                if (resultCode == 1) {
                                    // On success the OK button stays disabled, so a second tap
                                    // cannot send a second check while the next screen opens.
                                    startActivity(intent);
                                } else if (resultCode == 0) {
                                    Toast.makeText(getApplicationContext(), R.string.wrongeRefrense, Toast.LENGTH_SHORT).show();
                                    ok.setEnabled(true);
                                } else {
                                    Toast.makeText(getApplicationContext(), resultCode, Toast.LENGTH_SHORT).show();
                                    ok.setEnabled(true);
                                }
                                // The progress box is shown only for non-empty input, and it is
                                // dismissed here after every outcome, including errors.
                                customProgressBox.dismiss();
                                super.onPostExecute(resultCode);
                            }
                        }.execute(0);

                    } else {
                        Toast.makeText(getApplicationContext(), R.string.enter_some_text, Toast.LENGTH_SHORT).show();
                        ok.setEnabled(true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
                }

            }
        });// end of on Press
    }// end of on create

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only request code 1 is handled. Other codes return before reaching the superclass.
        if (requestCode != 1) {
            return;
        }
        // An empty result array, which Android delivers when the request is interrupted, is
        // treated as a denial, and all screens are closed.
        if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
            Log.i(LOGGING_TAG, "permission NOT granted.");
            Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
            finishAll();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
    }
}// end of Class
