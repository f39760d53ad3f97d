/*
 * Feeds the picker's photo grid, with an optional camera cell at the front, and tracks which photo
 * paths are ticked. Two lists drive the checkmarks: chosenPaths comes from outside, and
 * selectedPaths is the adapter's own selection. getView first reconciles selectedPaths with
 * chosenPaths; clicks then grow or shrink it up to maxCount. Each accepted click is reported
 * through OnSelectionChangedListener, and callers read the result from getSelectedPaths. Photo
 * rows reuse views through a PhotoViewHolder tag, while the camera row is inflated fresh each
 * time.
 */
package app.ui.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片Adapter
 */
public class PhotoAdapter extends BaseAdapter {

    public List<Photo> photos;
    public Context context;
    public boolean showCamera = false;
    /**
     * A value of 1 turns on multi-select, with a click listener and visible checkmarks. Any other
     * value hides the checkmarks and attaches no listener.
     */
    public int selectMode = 1;
    /**
     * Default cap on selectedPaths. A click that would go past it shows a toast instead.
     */
    public int maxCount = 9;
    public List<String> selectedPaths;
    /**
     * Must not be null once getView runs, because its size() is read before any null check. The
     * two-argument constructor keeps this empty default.
     */
    public ArrayList<String> chosenPaths = new ArrayList<>();
    /**
     * Scratch fields rewritten on each pass of getView's matching loop; they hold only the last
     * pair compared.
     */
    public String path;
    public String pendingPath;

    public OnSelectionChangedListener listener;

    /**
     * The lists are stored as given, not copied, so later changes by the caller reach the adapter.
     */
    public PhotoAdapter(Context context, List<Photo> photos, ArrayList<String> chosenPaths) {
        this.photos = photos;
        this.context = context;
        this.chosenPaths = chosenPaths;
        selectedPaths = new ArrayList<>();
    }

