/*
 * Hosts the FAQ screen. Once injection has set the presenter, initPresenter attaches this activity
 * as its view and then builds an expandable list from the static FAQ data. setUI turns the map's
 * key set into the list of group titles and passes both title list and map to the adapter. Titles
 * and answer lists are thus linked by the same question strings.
 */
package com.valbelix.lcon.component.faqs;

import android.content.Context;
import android.widget.ExpandableListView;

import butterknife.OnClick;

import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FaqActivity extends BaseActivity implements FaqView {

    @Inject
    FaqPresenter presenter;

    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;

    @Override
    protected boolean canDisplayBackButton() {
        return true;
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
        setUI();
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faq_layout_v2;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void setUI(){
        expandableListView = (ExpandableListView)findViewById(R.id.expandableListView);
        expandableListDetail = ExpandableListDataPump.getData();
        // Copies the keys into an ArrayList so groups can be reached by position. Their order is
        // the HashMap's iteration order.
        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
        expandableListAdapter = new ExpandableListAdapter(getContext(), expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
    }

    @OnClick(R.id.ivBackArrow)
    void back(){
        onBackPressed();
    }
}
