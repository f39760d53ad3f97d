/*
 * Lets the user pick up to maxNum gallery photos while browsing one folder at a time. onCreate
 * builds a single PhotoAdapter seeded with the paths passed in. It then loads the folders at once,
 * or after onRequestPermissionsResult reports the read permission granted. Each grid tap is
 * mirrored into chosenPaths and into the count on the done button. Picking a folder from the
 * drop-down list swaps the adapter's photos without touching the selection, and done returns a
 * copy of chosenPaths.
 */
package com.zalderel.fendeb.app.ui.common.photo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.PhotoFolder;

import app.ui.picker.FolderAdapter;
import app.ui.picker.PhotoAdapter;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the device's gallery, folder by folder. Extras: "selectMode" (1 selects by
 * tapping), "maxNum" (how many may be picked) and "photos" (paths already picked, shown selected;
 * may be null). The done button returns RESULT_OK with the picked paths under "PHOTOS".
 */
public class LocalPhotoActivity extends GlobalActivity {

    /**
     * loadPhotos moves the folder whose getDirPath equals this value to the front of the folder
     * list.
     */
    public static final String ALL_PHOTOS = "所有图片";
    public final String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Matched in onRequestPermissionsResult, so only this screen's own request leads to
     * loadPhotos.
     */
    public final int permissionRequestCode = 1;

    public Button btnBack;
    public TextView tvTitle;
    public TextView tvCustom;
    public GridView gvPhotos;
    public ListView lvFolders;
    public TextView tvFolderName;

    /**
     * Cap on picks, 9 when the extra is absent; it is handed to the adapter and shown as the
     * denominator on the done button.
     */
    public int maxNum;
    /**
     * The picked paths. PhotoAdapter drops any selection missing from this list when it binds a
     * row, so it is kept equal to the adapter's selection after every tap.
     */
    public ArrayList<String> chosenPaths = new ArrayList<>();
    public List<PhotoFolder> folders = new ArrayList<>();
    public PhotoAdapter photoAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_photo);
        btnBack = findViewById(R.id.btnBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvCustom = findViewById(R.id.tvCustom);
        gvPhotos = findViewById(R.id.gvPhotos);
        lvFolders = findViewById(R.id.lvFolders);
        tvFolderName = findViewById(R.id.tvFolderName);

        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("选择图片");

        maxNum = getIntent().getIntExtra("maxNum", 9);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        if (photos != null) {
            chosenPaths.addAll(photos);
        }

        photoAdapter = new PhotoAdapter(this, new ArrayList<>(), chosenPaths);
        // selectMode is 1 when the extra is absent.
        photoAdapter.selectMode = getIntent().getIntExtra("selectMode", 1);
        photoAdapter.setMaxCount(maxNum);
        photoAdapter.getSelectedPaths().addAll(chosenPaths);
        // Copies the adapter's selection rather than sharing the list, then refreshes the count;
        // with 2 of 9 picked, a third pick shows 3/9.
        photoAdapter.setListener(new PhotoAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                chosenPaths.clear();
                chosenPaths.addAll(photoAdapter.getSelectedPaths());
                showCount();
            }
        });
        gvPhotos.setAdapter(photoAdapter);
        // Shows the count of the paths passed in before any photo has loaded, e.g. 2/9 when two
        // came with the intent.
        showCount();

        bindListeners();

        // Photos load here only when the permission is already held; otherwise the answer to the
        // request arrives in onRequestPermissionsResult, which calls loadPhotos.
        if (PermissionUtils.isPermissionGranted(this, readPermission)) {
            loadPhotos();
        } else {
            PermissionUtils.requestPermission(this, readPermission, permissionRequestCode);
        }
    }

    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A copy, so later edits to chosenPaths do not reach the returned list.
                intent.putStringArrayListExtra("PHOTOS", new ArrayList<>(chosenPaths));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tvFolderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvFolders.setVisibility(lvFolders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        lvFolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes folders, the same list handed to FolderAdapter in loadPhotos,
                // so the rows and this list share one order.
                showFolder(folders.get(position));
                lvFolders.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the gallery into folders, the one holding every photo first.
     */
    public final void loadPhotos() {
        // Replaces folders with the loader's map values in the map's own order.
        folders = new ArrayList<>(PhotoFolderLoader.loadPhotoFolders(this).values());
        for (int i = 0; i < folders.size(); i++) {
            if (ALL_PHOTOS.equals(folders.get(i).getDirPath())) {
                // remove(i) followed by add(0, ...) moves the folder without duplicating it; break
                // stops the loop because the indexes have now shifted.
                folders.add(0, folders.remove(i));
                break;
            }
        }
        lvFolders.setAdapter(new FolderAdapter(this, folders));
        // Opens the first folder, which is the all-photos one when it was found.
        showFolder(folders.get(0));
    }

    public final void showFolder(PhotoFolder folder) {
        for (PhotoFolder f : folders) {
            // Compared by identity, so only the passed folder is marked selected for the folder
            // list's rows.
            f.setIsSelected(f == folder);
        }
        tvFolderName.setText(folder.getName());
        // One adapter serves every folder, so the selection is kept across folders.
        photoAdapter.photos = folder.getPhotoList();
        photoAdapter.notifyDataSetChanged();
        // Scrolls the grid back to the top for the new folder.
        gvPhotos.setSelection(0);
    }

    public final void showCount() {
        // Reads as picked over allowed, e.g. 3 picked with maxNum 9 gives (3/9).
        tvCustom.setText("完成(" + chosenPaths.size() + "/" + maxNum + ")");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if (PermissionUtils.isGrantResultOk(grantResults)) {
                loadPhotos();
            } else {
                // On denial no photos load and the grid stays empty; a dialog is shown instead.
                PermissionUtils.showPermissionDialog(this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
            }
        }
    }
}
