// Stand-in for the FilePicker library's picker screen (droidninja.filepicker.FilePickerActivity).
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Lists the files on external storage and in the app's external files dir whose names end in
 * one of the requested extensions, and returns the checked paths under
 * {@link FilePickerConst#KEY_SELECTED_DOCS}. The screen is built in code.
 */
public class FilePickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_THEME = "droidninja.filepicker.THEME";
    static final String EXTRA_SELECT_ALL = "droidninja.filepicker.SELECT_ALL";
    static final String EXTRA_ORIENTATION = "droidninja.filepicker.ORIENTATION";
    static final String EXTRA_TITLES = "droidninja.filepicker.TITLES";
    static final String EXTRA_EXTENSIONS = "droidninja.filepicker.EXTENSIONS";
    static final String EXTRA_ICONS = "droidninja.filepicker.ICONS";

    private final List<File> files = new ArrayList<>();
    private String[] extensions;
    private int[] icons;
    private int maxCount;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(intent.getIntExtra(EXTRA_ORIENTATION,
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, -1);
        extensions = intent.getStringArrayExtra(EXTRA_EXTENSIONS);
        icons = intent.getIntArrayExtra(EXTRA_ICONS);
        if (extensions == null) {
            extensions = new String[0];
            icons = new int[0];
        }
        ArrayList<String> titles = intent.getStringArrayListExtra(EXTRA_TITLES);
        if (titles != null) {
            setTitle(TextUtils.join(", ", titles));
        }

        Set<String> seen = new HashSet<>();
        // Finds documents by walking external storage and the app's external files directory on
        // the device, with symlinked or repeated paths skipped through the canonical-path set,
        // whereas the FilePicker library finds them by querying Android's media store.
        scan(Environment.getExternalStorageDirectory(), seen);
        scan(getExternalFilesDir(null), seen);
        Collections.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));

        boolean single = maxCount == 1;
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<File>(this, single
                ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                File file = getItem(position);
                row.setText(file.getName());
                row.setCompoundDrawablesWithIntrinsicBounds(icons[typeOf(file)], 0, 0, 0);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (maxCount > 1 && listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(FilePickerActivity.this, "At most " + maxCount + " files",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView empty = new TextView(this);
        empty.setText("No files found");
        empty.setPadding(32, 32, 32, 32);

        LinearLayout buttons = new LinearLayout(this);
        if (intent.getBooleanExtra(EXTRA_SELECT_ALL, false) && maxCount < 0) {
            Button selectAll = new Button(this);
            selectAll.setText("Select all");
            selectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < files.size(); i++) {
                        listView.setItemChecked(i, true);
                    }
                }
            });
            buttons.addView(selectAll);
        }
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        buttons.addView(done);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty);
        root.addView(buttons);
        listView.setEmptyView(empty);
        setContentView(root);
    }

    /** Returns the checked files' paths with RESULT_OK. */
    private void done() {
        ArrayList<String> paths = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked != null && checked.get(i)) {
                paths.add(files.get(i).getAbsolutePath());
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Walks dir, skipping hidden entries and anything already seen (same canonical path). */
    private void scan(File dir, Set<String> seen) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isHidden() || !seen.add(canonical(child))) {
                continue;
            }
            if (child.isDirectory()) {
                scan(child, seen);
            } else if (typeOf(child) >= 0) {
                files.add(child);
            }
        }
    }

    /** Index of the first extension the file's name ends in, or -1. */
    private int typeOf(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (int i = 0; i < extensions.length; i++) {
            if (name.endsWith(extensions[i].toLowerCase(Locale.ROOT))) {
                return i;
            }
        }
        return -1;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
