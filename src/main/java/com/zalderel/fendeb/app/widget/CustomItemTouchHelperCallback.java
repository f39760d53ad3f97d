/*
 * Turns ItemTouchHelper gestures on a RecyclerView into calls on a TouchActionListener. Allowed
 * directions come from the layout manager. A grid drags in four directions and never swipes, a
 * vertical list drags up and down and swipes sideways, and a horizontal list does the reverse.
 * Long-press drag and swipe both start switched off through the public flags. Move, swipe,
 * selection and clear events are passed straight to the listener.
 */
package com.zalderel.fendeb.app.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public TouchActionListener listener;
    /**
     * With both flags false, ItemTouchHelper starts no drag on long press and no swipe by itself.
     */
    public boolean longPressDragEnabled = false;
    public boolean swipeEnabled = false;

    public CustomItemTouchHelperCallback(TouchActionListener listener) {
        this.listener = listener;
    }

    //根据布局管理器的类型决定拖动和侧滑的方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // GridLayoutManager extends LinearLayoutManager, so this check must come before the
            // linear one, or grids would get list flags.
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);

        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // For a vertical list, dragging goes UP|DOWN and swiping goes LEFT|RIGHT; a horizontal
            // list swaps the two.
            if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }

        // Any other layout manager, such as a staggered grid, gets 0, which allows neither
        // dragging nor swiping.
        return 0;
    }

    //拖动某一个item时回调，交给外部处理
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the item now sits at the target's adapter position,
        // so the listener should update its data and adapter before returning true.
        return listener.onItemMove(recyclerView, viewHolder, target);
    }

    //侧滑某一个item时回调，交给外部处理
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // direction is one of the swipe flags set above, for example LEFT or RIGHT in a vertical
        // list.
        listener.onItemSwiped(viewHolder, direction);
    }

    //是否允许长按拖拽，由longPressDragEnabled决定
    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    //是否允许侧滑，由swipeEnabled决定
    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    //item的选中状态改变时回调
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When actionState is idle, ItemTouchHelper passes a null viewHolder, so the listener must
        // handle null.
        listener.onItemSelected(viewHolder, actionState);
    }

    //清除拖拽时回调这个方法
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base call resets the view's gesture offsets before the listener runs.
        super.clearView(recyclerView, viewHolder);
        listener.onItemClear(recyclerView, viewHolder);
    }


    //自定义一个接口供外部调用
    public interface TouchActionListener {
        boolean onItemMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState);

        void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
}
