// Stand-in for the FilePicker library's droidninja.filepicker.FilePickerConst.
package droidninja.filepicker;

/**
 * Request code and result key of the document picker started by {@link FilePickerBuilder}.
 */
public class FilePickerConst {

    /** Request code the picker is started with. */
    public static final int REQUEST_CODE_DOC = 234;

    /** Result extra: ArrayList&lt;String&gt; of the chosen files' paths. */
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
}
