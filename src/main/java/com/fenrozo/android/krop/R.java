package com.fenrozo.android.krop;

public final class R {
    private R() {}

    public static final class attr {
        public static final int krop_aspectX = 0x7f0401ce;
        public static final int krop_aspectY = 0x7f0401cf;
        public static final int krop_offset = 0x7f0401d0;
        public static final int krop_overlay = 0x7f0401d1;
        public static final int krop_overlayColor = 0x7f0401d2;
        public static final int krop_shape = 0x7f0401d3;

        private attr() {}
    }

    public static final class id {
        public static final int oval = 0x7f0a024f;
        public static final int rect = 0x7f0a027c;

        private id() {}
    }

    public static final class styleable {
        public static final int KropView_krop_aspectX = 0x00000000;
        public static final int KropView_krop_aspectY = 0x00000001;
        public static final int KropView_krop_offset = 0x00000002;
        public static final int KropView_krop_overlay = 0x00000003;
        public static final int KropView_krop_overlayColor = 0x00000004;
        public static final int KropView_krop_shape = 0x00000005;
        public static final int[] KropView = {
                0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1,
                0x7f0401d2, 0x7f0401d3
        };

        private styleable() {}
    }
}
