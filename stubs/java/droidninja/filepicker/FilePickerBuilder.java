// Stand-in for the FilePicker library's droidninja.filepicker.FilePickerBuilder.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import droidninja.filepicker.utils.Orientation;

import java.util.ArrayList;

/**
 * Collects the picker's options and starts {@link FilePickerActivity} for
 * {@link FilePickerConst#REQUEST_CODE_DOC}.
 */
public class FilePickerBuilder {

    private int maxCount = -1;
    private int theme;
    private boolean docSupport = true;
    private boolean selectAll;
    private Orientation orientation = Orientation.UNSPECIFIED;
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> extensions = new ArrayList<>();
    private final ArrayList<Integer> icons = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    /** Most files that can be chosen; -1 for no limit. */
    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /** Adds a file type: files ending in one of the extensions are listed with the icon. */
    public FilePickerBuilder addFileSupport(String title, String[] extensions, int icon) {
        titles.add(title);
        for (String extension : extensions) {
            this.extensions.add(extension);
            icons.add(icon);
        }
        return this;
    }

    /** Whether the default document types (pdf, doc, docx, txt) are listed too. */
    public FilePickerBuilder enableDocSupport(boolean docSupport) {
        this.docSupport = docSupport;
        return this;
    }

    /** Offers a "Select all" button when there is no max count. */
    public FilePickerBuilder enableSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        return this;
    }

    public FilePickerBuilder withOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public void pickFile(Activity activity) {
        if (docSupport) {
            addFileSupport("DOC", new String[]{".pdf", ".doc", ".docx", ".txt"}, 0);
        }
        int[] iconArray = new int[icons.size()];
        for (int i = 0; i < iconArray.length; i++) {
            iconArray[i] = icons.get(i);
        }
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        intent.putExtra(FilePickerActivity.EXTRA_SELECT_ALL, selectAll);
        intent.putExtra(FilePickerActivity.EXTRA_ORIENTATION, orientation.value);
        intent.putStringArrayListExtra(FilePickerActivity.EXTRA_TITLES, titles);
        intent.putExtra(FilePickerActivity.EXTRA_EXTENSIONS, extensions.toArray(new String[0]));
        intent.putExtra(FilePickerActivity.EXTRA_ICONS, iconArray);
        activity.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_DOC);
    }
}
