package com.valbelix.lcon.component.common.bottomsheet;

import androidx.annotation.ColorRes;

/**
 * One entry of a {@link BottomSheetListFragment}: the id its listener switches on, the text shown
 * and, optionally, the colour resource of that text (0 keeps the list's default colour).
 */
public class Option {

    public final int id;
    public final String title;
    @ColorRes
    public final int color;

    public Option(int id, String title) {
        this(id, title, 0);
    }

    public Option(int id, String title, @ColorRes int color) {
        this.id = id;
        this.title = title;
        this.color = color;
    }
}
