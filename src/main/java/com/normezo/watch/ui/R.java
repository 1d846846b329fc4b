package com.normezo.watch.ui;

/**
 * Description:
 * the res layer
 * 
 */
public final class R
{
    public final static class id
    {
        public final static int picker1 = 0x7f0d0029;
        public final static int picker2 = 0x7f0d002a;
        public final static int picker_ampm = 0x7f0d002b;
    }

    public final static class color
    {
        public final static int cw_page_indicator = 0x7f080081;
        public final static int cw_page_indicator_focused = 0x7f080082;
    }

    public final static class dimen
    {
        public final static int indicator_center_distance = 0x7f090122;
        public final static int indicator_radius = 0x7f090120;
        public final static int indicator_radius_focused = 0x7f090121;
    }
}
