/*
 * First step of adding a schedule: it shows the current place's rooms and devices as a selectable
 * tree and stores the chosen items for CreateScheduleActivity. initPresenter sets up the toolbar
 * and an empty root. The presenter then fills the root through addItemToRoot and calls
 * updateLayout to build the TreeView. The save button turns the selection into PlaceDetails,
 * writes it as JSON to preferences and starts CreateScheduleActivity with request code 560. An OK
 * result for that code closes this screen as well.
 */
package com.valbelix.lcon.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.PlaceDetails;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.treeview.MyNodeViewFactory;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

public class PlaceDetailsSelectionActivity extends BaseActivity implements PlaceDetailsSelectionView {

    @Inject
    PlaceDetailsPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Container for the tree view; each updateLayout replaces its contents.
     */
    private RelativeLayout viewGroup;
    private TreeView treeView;
    /**
     * Created in initializeView; addItemToRoot drops nodes while it is null.
     */
    private TreeNode root;

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_details_selection;
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected void initPresenter() {
        // initializeView must run first because it creates root, and loadData adds to it
        // immediately.
        initializeView();
        presenter.attachView(this);
        String placeUid = new PrefUtils(this).getPlaceUid();
        presenter.loadData(placeUid);
    }

    private void initializeView() {

        viewGroup = findViewById(R.id.container);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.add_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setLightStatusBar(viewGroup);
        root = TreeNode.root();

    }


    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        ApplicationUtils.disableUserInteraction(this);

    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        ApplicationUtils.enableUserInteraction(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void addItemToRoot(TreeNode treeNode) {
        if (root != null)
            root.addChild(treeNode);
    }

    @Override
    public void updateLayout() {
        // treeView exists only after this runs, and createSchedule reads the selection from it.
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Old content is removed so repeated calls show only the latest tree.
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }

    private void setLightStatusBar(View view) {
        // The light status bar flag needs API 23 (M); older versions leave the status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            Window window = getWindow();
            // -1 as a color int has all bits set, which is opaque white; the light flag below
            // switches to dark icons that stay readable on it.
            window.setStatusBarColor(-1);
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }
    }


    @OnClick(R.id.btn_save_selection)
    void createSchedule() {
        // A room and its own devices may both be selected.
        List<TreeNode> treeNodes = treeView.getSelectedNodes();
        if (treeNodes == null || treeNodes.size() == 0) {
            ApplicationUtils.toast(this, "Select at least one to proceed...");
        } else {
            showLoading();
            List<PlaceDetails> treeNodeList = new ArrayList<>();
            // Uuid of the last room met in the loop, "" before any; later devices compare their
            // roomUid against it.
            String id = "";
            for (TreeNode node : treeView.getSelectedNodes()) {
                PlaceDetails details = new PlaceDetails();
                Object obj = node.getValue();
                if (obj instanceof Room) {
                    details.setType("room");
                    details.setUuid(((Room) obj).getUuid());
                    details.setName(((Room) obj).getName());
                    id = details.getUuid();
                    treeNodeList.add(details);
                } else if (obj instanceof Device) {
                    details.setType("device");
                    details.setUuid(((Device) obj).uuid);
                    details.setName(((Device) obj).name);
                    // devices of an already selected room are covered by the room entry
                    if (!id.equals(((Device) obj).roomUid))
                        treeNodeList.add(details);
                }
            }

            Gson gson = new Gson();
            String strJSON = gson.toJson(treeNodeList);
            // CreateScheduleActivity reads this in initPresenter; it overwrites any earlier
            // selection.
            new PrefUtils(this).setSelectedData(strJSON);

            // Loading is shown and hidden in the same call because the work above runs
            // synchronously.
            hideLoading();
            Intent intent = new Intent(this, CreateScheduleActivity.class);
            // The same request code 560 is checked in onActivityResult.
            startActivityForResult(intent, 560);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only after a successful save; leaving the next screen with back returns here with
        // the tree selection still in place.
        if (resultCode == RESULT_OK && requestCode == 560) {
            finish();
        }
    }
}
