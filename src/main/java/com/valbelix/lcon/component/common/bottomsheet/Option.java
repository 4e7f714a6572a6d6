package com.valbelix.lcon.component.common.bottomsheet;

/**
 * One row of a BottomSheetListFragment: an id the caller acts on, its title and, when not 0, the
 * title's colour.
 */
public class Option {

    public int id;
    public String title;
    public int color;

    public Option(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public Option(int id, String title, int color) {
        this(id, title);
        this.color = color;
    }
}