    public PhotoAdapter(Context context, List<Photo> photos) {
        this.photos = photos;
        this.context = context;
        selectedPaths = new ArrayList<>();
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the camera cell and type 1 a photo cell, matching getItemViewType, so
        // recycling hands back convertViews of the same kind only.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(getItem(position) != null && getItem(position).isCamera()){
            return 0;
        }
        return 1;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Photo getItem(int position) {
        return photos == null || photos.size() == 0 ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder viewHolder;
        View view;
        int type = getItemViewType(position);
        // The camera cell ignores convertView and is inflated anew on every call, with its tag
        // cleared.
        if (type==0){
            view = LayoutInflater.from(context).inflate(R.layout.item_camera_layout, null);
            view.setTag(null);
        }
        else {
            if (convertView == null) {
                viewHolder = new PhotoViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_photo_layout, null);
                viewHolder.setPhotoImage((ImageView) view.findViewById(R.id.imageview_photo));
                viewHolder.setCheckmark((ImageView) view.findViewById(R.id.checkmark));
                viewHolder.setMask(view.findViewById(R.id.mask));
                viewHolder.setWrapLayout((FrameLayout) view.findViewById(R.id.wrap_layout));
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (PhotoViewHolder) view.getTag();
            }

            // For each chosen path equal to this photo's path, flags the Photo as selected, shows
            // the mask and checkmark, and adds the path to selectedPaths once.
            for (int i = 0; i<chosenPaths.size(); i++){
                pendingPath = chosenPaths.get(i);
                path = photos.get(position).getPath();
                if (pendingPath == path || pendingPath.equals(path)) {
                    photos.get(position).setSelect(true);
                    viewHolder.getCheckmark().setSelected(true);
                    viewHolder.getMask().setVisibility(View.VISIBLE);
                    if (!selectedPaths.contains(path))
                    { selectedPaths.add(path);
                    }
                }

            }

            // Next, drops every selected path that is not in chosenPaths. Copying into temp lets
            // selectedPaths shrink while the loop still visits every original entry. For example,
            // selectedPaths [a, b] with chosenPaths [b] leaves [b]. An empty chosenPaths clears
            // the whole selection, so a path added by a click but absent from chosenPaths is
            // removed the next time any photo row is drawn.
            if (chosenPaths!=null && !chosenPaths.isEmpty()){
                List<String> temp = new ArrayList<>();
                temp.addAll(selectedPaths);
                for (int j =0; j<temp.size(); j++){
                    if (!chosenPaths.contains(temp.get(j))){
                        viewHolder.getMask().setVisibility(View.GONE);
                        viewHolder.getCheckmark().setSelected(false);
                        selectedPaths.remove(temp.get(j));
                    }
                }
            } else { selectedPaths.clear(); }

            final PhotoViewHolder finalViewHolder = viewHolder;
            final Photo photo = getItem(position);
            // A click removes the path if it is already selected. Otherwise it adds the path,
            // unless selectedPaths already holds maxCount entries. With maxCount 9 and nine paths
            // selected, a tenth click shows msg_maxi_capacity and returns without calling the
            // listener.
            if (selectMode == 1) {
                // 如果是多选模式
                viewHolder.getWrapLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = photo.getPath();
                        if (selectedPaths.contains(path)) {
                            finalViewHolder.getMask().setVisibility(View.GONE);
                            finalViewHolder.getCheckmark().setSelected(false);
                            selectedPaths.remove(path);
                        } else if (selectedPaths.size() >= maxCount) {
                            Toast.makeText(context, R.string.msg_maxi_capacity, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            selectedPaths.add(path);
                            finalViewHolder.getMask().setVisibility(View.VISIBLE);
                            finalViewHolder.getCheckmark().setSelected(true);
                        }
                        if (listener != null) {
                            listener.onSelectionChanged();
                        }
                    }
                });
                viewHolder.getCheckmark().setVisibility(View.VISIBLE);
                // The final checkmark and mask state comes from selectedPaths and overrides
                // whatever the reconciling loops or a recycled view left behind.
                if (selectedPaths != null &&
                        selectedPaths.contains(photo.getPath())) {
                    viewHolder.getCheckmark().setSelected(true);
                    viewHolder.getMask().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getCheckmark().setSelected(false);
                    viewHolder.getMask().setVisibility(View.GONE);
                }
            } else {
                // 非多选模式隐藏勾选框
                viewHolder.getCheckmark().setVisibility(View.GONE);
            }

            Glide.with(context).load(photo.getPath()).centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.icon_photo_loading)
                    .into(viewHolder.getPhotoImage());
        }
        return view;
    }

    public final void resetPending() {

    }

    public class PhotoViewHolder {
        public ImageView photoImage;
        public ImageView checkmark;
        public View mask;
        public FrameLayout wrapLayout;

        public ImageView getPhotoImage() {
            return photoImage;
        }

        public void setPhotoImage(ImageView photoImage) {
            this.photoImage = photoImage;
        }

        public ImageView getCheckmark() {
            return checkmark;
        }

        public void setCheckmark(ImageView checkmark) {
            this.checkmark = checkmark;
        }

        public View getMask() {
            return mask;
        }

        public void setMask(View mask) {
            this.mask = mask;
        }

        public FrameLayout getWrapLayout() {
            return wrapLayout;
        }

        public void setWrapLayout(FrameLayout wrapLayout) {
            this.wrapLayout = wrapLayout;
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Each call with true inserts another camera item at index 0, so photos must be mutable and a
     * second call adds a second camera cell. Passing false removes none.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        if (showCamera) {
            Photo photo = new Photo(null);
            photo.setIsCamera(true);
            photos.add(0, photo);
        }
    }

    public void setChosenPaths(ArrayList<String> chosenPaths) {
        this.chosenPaths = chosenPaths;
    }

    /**
     * Returns the live list, so a caller that edits it also edits the adapter's selection.
     */
    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Lowering the cap keeps any paths already selected; it only blocks further additions.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void refresh(int deleteIndex) {
        resetPending();
    }
}
