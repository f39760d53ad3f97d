/*
 * Shows a focusable, full-width popup holding a list of options and a confirm button. The
 * anonymous adapter ticks each option that the shared selected list contains. Item taps go through
 * toggle, which edits selected and refreshes the list. Confirm dismisses the popup and hands
 * selected itself, not a copy, to the listener. The caller's list therefore already reflects every
 * tap, even when the popup is closed by an outside tap without confirming.
 */
package com.zalderel.fendeb.app.widget.dianyuanpopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ChildManager;

import java.util.List;

/**
 * Drop-down for picking the clerks whose verifications a list shows. The all-clerks option and
 * single clerks exclude each other: picking it clears the clerks, picking a clerk clears it. The
 * selection list passed in is edited in place and handed to the listener by the confirm button.
 */
public class DianYuanPopup extends PopupWindow {

    public List<ChildManager> options;
    /**
     * Owned by the caller and changed in place by toggle.
     */
    public List<ChildManager> selected;
    public ChildManager allOption;
    public OnSelectListener listener;
    public BaseAdapter adapter;

    public DianYuanPopup(Activity activity, List<ChildManager> options, List<ChildManager> selected,
                         ChildManager allOption, OnSelectListener listener) {
        // The last argument makes the popup focusable, so it takes touch and key input while it is
        // shown.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_dian_yuan, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.options = options;
        this.selected = selected;
        this.allOption = allOption;
        this.listener = listener;
        // A background is needed for a tap outside to close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);

        ListView lvDianYuan = getContentView().findViewById(R.id.lvDianYuan);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null options list gives an empty list.
                return DianYuanPopup.this.options == null ? 0 : DianYuanPopup.this.options.size();
            }

            @Override
            public ChildManager getItem(int position) {
                return DianYuanPopup.this.options.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dian_yuan, parent, false);
                ChildManager option = getItem(position);
                ((TextView) view.findViewById(R.id.tvName)).setText(option.getEmployeesName());
                view.findViewById(R.id.ivSelected).setVisibility(
                        DianYuanPopup.this.selected.contains(option) ? View.VISIBLE : View.INVISIBLE);
                return view;
            }
        };
        lvDianYuan.setAdapter(adapter);
        lvDianYuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(DianYuanPopup.this.options.get(position));
            }
        });

        getContentView().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (DianYuanPopup.this.listener != null) {
                    // The listener gets the same list object that toggle edits.
                    DianYuanPopup.this.listener.onSelected(DianYuanPopup.this.selected);
                }
            }
        });
    }

    public final void toggle(ChildManager option) {
        // The all option is matched by identity here, while the remove calls below go by equals.
        if (option == allOption) {
            // Example: from [A, B], tapping the all option gives [all]; tapping A then gives [A],
            // and tapping A again leaves an empty list, which nothing refills with the all option.
            selected.clear();
            selected.add(allOption);
        } else if (selected.contains(option)) {
            selected.remove(option);
        } else {
            selected.remove(allOption);
            selected.add(option);
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnSelectListener {
        void onSelected(List<ChildManager> selectedDianYuans);
    }
}
