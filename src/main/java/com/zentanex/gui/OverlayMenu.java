/*
 * Builds a menu of overlay choices as one RadioGroupEx per string-array resource in groupsRIs,
 * stacked into a caller's LinearLayout. Item ids run on from group to group, so a single checked
 * id picks out one item in the whole menu. A click stores that id, passes it to every group and
 * reports it to ScreenGui.onOverlaySet. Each group's expanded flag is copied to and from AppState
 * by the group's index, so create must run before setState or storeState has any group to act on.
 */
package com.zentanex.gui;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.zentanex.AppState;
import com.zentanex.MainActivity;
import com.zentanex.android.R;
import com.zentanex.utils.MLog;

import java.util.ArrayList;

public class OverlayMenu {
    public static String TAG = "OverlayMenu";

    /**
     * Order matters: a group's position in this array is the index under which AppState keeps its
     * expanded state.
     */
    private static int[] groupsRIs = {
            R.array.a_overlays1,
            R.array.a_overlays2,
            R.array.a_overlays3,
            R.array.a_overlays4,
            R.array.a_overlays5,
            R.array.a_overlays6
    };

    private ScreenGui screenGui;
    private MainActivity activity;

    /**
     * -1 means nothing is checked until a click or setChecked supplies an id.
     */
    private int checkedId = -1;
    private ArrayList<RadioGroupEx> groups = new ArrayList<>();

    public OverlayMenu(ScreenGui inScreenGui) {
        screenGui = inScreenGui;
        activity = screenGui.getMainActivity();
    }

    public void create(LinearLayout parent) {
        // Clearing first lets create run again without the old groups staying in the list and
        // being updated or stored.
        groups.clear();
        Resources rs = activity.getResources();
        int id = 0;

        MyOnClickListener ocl = new MyOnClickListener();

        for (int i=0; i<groupsRIs.length; i++) {
            RadioGroupEx gr = new RadioGroupEx(activity);
            String[] str = rs.getStringArray(groupsRIs[i]);
            createGroup(gr, str, parent, id);
            // Ids continue from the previous group: with arrays of 3 and 4 entries, the first
            // group gets first id 0 and the second gets first id 3.
            id += str.length;
            gr.setOnClickListener(ocl);
            gr.switchExpand(activity.getAppState().getOverlayGroupState(i));
            groups.add(gr);
        }

        // Reapplies any id set through setChecked before the groups existed.
        updateButtons();
    }

    private void createGroup(RadioGroupEx gr, String[] inTexts, LinearLayout parent, int firstId) {
        gr.setLayouts(R.layout.menu_list_item1, R.layout.menu_list_item);
        gr.setIconFont(screenGui.getIconfont());

        gr.setTexts(inTexts);
        gr.setFirstId(firstId);
        gr.create(activity, parent);
    }

    public void setChecked(int inId) {
        checkedId = inId;
        updateButtons();
    }

    void updateButtons() {
        for (RadioGroupEx rg : groups) {
            rg.setChecked(checkedId);
        }
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
                // The view id is used as the item id, unchanged, for both this menu and ScreenGui.
                int id = v.getId();
                MLog.LOGD(TAG, "onClick : " + v.getId());

                setChecked(id);
                screenGui.onOverlaySet(id);
        }
    }

    public void setState(AppState state) {
        int size = groups.size();
        for (int i=0; i<size; i++) {
            RadioGroupEx rg = groups.get(i);
            // Groups are only added by create, so before it runs the loop does nothing and
            // AppState keeps its values.
            if (null != rg) {
                rg.switchExpand(state.getOverlayGroupState(i));
            }
        }
    }

    public void storeState(AppState state) {
        int size = groups.size();
        for (int i=0; i<size; i++) {
            RadioGroupEx rg = groups.get(i);
            if (null != rg) {
                state.setOverlayGroupState(i, rg.expanded);
            }
        }
    }
}
