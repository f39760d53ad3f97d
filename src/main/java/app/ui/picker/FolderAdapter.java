/*
 * Backs the picker's list of photo folders. Each row shows the folder's first photo as a cover,
 * its name, its photo count, and a check icon when the folder is selected. getView inflates the
 * row layout only when no recycled view is given, keeps the row's widgets in a FolderViewHolder
 * stored as the view's tag, and rebinds them from the PhotoFolder at that position. The folder
 * list is held by reference, so changes to it appear once the adapter is told to redraw.
 */
package app.ui.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.PhotoFolder;

import app.util.AppUtils;

import java.util.List;

public class FolderAdapter extends BaseAdapter {

    public List<PhotoFolder> folders;
    public Context context;
    /**
     * Holds 90 dp converted to pixels by AppUtils.dpToPx, worked out once when the adapter is
     * built.
     */
    public int thumbSize;

    public FolderAdapter(Context context, List<PhotoFolder> folders) {
        this.folders = folders;
        this.context = context;
        thumbSize = AppUtils.dpToPx(context, 90.0F);
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows rather than throwing.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public PhotoFolder getItem(int position) {
        // Returns null only for a null or empty list. On a non-empty list, an out-of-range
        // position still throws from List.get.
        return folders == null || folders.size() == 0 ? null : folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it moves with the row whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new FolderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_folder_layout, null);
            viewHolder.setFolderImage((ImageView) view.findViewById(R.id.imageview_folder_img));
            viewHolder.setFolderName((TextView) view.findViewById(R.id.textview_folder_name));
            viewHolder.setPhotoCount((TextView) view.findViewById(R.id.textview_photo_num));
            viewHolder.setSelectedIcon((ImageView) view.findViewById(R.id.imageview_folder_select));
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (FolderViewHolder) view.getTag();
        }

        final PhotoFolder folder = getItem(position);
        if (folder == null) {
            return view;
        }
        // Rows for a null folder or a folder with no photos come back unbound. This check also
        // ensures that get(0) below has a photo to use as the cover.
        if (folder.getPhotoList() == null || folder.getPhotoList().size() == 0) {
            return view;
        }
        // Hiding the icon first and showing it only for a selected folder resets a recycled row
        // that last showed a selected folder.
        viewHolder.getSelectedIcon().setVisibility(View.GONE);
        if (folder.isSelected()) {
            viewHolder.getSelectedIcon().setVisibility(View.VISIBLE);
        }
        viewHolder.getFolderName().setText(folder.getName());
        // For example, a folder with 12 photos shows "12张".
        viewHolder.getPhotoCount().setText(folder.getPhotoList().size() + "张");
        Glide.with(context).load(folder.getPhotoList().get(0).getPath()).centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.icon_photo_loading)
                .into(viewHolder.getFolderImage());
        return view;
    }

    public class FolderViewHolder {
        public ImageView folderImage;
        public TextView folderName;
        public TextView photoCount;
        public ImageView selectedIcon;

        public ImageView getFolderImage() {
            return folderImage;
        }

        public void setFolderImage(ImageView folderImage) {
            this.folderImage = folderImage;
        }

        public TextView getFolderName() {
            return folderName;
        }

        public void setFolderName(TextView folderName) {
            this.folderName = folderName;
        }

        public TextView getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(TextView photoCount) {
            this.photoCount = photoCount;
        }

        public ImageView getSelectedIcon() {
            return selectedIcon;
        }

        public void setSelectedIcon(ImageView selectedIcon) {
            this.selectedIcon = selectedIcon;
        }
    }
}
