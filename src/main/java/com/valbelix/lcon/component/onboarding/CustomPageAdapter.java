/*
 * Feeds a ViewPager with one onboarding page per DataObject in the list. instantiateItem inflates
 * item_onboarding_page, fills its image and text from the item at that position, adds the page to
 * the container and returns the view itself as the page key. Because the key is the view,
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.valbelix.lcon.component.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valbelix.datamodellib.model.DataObject;
import com.valbelix.lcon.R;

import java.util.ArrayList;

/**
 * One onboarding page per item: its illustration above its text.
 */
public class CustomPageAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Stored by reference, so getCount reads the list's current size each time it is asked.
     */
    private final ArrayList<DataObject> items;

    public CustomPageAdapter(Context context, ArrayList<DataObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the page joins the container only once, through the
        // addView below.
        View page = LayoutInflater.from(context).inflate(R.layout.item_onboarding_page, container, false);
        DataObject item = items.get(position);
        ((ImageView) page.findViewById(R.id.ivOnboarding)).setImageResource(item.getImage());
        ((TextView) page.findViewById(R.id.tvOnboarding)).setText(item.getText());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so the cast always holds.
        container.removeView((View) object);
    }
}
