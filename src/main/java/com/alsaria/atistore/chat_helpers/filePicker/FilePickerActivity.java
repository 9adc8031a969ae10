package com.alsaria.atistore.chat_helpers.filePicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Picks one file from external storage; the chat uses it below Android 10 instead of the system
 * picker. It lists the current folder (folders first, then files, by name); a tap on a folder
 * opens it, ".." and Back go up, and a tap on a file returns RESULT_OK with the file's Uri as the
 * intent data. Back at the top returns RESULT_CANCELED.
 */
public class FilePickerActivity extends Activity {
    private static final String PARENT = "..";
    private final File root = Environment.getExternalStorageDirectory();
    private File current;
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file == null) {
                    show(current.getParentFile());
                } else if (file.isDirectory()) {
                    show(file);
                } else {
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                    finish();
                }
            }
        });
        setContentView(listView);
        setResult(RESULT_CANCELED);
        show(root);
    }

    /**
     * Lists folder; the first row is ".." (a null file) below the top folder.
     */
    private void show(File folder) {
        current = folder;
        setTitle(folder.getPath());
        files.clear();
        adapter.clear();
        if (!folder.equals(root)) {
            files.add(null);
            adapter.add(PARENT);
        }
        File[] children = folder.listFiles();
        if (children != null) {
            Arrays.sort(children, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory())
                        return a.isDirectory() ? -1 : 1;
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File child : children) {
                if (child.isHidden())
                    continue;
                files.add(child);
                adapter.add(child.isDirectory() ? child.getName() + "/" : child.getName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (current != null && !current.equals(root))
            show(current.getParentFile());
        else
            super.onBackPressed();
    }
}
