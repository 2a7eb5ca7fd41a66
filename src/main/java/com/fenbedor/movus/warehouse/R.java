package com.fenbedor.movus.warehouse;

public final class R {

    private R() {}

    public static final class color {
        public static final int black = 0x7f050024;
        public static final int purple_200 = 0x7f05024b;
        public static final int purple_500 = 0x7f05024c;
        public static final int purple_700 = 0x7f05024d;
        public static final int teal_200 = 0x7f05025f;
        public static final int teal_700 = 0x7f050260;
        public static final int white = 0x7f050267;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f070069;
        public static final int ic_launcher_foreground = 0x7f07006a;
        public static final int loginlogo = 0x7f070074;
        public static final int logo = 0x7f070075;

        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0c0000;
        public static final int ic_launcher_round = 0x7f0c0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0e0023;

        private string() {}
    }

    public static final class style {
        public static final int Theme_Handterminal = 0x7f0f0218;

        private style() {}
    }
}
